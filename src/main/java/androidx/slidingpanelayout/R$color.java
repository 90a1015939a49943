/*
 * Holds four color resource identifiers, dark and light variants of a sliding pane background and
 * of its drawer background.
 */
package androidx.slidingpanelayout;

public final class R$color {
    public static int sesl_sliding_pane_background_dark = 2131101260;
    public static int sesl_sliding_pane_background_light = 2131101261;
    public static int sesl_sliding_pane_drawer_background_dark = 2131101262;
    public static int sesl_sliding_pane_drawer_background_light = 2131101263;
}
