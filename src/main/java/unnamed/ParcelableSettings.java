/*
 * A plain mutable record of display settings. The boxed fields tell unset (null) apart from zero
 * or false. The primitive fields such as version, alpha, width, height, padding and flags start at
 * 0 and have no unset value.
 */
package unnamed;

import java.util.Locale;

/**
 * Display settings read back from a Parcel; a null boxed field means unset.
 */
public final class ParcelableSettings {
    public int version;
    public Integer primaryColor;
    public Integer secondaryColor;
    public Integer textColor;
    public Integer backgroundColor;
    public Integer borderColor;
    public Integer iconColor;
    public Integer shadowColor;
    public int alpha;
    public String fontName;
    public int width;
    public int height;
    public int padding;
    public String title;
    public String subtitle;
    public int flags;
    public Integer marginStart;
    public Integer marginTop;
    public Integer marginEnd;
    public Integer marginBottom;
    public Integer paddingStart;
    public Integer paddingTop;
    public Integer paddingEnd;
    public Integer radius;
    public Integer paddingBottom;
    public Integer gravity;
    public Boolean visible;
    public Locale locale;
    public Boolean autoAdjust;
    public Integer maxCount;
}
