/*
 * Shared settings for ElevationHolder: shape model, tints, alpha, scale, offsets, insets and paint
 * style. A state can be copied field by field. newDrawable hands this very instance to each
 * drawable, so a change here shows in all of them.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.google.android.material.elevation.ElevationOverlayProvider;

/**
 * Shared state behind ElevationHolder drawables. Each newDrawable call builds a separate drawable
 * over this same state.
 */
public class ElevationHolderState extends Drawable.ConstantState {
    public ShapeAppearanceModel shapeModel;
    /**
     * The shape-model constructor leaves this null; only the copy constructor fills it.
     */
    public RoundedRectPathBuilder shapeHelper;
    public ElevationOverlayProvider stateHelper;
    public float elevation;
    public ColorStateList tintList = null;
    public ColorStateList strokeTint = null;
    public PorterDuff.Mode tintMode = PorterDuff.Mode.SRC_IN;
    public ColorStateList rippleTint = null;
    public Rect bounds = null;
    public float scaleX = 1.0f;
    public float scaleY = 1.0f;
    /**
     * Ranges 0 to 255, where 255 is opaque; ElevationHolder multiplies it into the tint color's
     * alpha.
     */
    public int alpha = 255;
    public float translationX = 0.0f;
    public float translationY = 0.0f;
    public int insetLeft = 0;
    public int insetTop = 0;
    /**
     * ElevationHolder sets this on its paint at every draw.
     */
    public Paint.Style paintStyle = Paint.Style.FILL_AND_STROKE;

    public ElevationHolderState(ShapeAppearanceModel shapeAppearanceModel) {
        this.shapeModel = shapeAppearanceModel;
        // elevation keeps its default of 0 and bounds stays null.
        this.stateHelper = null;
    }

    /**
     * Copy constructor. The model, helpers and color lists are shared with the source. Only bounds
     * gets a new Rect, so editing it leaves the source untouched.
     */
    public ElevationHolderState(ElevationHolderState shapeState2) {
        this.shapeModel = shapeState2.shapeModel;
        this.shapeHelper = shapeState2.shapeHelper;
        this.stateHelper = shapeState2.stateHelper;
        this.elevation = shapeState2.elevation;
        this.tintList = shapeState2.tintList;
        this.strokeTint = shapeState2.strokeTint;
        this.tintMode = shapeState2.tintMode;
        this.rippleTint = shapeState2.rippleTint;
        this.alpha = shapeState2.alpha;
        this.scaleX = shapeState2.scaleX;
        this.insetTop = shapeState2.insetTop;
        this.scaleY = shapeState2.scaleY;
        this.translationX = shapeState2.translationX;
        this.translationY = shapeState2.translationY;
        this.insetLeft = shapeState2.insetLeft;
        this.paintStyle = shapeState2.paintStyle;
        // A null source bounds stays null here rather than becoming an empty Rect.
        if (shapeState2.bounds != null) {
            this.bounds = new Rect(shapeState2.bounds);
        }
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public final int getChangingConfigurations() {
        // Zero declares that no configuration change alters this state.
        return 0;
    }

    @Override // android.graphics.drawable.Drawable.ConstantState
    public Drawable newDrawable() {
        ElevationHolder materialShapeDrawable = new ElevationHolder(this);
        // The new drawable starts with path and bounds marked dirty, so nothing cached is taken as
        // current before its first use.
        materialShapeDrawable.pathDirty = true;
        materialShapeDrawable.boundsDirty = true;
        return materialShapeDrawable;
    }
}
