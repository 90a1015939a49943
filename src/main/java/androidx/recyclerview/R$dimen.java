/*
 * Holds dimension resource identifiers for fast-scroll sizing and margins, index-tip layout,
 * item_touch_helper drag and swipe limits, and a few scroller and overlay paddings. Each field is
 * a public static int that code turns into an actual size through Resources, so the numbers here
 * are keys, not sizes.
 */
package androidx.recyclerview;

public final class R$dimen {
    public static int fastscroll_default_thickness = 2131165503;
    public static int fastscroll_margin = 2131165504;
    public static int fastscroll_minimum_range = 2131165505;
    /**
     * The three item_touch_helper_ entries are separate lookups; nothing in this class links them
     * to each other or to the fast-scroll group.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 2131165621;
    public static int item_touch_helper_swipe_escape_max_velocity = 2131165622;
    public static int item_touch_helper_swipe_escape_velocity = 2131165623;
    public static int sesl_fast_scroll_additional_touch_area = 2131166657;
    public static int sesl_fast_scroll_preview_margin_end = 2131166658;
    public static int sesl_fast_scroll_thumb_margin_end = 2131166659;
    /**
     * Min and max pairs such as sesl_fast_scroller_thumb_min_width and
     * sesl_fast_scroller_thumb_max_width are independent resources, so keeping min at or below max
     * is up to the code that reads both.
     */
    public static int sesl_fast_scroll_thumb_min_height = 2131166660;
    public static int sesl_fast_scroll_thumb_width = 2131166661;
    public static int sesl_fast_scroller_thumb_max_width = 2131166662;
    public static int sesl_fast_scroller_thumb_min_width = 2131166663;
    public static int sesl_fast_scroller_touch_target_min_size = 2131166664;
    public static int sesl_fast_scroller_track_vertical_padding = 2131166665;
    /**
     * Values in the sesl_index_tip_ group happen to run one after another, from 2131166871 to
     * 2131166879, but each should still be reached through its own field rather than by adding an
     * offset to another.
     */
    public static int sesl_index_tip_height = 2131166871;
    public static int sesl_index_tip_horizontal_margin = 2131166872;
    public static int sesl_index_tip_horizontal_padding = 2131166873;
    public static int sesl_index_tip_margin_top = 2131166874;
    public static int sesl_index_tip_max_width = 2131166875;
    public static int sesl_index_tip_min_width = 2131166876;
    public static int sesl_index_tip_radius = 2131166877;
    public static int sesl_index_tip_text_size = 2131166878;
    public static int sesl_index_tip_vertical_padding = 2131166879;
    public static int sesl_recyclerview_overlay_feature_hidden_height = 2131167045;
    public static int sesl_system_scroller_vertical_padding = 2131167145;
}
