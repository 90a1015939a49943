/*
 * Pairs each attribute-id array with index fields: the array goes to obtainStyledAttributes, and
 * an index reads its attribute from the returned TypedArray, so RatioTextViewStyleable_min, which
 * is 2, reads 2130969487.
 */
package com.samsung.android.forest;

public final class R$styleable {
    /**
     * The index fields point into this array as it stands, so reordering the array without
     * renumbering them would make each index read a different attribute.
     */
    public static int[] RatioTextViewStyleable = {2130969186, 2130969223, 2130969487, 2130970129};
    public static int RatioTextViewStyleable_fontType = 0;
    public static int RatioTextViewStyleable_hour = 1;
    public static int RatioTextViewStyleable_min = 2;
    public static int RatioTextViewStyleable_wellbeingWidgetSize = 3;
    public static int[] ResponsivePaddingFrameLayout = {2130969204};
    public static int ResponsivePaddingFrameLayout_heightType = 0;
    public static int[] ResponsivePaddingScrollView = {2130969042};
    public static int ResponsivePaddingScrollView_drawRoundedCorner = 0;
}
