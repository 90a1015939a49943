/*
 * Holds attribute identifiers for a sliding pane layout: rounded-corner drawing and color, drawer
 * margins, preferred widths, and the single-panel and resize-off flags.
 */
package androidx.slidingpanelayout;

public final class R$attr {
    public static int seslDrawRoundedCorner = 2130969719;
    public static int seslDrawRoundedCornerColor = 2130969720;
    public static int seslDrawerMarginBottom = 2130969721;
    public static int seslDrawerMarginTop = 2130969722;
    public static int seslIsSinglePanel = 2130969729;
    public static int seslPrefContentWidthSize = 2130969736;
    public static int seslPrefDrawerWidthSize = 2130969737;
    public static int seslResizeOff = 2130969741;
}
