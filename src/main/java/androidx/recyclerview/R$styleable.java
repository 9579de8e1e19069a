/*
 * Maps RecyclerView attribute names to positions in the RecyclerView int array, so code that reads
 * styled attributes can fetch each value by index instead of searching the array.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
    /**
     * Order matters: each index constant above points into this array, e.g. RecyclerView_spanCount
     * = 10 reads the eleventh entry, so reordering the array without renumbering the constants
     * makes lookups return the wrong attributes.
     */
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130903581, 2130903582, 2130903583, 2130903584, 2130903585, 2130903773, 2130904113, 2130904190, 2130904205};
}
