/*
 * Holds two attribute arrays, FastScroll and RecyclerView, plus index constants into them. Code
 * passes an array to obtainStyledAttributes and reads each value from the returned TypedArray at
 * the matching index, so each constant must equal its attribute's position in its array. For
 * example, RecyclerView_spanCount is 10, and RecyclerView[10] is R$attr.spanCount.
 */
package androidx.recyclerview;

public final class R$styleable {
    /**
     * The constants are not listed in index order (minHeight 5 comes before minWidth 4); only the
     * numeric value matters, not where the line sits.
     */
    public static int FastScroll_android_minHeight = 5;
    public static int FastScroll_android_minWidth = 4;
    public static int FastScroll_android_padding = 3;
    public static int FastScroll_android_textAppearance = 0;
    public static int FastScroll_android_textColor = 2;
    public static int FastScroll_android_textSize = 1;
    public static int FastScroll_backgroundLeft = 6;
    public static int FastScroll_backgroundRight = 7;
    public static int FastScroll_position = 8;
    public static int FastScroll_thumbDrawable = 9;
    public static int FastScroll_thumbFixedDrawable = 10;
    public static int FastScroll_thumbMinHeight = 11;
    public static int FastScroll_thumbMinWidth = 12;
    public static int FastScroll_thumbPosition = 13;
    public static int FastScroll_trackDrawable = 14;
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
     * Filled when this class initializes, using R$attr's values at that moment, so a later change
     * to an R$attr field does not reach this array. The first six entries, indices 0 to 5, are
     * platform attributes from android.R.attr, and indices 6 to 14 come from R$attr.
     */
    public static int[] FastScroll = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.padding, android.R.attr.minWidth, android.R.attr.minHeight, R$attr.backgroundLeft, R$attr.backgroundRight, R$attr.position, R$attr.thumbDrawable, R$attr.thumbFixedDrawable, R$attr.thumbMinHeight, R$attr.thumbMinWidth, R$attr.thumbPosition, R$attr.trackDrawable};
    /**
     * Three platform attributes sit at indices 0 to 2, followed by nine R$attr entries at 3 to 11,
     * which match RecyclerView_fastScrollEnabled (3) through RecyclerView_stackFromEnd (11).
     */
    public static int[] RecyclerView = {android.R.attr.orientation, android.R.attr.clipToPadding, android.R.attr.descendantFocusability, R$attr.fastScrollEnabled, R$attr.fastScrollHorizontalThumbDrawable, R$attr.fastScrollHorizontalTrackDrawable, R$attr.fastScrollVerticalThumbDrawable, R$attr.fastScrollVerticalTrackDrawable, R$attr.layoutManager, R$attr.reverseLayout, R$attr.spanCount, R$attr.stackFromEnd};
}
