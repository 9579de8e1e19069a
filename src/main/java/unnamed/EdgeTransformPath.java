/*
 * Immutable pair of an operation list and a Matrix, both stored as given without copying.
 */
package unnamed;

import android.graphics.Matrix;

import java.util.List;

/**
 * The shadow operations of one corner or edge, with the transform that puts them in place.
 */
public final class EdgeTransformPath {
    public final List operations;
    public final Matrix matrix;

    public EdgeTransformPath(List operations, Matrix matrix) {
        this.operations = operations;
        this.matrix = matrix;
    }
}
