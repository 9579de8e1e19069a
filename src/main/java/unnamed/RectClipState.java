/*
 * Drawable state whose copies each get their own RectF, so changing one copy's clip never moves
 * another's rectangle.
 */
package unnamed;

import android.graphics.RectF;

/**
 * RectClipDrawable's state: the shape state plus the rectangle clipped out of it.
 */
public final class RectClipState extends ElevationHolderState {
    public final RectF clipRect;

    public RectClipState(RectClipState state) {
        super(state);
        this.clipRect = new RectF(state.clipRect);
    }
}
