/*
 * Drawable that builds one Path lazily and fills it with a single Paint. Shape and bounds changes
 * only set dirty flags, and drawShape rebuilds the path on the next draw. Color, alpha and style
 * come from the ElevationHolderState, which newDrawable shares, so all drawables from one state
 * share its alpha and tint.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import java.util.BitSet;

/**
 * Draws the shape that its ElevationHolderState describes, filled with the state's tint. The
 * outline is rebuilt when the path or the bounds are marked dirty; the build records each
 * corner's and edge's shadow operations here.
 */
public class ElevationHolder extends Drawable {
    public ElevationHolderState shapeState;
    public boolean pathDirty;
    public boolean boundsDirty;
    public final BitSet curveFlags = new BitSet(8);
    /**
     * Four entries each, recorded through ShapeDrawableState during a path build; they stay null
     * until the first build.
     */
    public final EdgeTransformPath[] cornerTreatments = new EdgeTransformPath[4];
    public final EdgeTransformPath[] edgeTreatments = new EdgeTransformPath[4];
    public final RoundedRectPathBuilder pathBuilder = new RoundedRectPathBuilder();
    public final Path path = new Path();
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public ElevationHolder(ElevationHolderState shapeState) {
        this.shapeState = shapeState;
    }

    public void drawShape(Canvas canvas) {
        if (pathDirty || boundsDirty) {
            // The build reads the current bounds at scale 1 and writes into path.
            pathBuilder.buildPath(shapeState.shapeModel, null, 1.0f, new RectF(getBounds()), new ShapeDrawableState(this), path);
            pathDirty = false;
            boundsDirty = false;
        }
        ColorStateList tint = shapeState.tintList;
        // With no tint the color is fully transparent, so nothing visible is drawn.
        int color = tint == null ? Color.TRANSPARENT : tint.getColorForState(getState(), tint.getDefaultColor());
        paint.setColor(color);
        // The color's own alpha is scaled by the state alpha using integer division. Color alpha
        // 255 with state alpha 128 gives 128; color alpha 128 with state alpha 128 gives 64.
        paint.setAlpha(Color.alpha(color) * shapeState.alpha / 255);
        paint.setStyle(shapeState.paintStyle);
        canvas.drawPath(path, paint);
    }

    /**
     * Only the path is marked dirty and a redraw is requested; the rebuild itself happens in the
     * next drawShape.
     */
    public void invalidateShape() {
        pathDirty = true;
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        drawShape(canvas);
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // No invalidate here; the new bounds take effect at the next draw.
        boundsDirty = true;
    }

    @Override
    public void setAlpha(int alpha) {
        // Written to the shared state, so every drawable built from that state draws with the new
        // alpha.
        shapeState.alpha = alpha;
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // Always reported as translucent, whatever the tint.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public ConstantState getConstantState() {
        return shapeState;
    }
}
