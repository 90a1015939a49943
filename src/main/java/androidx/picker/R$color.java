/*
 * Holds resource ids for color resources, one public static int per color, with fields in
 * alphabetical name order and values rising in the same order. A field stores only the id. The
 * actual color, or color state list, is produced when the id is resolved through a Context or
 * Resources, so resource qualifiers such as night mode can give one id different colors. The
 * fields are not final, so javac does not inline them into callers and they cannot be switch case
 * labels.
 */
package androidx.picker;

public final class R$color {
    /**
     * The name ends in _selector, but the field is still just an int id. Whether it resolves to a
     * single color or a state list is set by the resource it names, and
     * ContextCompat.getColorStateList accepts both.
     */
    public static int grid_check_button_tint_selector = 2131100158;
    public static int picker_app_check_off = 2131100818;
    public static int picker_app_check_on = 2131100819;
    public static int picker_app_expander_category_indicator = 2131100820;
    public static int picker_app_fading_edge_color = 2131100821;
    public static int picker_app_grid_item_background_color = 2131100822;
    public static int picker_app_grid_item_view_remove_text_color = 2131100823;
    public static int picker_app_list_action_icon_tint_color = 2131100824;
    public static int picker_app_list_no_results_found_color = 2131100825;
    public static int picker_app_list_subheader_background_color = 2131100826;
    public static int picker_app_list_subheader_text_color = 2131100827;
    public static int picker_app_list_transparent_subheader_background_color = 2131100828;
    public static int picker_app_list_transparent_subheader_text_color = 2131100829;
    public static int picker_app_skeleton_app_icon = 2131100830;
    public static int sesl_bed_wakeup_time_color = 2131100881;
    public static int sesl_bed_wakeup_time_icon_color = 2131100882;
    public static int sesl_bedtime_wakeup_time_layout_ripple_color = 2131100883;
    public static int sesl_circular_seekbar_color = 2131100943;
    public static int sesl_clock_dial_number_color = 2131100944;
    /**
     * Names ending in _dark and _light are separate ids with separate values. The suffix plays no
     * part in night-mode selection, which works only through qualified resource directories for
     * one and the same id.
     */
    public static int sesl_date_picker_button_tint_color_dark = 2131100949;
    public static int sesl_date_picker_button_tint_color_light = 2131100950;
    public static int sesl_date_picker_header_spinner = 2131100951;
    public static int sesl_date_picker_header_text_color_dark = 2131100952;
    public static int sesl_date_picker_header_text_color_light = 2131100953;
    public static int sesl_date_picker_normal_day_number_text_color_dark = 2131100954;
    public static int sesl_date_picker_normal_day_number_text_color_light = 2131100955;
    public static int sesl_date_picker_normal_text_color_dark = 2131100956;
    public static int sesl_date_picker_normal_text_color_light = 2131100957;
    public static int sesl_date_picker_saturday_text_color_light = 2131100958;
    public static int sesl_date_picker_saturday_week_text_color_light = 2131100959;
    public static int sesl_date_picker_selected_day_number_text_color_dark = 2131100960;
    public static int sesl_date_picker_selected_day_number_text_color_light = 2131100961;
    public static int sesl_date_picker_sunday_number_text_color_light = 2131100962;
    public static int sesl_date_picker_sunday_text_color_dark = 2131100963;
    public static int sesl_date_picker_sunday_text_color_light = 2131100964;
    public static int sesl_dotted_line_color = 2131101018;
    public static int sesl_grid_medium_size_color = 2131101107;
    public static int sesl_grid_small_size_color = 2131101108;
    /**
     * Text and highlight each have a plain id and an _appwidget id, and only text also has a
     * _scroll id. Swapping the text color for a state therefore means choosing among three ids,
     * while highlight offers two.
     */
    public static int sesl_number_picker_text_color = 2131101161;
    public static int sesl_number_picker_text_color_appwidget = 2131101162;
    public static int sesl_number_picker_text_color_scroll = 2131101163;
    public static int sesl_number_picker_text_highlight_color = 2131101164;
    public static int sesl_number_picker_text_highlight_color_appwidget = 2131101165;
    public static int sesl_picker_thumb_icon_color = 2131101166;
    public static int sesl_sleep_duration_text_color_for_dialog = 2131101257;
    public static int sesl_sleep_goal_duration_text_color = 2131101258;
    public static int sesl_sleep_goal_wheel_color = 2131101259;
}
