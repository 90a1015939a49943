/*
 * Holds three attribute arrays and their index constants. Each array is read through its own
 * TypedArray, so index 0 appears in three constants without any clash, and
 * SwipeRefreshLayoutProgress uses indices 0 and 1.
 */
package androidx.swiperefreshlayout;

public final class R$styleable {
    public static int SwipeRefreshLayoutProgress_swipeRefreshCircleDotColor1 = 0;
    public static int SwipeRefreshLayoutProgress_swipeRefreshCircleDotColor2 = 1;
    public static int SwipeRefreshLayoutTheme_swipeRefreshLayoutTheme = 0;
    public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
    /**
     * Each array is filled from R$attr's values when this class initializes.
     */
    public static int[] SwipeRefreshLayout = {R$attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
    public static int[] SwipeRefreshLayoutProgress = {R$attr.swipeRefreshCircleDotColor1, R$attr.swipeRefreshCircleDotColor2};
    public static int[] SwipeRefreshLayoutTheme = {R$attr.swipeRefreshLayoutTheme};
}
