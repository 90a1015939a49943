/*
 * Holds dimension resource identifiers for a sliding pane and its drawer: default open size,
 * content and drag widths, drawer width, corner radius and start inset.
 */
package androidx.slidingpanelayout;

public final class R$dimen {
    public static int sesl_sliding_layout_default_open = 2131167110;
    public static int sesl_sliding_pane_contents_drag_width_default = 2131167111;
    public static int sesl_sliding_pane_contents_width = 2131167112;
    public static int sesl_sliding_pane_drawer_corner_radius = 2131167113;
    public static int sesl_sliding_pane_drawer_start_inset = 2131167114;
    public static int sesl_sliding_pane_drawer_width = 2131167115;
}
