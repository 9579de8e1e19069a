/*
 * Extends Material's shape path with a public operations list and a setter for the connecting
 * shadow angle.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Material's ShapePath with the members RoundedRectPathBuilder calls that Material keeps private.
 * operations holds the shadow operations kept for compat shadows, which this copy does not draw,
 * so it records none.
 */
public class ShapePath extends com.google.android.material.shape.ShapePath {
    public final List operations = new ArrayList();

    /**
     * Only stores the angle in the inherited currentShadowAngle field. Nothing is added to
     * operations.
     */
    public final void addConnectingShadow(float angle) {
        currentShadowAngle = angle;
    }
}
