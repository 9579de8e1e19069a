package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * Material's ShapePath under the names RoundedRectPathBuilder calls. operations holds the shadow
 * operations kept for compat shadows, which this copy does not draw, so it records none.
 */
public class ShapePath extends com.google.android.material.shape.ShapePath {
    public final List operations = new ArrayList();

    public final void appendTo(Matrix transform, Path path) {
        applyToPath(transform, path);
    }

    /**
     * Restarts the path at (0, startY) with a shadow that starts at startAngle and sweeps
     * sweepAngle.
     */
    public final void setAngles(float startY, float startAngle, float sweepAngle) {
        reset(0.0f, startY, startAngle, sweepAngle);
    }

    public final void addConnectingShadow(float angle) {
        currentShadowAngle = angle;
    }
}
