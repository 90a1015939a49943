/*
 * Holds the SlidingPaneLayout attribute array and its index constants for reading a TypedArray
 * obtained with that array. Each constant from 0 to 7 is the position of the matching R$attr
 * entry, so reordering the array means renumbering the constants.
 */
package androidx.slidingpanelayout;

public final class R$styleable {
    public static int SlidingPaneLayout_seslDrawRoundedCorner = 0;
    public static int SlidingPaneLayout_seslDrawRoundedCornerColor = 1;
    public static int SlidingPaneLayout_seslDrawerMarginBottom = 2;
    public static int SlidingPaneLayout_seslDrawerMarginTop = 3;
    public static int SlidingPaneLayout_seslIsSinglePanel = 4;
    public static int SlidingPaneLayout_seslPrefContentWidthSize = 5;
    public static int SlidingPaneLayout_seslPrefDrawerWidthSize = 6;
    public static int SlidingPaneLayout_seslResizeOff = 7;
    /**
     * Filled from R$attr's values when this class initializes.
     */
    public static int[] SlidingPaneLayout = {R$attr.seslDrawRoundedCorner, R$attr.seslDrawRoundedCornerColor, R$attr.seslDrawerMarginBottom, R$attr.seslDrawerMarginTop, R$attr.seslIsSinglePanel, R$attr.seslPrefContentWidthSize, R$attr.seslPrefDrawerWidthSize, R$attr.seslResizeOff};
}
