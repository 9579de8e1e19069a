package unnamed;

import com.jalrenix.yggdrasil.R;

/**
 * Attribute arrays that ShapeAppearanceModel reads, in the index order its readers use.
 */
public abstract class Styleables {
    // Families: 0 shared, 1 bottom-left, 2 bottom-right, 3 top-left, 4 top-right; sizes 5..9 in
    // the same order.
    public static final int[] STYLE_ATTRS = {
        R.attr.cornerFamily, R.attr.cornerFamilyBottomLeft, R.attr.cornerFamilyBottomRight,
        R.attr.cornerFamilyTopLeft, R.attr.cornerFamilyTopRight, R.attr.cornerSize,
        R.attr.cornerSizeBottomLeft, R.attr.cornerSizeBottomRight, R.attr.cornerSizeTopLeft,
        R.attr.cornerSizeTopRight
    };
    // 0 shapeAppearance, 1 shapeAppearanceOverlay.
    public static final int[] ATTRIBUTE_SET_ATTRS = R.styleable.MaterialShape;
}
