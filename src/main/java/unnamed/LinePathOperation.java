/*
 * Adds a straight line to (lastX, lastY), given in the operation's own coordinates, by undoing the
 * supplied transform on the path around the lineTo.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import com.google.android.material.shape.ShapePath.PathOperation;

public final class LinePathOperation extends PathOperation {
    public float lastX;
    public float lastY;

    @Override
    public final void applyToPath(final Matrix matrix, final Path path) {
        // The matrix field inherited from PathOperation is reused as scratch storage and
        // overwritten with the inverse.
        Matrix inverted = this.matrix;
        matrix.invert(inverted);

        path.transform(inverted);

        path.lineTo(this.lastX, this.lastY);

        // Reapplying the original transform returns the path, including the new segment, to its
        // caller's coordinates.
        path.transform(matrix);
    }
}
