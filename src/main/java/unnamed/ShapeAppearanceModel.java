/*
 * Describes a shape as four corner treatments, four corner sizes and four edge treatments.
 * createFromAttributes reads a theme id and an overlay id from a view's attributes and passes them
 * to createFromStyle. createFromStyle resolves per-corner families and sizes from the themed
 * attributes into a ShapeAppearanceBuilder, and toBuilder goes the other way. isAllRounded and
 * isRoundRect test whether the model is a plain rounded rectangle.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;

import com.google.android.material.shape.CornerSize;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.EdgeTreatment;
import com.google.android.material.shape.RelativeCornerSize;
import com.google.android.material.shape.RoundedCornerTreatment;

public final class ShapeAppearanceModel {

  public CornerSize topRightCornerSize;

  public CornerSize bottomRightCornerSize;

  public CornerSize bottomLeftCornerSize;

  public EdgeTreatment topEdge;

  public EdgeTreatment rightEdge;

  public EdgeTreatment bottomEdge;

  public EdgeTreatment leftEdge;

  public CornerTreatment topLeftCorner;

  public CornerTreatment topRightCorner;

  public CornerTreatment bottomRightCorner;

  public CornerTreatment bottomLeftCorner;

  public CornerSize topLeftCornerSize;

  /**
   * Defaults: every corner is a RoundedCornerTreatment of size 0 and every edge a plain
   * EdgeTreatment. Those are the corner types isAllRounded accepts.
   */
  public ShapeAppearanceModel() {
    topLeftCorner = new RoundedCornerTreatment();
    topRightCorner = new RoundedCornerTreatment();
    bottomRightCorner = new RoundedCornerTreatment();
    bottomLeftCorner = new RoundedCornerTreatment();
    topLeftCornerSize = new AbsoluteCornerSize(0f);
    topRightCornerSize = new AbsoluteCornerSize(0f);
    bottomRightCornerSize = new AbsoluteCornerSize(0f);
    bottomLeftCornerSize = new AbsoluteCornerSize(0f);
    topEdge = new EdgeTreatment();
    rightEdge = new EdgeTreatment();
    bottomEdge = new EdgeTreatment();
    leftEdge = new EdgeTreatment();
  }

  // Leaves all corners, sizes and edges unset.
  public ShapeAppearanceModel(int i) {}

  /**
   * Builds a ShapeAppearanceBuilder from a theme plus an optional overlay; the typed array is
   * recycled in the finally block even if a read throws.
   */
  public static ShapeAppearanceBuilder createFromStyle(Context context, int themeResId, int overlayStyleResId, AbsoluteCornerSize absoluteCornerSize) {
    ContextThemeWrapper contextThemeWrapper = new ContextThemeWrapper(context, themeResId);
    // An overlay id of 0 means no overlay.
    if (overlayStyleResId != 0) {
      // The overlay is applied with force true, so its values replace those of the base theme.
      contextThemeWrapper.getTheme().applyStyle(overlayStyleResId, true);
    }
    TypedArray obtainStyledAttributes = contextThemeWrapper.obtainStyledAttributes(Styleables.STYLE_ATTRS);
    try {
      // Attribute 0 is the shared corner family index, and 3, 4, 2, 1 override it for top left,
      // top right, bottom right and bottom left. Example: with only attribute 0 set, all four
      // corners get that index; also setting attribute 3 changes only the top-left corner.
      int defaultIndex = obtainStyledAttributes.getInt(0, 0);
      int topLeftIndex = obtainStyledAttributes.getInt(3, defaultIndex);
      int topRightIndex = obtainStyledAttributes.getInt(4, defaultIndex);
      int bottomRightIndex = obtainStyledAttributes.getInt(2, defaultIndex);
      int bottomLeftIndex = obtainStyledAttributes.getInt(1, defaultIndex);
      // Sizes chain the same way: attribute 5 falls back to absoluteCornerSize, and 8, 9, 7, 6
      // fall back to attribute 5 for top left, top right, bottom right and bottom left.
      CornerSize defaultSize = getCornerSize(obtainStyledAttributes, 5, absoluteCornerSize);
      CornerSize topLeftSize = getCornerSize(obtainStyledAttributes, 8, defaultSize);
      CornerSize topRightSize = getCornerSize(obtainStyledAttributes, 9, defaultSize);
      CornerSize bottomRightSize = getCornerSize(obtainStyledAttributes, 7, defaultSize);
      CornerSize bottomLeftSize = getCornerSize(obtainStyledAttributes, 6, defaultSize);
      // Only corners and sizes are set here; edges keep whatever the builder's no-arg constructor
      // gives.
      ShapeAppearanceBuilder shapeAppearanceBuilder = new ShapeAppearanceBuilder();

      shapeAppearanceBuilder.topLeftCorner = AppUtils.createCornerTreatment(topLeftIndex);
      shapeAppearanceBuilder.topLeftCornerSize = topLeftSize;
      shapeAppearanceBuilder.topRightCorner = AppUtils.createCornerTreatment(topRightIndex);
      shapeAppearanceBuilder.topRightCornerSize = topRightSize;
      shapeAppearanceBuilder.bottomRightCorner = AppUtils.createCornerTreatment(bottomRightIndex);
      shapeAppearanceBuilder.bottomRightCornerSize = bottomRightSize;
      shapeAppearanceBuilder.bottomLeftCorner = AppUtils.createCornerTreatment(bottomLeftIndex);
      shapeAppearanceBuilder.bottomLeftCornerSize = bottomLeftSize;
      return shapeAppearanceBuilder;
    } finally {
      obtainStyledAttributes.recycle();
    }
  }

  /**
   * Attribute 0 supplies the theme id and attribute 1 the overlay id, both 0 when absent. The
   * array is recycled before createFromStyle reads the theme, and corner sizes fall back to 0.
   */
  public static ShapeAppearanceBuilder createFromAttributes(Context context, AttributeSet attributeSet, int defStyleAttr, int defStyleRes) {
    AbsoluteCornerSize absoluteCornerSize = new AbsoluteCornerSize(0f);
    TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, Styleables.ATTRIBUTE_SET_ATTRS, defStyleAttr, defStyleRes);
    int resourceId = obtainStyledAttributes.getResourceId(0, 0);
    int resourceId2 = obtainStyledAttributes.getResourceId(1, 0);
    obtainStyledAttributes.recycle();
    return createFromStyle(context, resourceId, resourceId2, absoluteCornerSize);
  }

  /**
   * Returns the fallback when the index is unset or holds another type, such as a plain float.
   */
  public static CornerSize getCornerSize(TypedArray typedArray, int index, CornerSize cornerSize) {
    TypedValue peekValue = typedArray.peekValue(index);
    if (peekValue == null) {
      return cornerSize;
    }
    if (peekValue.type == TypedValue.TYPE_DIMENSION) {
      DisplayMetrics dm = typedArray.getResources().getDisplayMetrics();
      // A dimension becomes whole pixels: 8dp at density 2.0 gives 16.
      int pxDim = TypedValue.complexToDimensionPixelSize(peekValue.data, dm);
      return new AbsoluteCornerSize(pxDim);
    }
    if (peekValue.type == TypedValue.TYPE_FRACTION) {
      // A fraction with base 1 becomes a relative size; 50% gives 0.5.
      float fracParam = peekValue.getFraction(1.0f, 1.0f);
      return new RelativeCornerSize(fracParam);
    }
    return cornerSize;
  }

  /**
   * True only when all four corners are RoundedCornerTreatment. Edges and sizes are not checked.
   */
  public final boolean isAllRounded() {
    if ((topRightCorner instanceof RoundedCornerTreatment)
        && (topLeftCorner instanceof RoundedCornerTreatment)
        && (bottomRightCorner instanceof RoundedCornerTreatment)
        && (bottomLeftCorner instanceof RoundedCornerTreatment)) {
      return true;
    } else {
      return false;
    }
  }

  /**
   * Each edge must be exactly EdgeTreatment, so subclasses fail the getClass test. Each corner must
   * be a RoundedCornerTreatment with the same measured size for rectF. Because & does not
   * short-circuit, all four sizes are always measured.
   */
  public final boolean isRoundRect(RectF rectF) {
    boolean leftEdgeMatch = leftEdge.getClass().equals(EdgeTreatment.class);
    // The four steps test the left, right, top and bottom edges in that order.
    boolean topEdgeMatch = leftEdgeMatch & rightEdge.getClass().equals(EdgeTreatment.class);
    boolean bottomEdgeMatch = topEdgeMatch & topEdge.getClass().equals(EdgeTreatment.class);
    boolean allMatch = bottomEdgeMatch & bottomEdge.getClass().equals(EdgeTreatment.class);

    float topLeftSize = topLeftCornerSize.getCornerSize(rectF);
    float topRightSize = topRightCornerSize.getCornerSize(rectF);
    float bottomLeftSize = bottomLeftCornerSize.getCornerSize(rectF);
    float bottomRightSize = bottomRightCornerSize.getCornerSize(rectF);

    // All four corner sizes are equal.
    boolean sizesMatch = (topLeftSize == topRightSize)
        & (bottomLeftSize == bottomRightSize) ;
    // Links the two pairs: sizes 8, 8, 4, 4 pass both pair tests and fail only here.
    sizesMatch &= (topRightSize == bottomLeftSize);

    // isAllRounded supplies the corner-type check.
    boolean res = allMatch & sizesMatch
        & isAllRounded();

    return res;
  }

  public final ShapeAppearanceBuilder toBuilder() {
    // The twelve fields are assigned by reference, so the builder and the model hold the same
    // treatment and size objects.
    ShapeAppearanceBuilder sb = new ShapeAppearanceBuilder(0);

    sb.topLeftCorner = topLeftCorner;
    sb.topRightCorner = topRightCorner;
    sb.bottomRightCorner = bottomRightCorner;
    sb.bottomLeftCorner = bottomLeftCorner;
    sb.topLeftCornerSize = topLeftCornerSize;
    sb.topRightCornerSize = topRightCornerSize;
    sb.bottomRightCornerSize = bottomRightCornerSize;
    sb.bottomLeftCornerSize = bottomLeftCornerSize;

    sb.topEdge = topEdge;
    sb.rightEdge = rightEdge;
    sb.bottomEdge = bottomEdge;
    sb.leftEdge = leftEdge;

    return sb;
  }

  @Override
  public final String toString() {
    // Only the four corner sizes are printed, in the order top left, top right, bottom right,
    // bottom left.
    StringBuilder sb = new StringBuilder("[");
    sb.append(topLeftCornerSize);
    sb.append(", ");
    sb.append(topRightCornerSize);
    sb.append(", ");
    sb.append(bottomRightCornerSize);
    sb.append(", ");
    sb.append(bottomLeftCornerSize);
    sb.append("]");
    return sb.toString();
  }
}
