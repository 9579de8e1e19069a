/*
 * Draws the inherited shape with the rectangle in RectClipState.clipRect excluded; an empty
 * rectangle draws the shape unclipped. setClipBounds changes that rectangle and invalidates only
 * when it differs. mutate gives this drawable a new RectClipState built from the current one.
 */
package unnamed;

import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.os.Build;

import androidx.annotation.NonNull;

/**
 * {@link android.graphics.drawable.Drawable} that clips a rectangle out of its shape when drawing.
 */
public final class RectClipDrawable extends ElevationHolder {

  public static final int DEFAULT_OFFSET = 0;

  public RectClipState state;

  public RectClipDrawable(ElevationHolderState shadowState) {
    super(shadowState);
  }

  @Override
  public final void drawShape(@NonNull Canvas canvas) {
    RectClipState currentState = state;
    RectF clipBounds = currentState.clipRect;

    if (clipBounds.isEmpty()) {
      super.drawShape(canvas);
    } else {
      // The save and restore pair limits the clip to this one shape draw.
      canvas.save();

      // From API 26 clipOutRect is used; older versions subtract with Region.Op.DIFFERENCE.
      if (Build.VERSION.SDK_INT >= 26) {
        AppHelpers.clipOutRect(canvas, clipBounds);
      } else {
        canvas.clipRect(clipBounds, Region.Op.DIFFERENCE);
      }

      super.drawShape(canvas);
      canvas.restore();
    }
  }

  @NonNull
  @Override
  public final Drawable mutate() {
    RectClipState state2 = new RectClipState(state);
    state = state2;
    return this;
  }

  public final void setClipBounds(float left, float top, float right, float bottom) {
    RectClipState state = this.state;

    RectF clipBounds = state.clipRect;
    // Equal bounds skip both the set and the invalidateSelf redraw.
    if (left != clipBounds.left
        || top != clipBounds.top
        || right != clipBounds.right
        || bottom != clipBounds.bottom) {
      clipBounds = state.clipRect;
      clipBounds.set(left, top, right, bottom);
      invalidateSelf();
    }
  }
}
