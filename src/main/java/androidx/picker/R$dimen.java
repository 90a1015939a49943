/*
 * Holds resource ids for dimension resources, one public static int per dimension, ordered
 * alphabetically by name with values rising in that order. An id becomes a size only at run time:
 * Resources.getDimension returns the exact float, getDimensionPixelOffset truncates it, and
 * getDimensionPixelSize rounds it and keeps any nonzero size at least one pixel. Because the
 * fields are not final, they are read at run time rather than inlined, and they cannot be switch
 * case labels.
 */
package androidx.picker;

public final class R$dimen {
    /**
     * The picker_app_ entries from here to picker_app_selected_layout_vertical_padding form one
     * unbroken run of 53 values, 2131166282 through 2131166334. An entry's value is therefore
     * 2131166282 plus its position in the run; picker_app_grid_icon_size, second in the run, is
     * 2131166283.
     */
    public static int picker_app_check_width = 2131166282;
    public static int picker_app_grid_icon_size = 2131166283;
    public static int picker_app_grid_icon_title_size = 2131166284;
    public static int picker_app_grid_item_interval_spacing = 2131166285;
    public static int picker_app_grid_item_view_icon_layout_margin_bottom = 2131166286;
    public static int picker_app_grid_item_view_icon_layout_margin_top = 2131166287;
    public static int picker_app_grid_item_view_item_bottom_padding = 2131166288;
    public static int picker_app_grid_item_view_item_top_padding = 2131166289;
    public static int picker_app_grid_item_view_item_width = 2131166290;
    /**
     * This _land entry is a separate id with its own value, not a landscape alternative of the
     * entry above it. A suffix in a name does not affect lookup, which picks among alternatives of
     * a single id by qualified directories such as values-land.
     */
    public static int picker_app_grid_item_view_item_width_land = 2131166291;
    public static int picker_app_grid_item_view_remove_icon_layout_margin = 2131166292;
    public static int picker_app_grid_item_view_title_width = 2131166293;
    public static int picker_app_grid_layout_horizontal_padding = 2131166294;
    public static int picker_app_grid_main_icon_size = 2131166295;
    public static int picker_app_grid_main_icon_title_size = 2131166296;
    public static int picker_app_grid_main_item_view_icon_layout_margin_bottom = 2131166297;
    public static int picker_app_grid_main_item_view_icon_layout_margin_top = 2131166298;
    public static int picker_app_grid_main_item_view_title_width = 2131166299;
    public static int picker_app_grid_sub_icon_margin = 2131166300;
    public static int picker_app_grid_sub_icon_size = 2131166301;
    public static int picker_app_grid_sub_icon_size_offset = 2131166302;
    public static int picker_app_list_actionbutton_divider_height = 2131166303;
    public static int picker_app_list_actionbutton_divider_width = 2131166304;
    public static int picker_app_list_category_margin_left = 2131166305;
    public static int picker_app_list_checkbox_container_dummy_view_width = 2131166306;
    public static int picker_app_list_group_margin_between_text = 2131166307;
    public static int picker_app_list_icon_frame_icon_size = 2131166308;
    public static int picker_app_list_icon_frame_width = 2131166309;
    public static int picker_app_list_icon_padding_start = 2131166310;
    public static int picker_app_list_left_frame_width = 2131166311;
    public static int picker_app_list_padding_bottom = 2131166312;
    public static int picker_app_list_padding_end = 2131166313;
    public static int picker_app_list_padding_start = 2131166314;
    public static int picker_app_list_padding_top = 2131166315;
    public static int picker_app_list_radio_padding_start = 2131166316;
    public static int picker_app_list_single_line_height = 2131166317;
    public static int picker_app_list_sub_icon_frame_icon_margin_left = 2131166318;
    public static int picker_app_list_sub_icon_frame_icon_margin_top = 2131166319;
    public static int picker_app_list_sub_icon_frame_icon_size = 2131166320;
    public static int picker_app_list_sub_label_height = 2131166321;
    public static int picker_app_list_text_only_padding_start = 2131166322;
    public static int picker_app_list_widget_frame_padding_start = 2131166323;
    public static int picker_app_padding_horizontal = 2131166324;
    public static int picker_app_selected_item_view_interval_horizontal_on_port = 2131166325;
    public static int picker_app_selected_item_view_interval_vertical_on_land = 2131166326;
    public static int picker_app_selected_layout_bottom_footer_offset = 2131166327;
    public static int picker_app_selected_layout_horizontal_interval = 2131166328;
    public static int picker_app_selected_layout_horizontal_padding = 2131166329;
    public static int picker_app_selected_layout_main_title_empty_height = 2131166330;
    public static int picker_app_selected_layout_subheader_padding_bottom = 2131166331;
    public static int picker_app_selected_layout_subheader_padding_start = 2131166332;
    public static int picker_app_selected_layout_subheader_padding_top = 2131166333;
    public static int picker_app_selected_layout_vertical_padding = 2131166334;
    /**
     * Entries from here on carry the sesl_ prefix. Like the picker_app_ group, they are plain ids
     * and have no size until resolved against the current display metrics.
     */
    public static int sesl_bedtime_ftu_bottom_navigation_height = 2131166459;
    public static int sesl_bedtime_time_picker_ampm_padding = 2131166460;
    public static int sesl_bottom_bedtime_layout_radius = 2131166461;
    public static int sesl_circular_bar_icon_width = 2131166511;
    public static int sesl_circular_seekbar_bottom_margin = 2131166512;
    public static int sesl_circular_seekbar_circle_stroke_width = 2131166513;
    /**
     * From sesl_custom_toast_padding_bottom through sesl_date_picker_spinner_height, the values
     * run without a break from 2131166525 to 2131166555, which is 31 entries.
     */
    public static int sesl_custom_toast_padding_bottom = 2131166525;
    public static int sesl_custom_toast_padding_end = 2131166526;
    public static int sesl_custom_toast_padding_start = 2131166527;
    public static int sesl_custom_toast_padding_top = 2131166528;
    public static int sesl_date_picker_calendar_day_height = 2131166529;
    public static int sesl_date_picker_calendar_header_button_height = 2131166530;
    public static int sesl_date_picker_calendar_header_button_width = 2131166531;
    public static int sesl_date_picker_calendar_header_height = 2131166532;
    public static int sesl_date_picker_calendar_header_layout_padding_left = 2131166533;
    public static int sesl_date_picker_calendar_header_layout_padding_right = 2131166534;
    public static int sesl_date_picker_calendar_header_month_text_size = 2131166535;
    public static int sesl_date_picker_calendar_header_spinner_height = 2131166536;
    public static int sesl_date_picker_calendar_header_spinner_width = 2131166537;
    public static int sesl_date_picker_calendar_view_height = 2131166538;
    public static int sesl_date_picker_calendar_view_margin = 2131166539;
    public static int sesl_date_picker_calendar_view_margin_bottom = 2131166540;
    public static int sesl_date_picker_calendar_view_padding = 2131166541;
    public static int sesl_date_picker_calendar_view_width = 2131166542;
    public static int sesl_date_picker_calendar_week_height = 2131166543;
    /**
     * A text size resolves to pixels like any other dimension. A pixel result passed to
     * TextView.setTextSize(float) would be read as sp and scaled a second time, whereas
     * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size) keeps it as pixels.
     */
    public static int sesl_date_picker_day_number_text_size = 2131166544;
    public static int sesl_date_picker_dialog_min_height = 2131166545;
    public static int sesl_date_picker_dialog_min_width = 2131166546;
    public static int sesl_date_picker_dialog_padding_bottom = 2131166547;
    public static int sesl_date_picker_dialog_padding_top = 2131166548;
    public static int sesl_date_picker_gap_between_header_and_weekend = 2131166549;
    public static int sesl_date_picker_gap_between_weekend_and_calender = 2131166550;
    public static int sesl_date_picker_lunar_calendar_header_margin = 2131166551;
    public static int sesl_date_picker_month_day_label_text_size = 2131166552;
    public static int sesl_date_picker_selected_day_circle_radius = 2131166553;
    public static int sesl_date_picker_selected_day_circle_stroke = 2131166554;
    public static int sesl_date_picker_spinner_height = 2131166555;
    public static int sesl_dot_line_gap_width = 2131166639;
    public static int sesl_dot_line_stroke_width = 2131166640;
    public static int sesl_horizontal_padding = 2131166853;
    public static int sesl_margin_between_time = 2131166914;
    public static int sesl_margin_between_time_min = 2131166915;
    /**
     * The sesl_picker_ entries follow the three sesl_number_picker_spinner_ entries because
     * number_ precedes picker_ alphabetically. The values keep rising across that boundary, from
     * 2131166983 to 2131166986.
     */
    public static int sesl_number_picker_spinner_edit_text_height = 2131166981;
    public static int sesl_number_picker_spinner_height = 2131166982;
    public static int sesl_number_picker_spinner_width = 2131166983;
    public static int sesl_picker_dialog_width = 2131166986;
    public static int sesl_picker_spinner_height = 2131166987;
    /**
     * The sleep entries from sesl_sleep_goal_margin_bottom through
     * sesl_sleep_visual_edit_outer_circle_size form a run of 16 consecutive values, 2131167094 to
     * 2131167109.
     */
    public static int sesl_sleep_goal_margin_bottom = 2131167094;
    public static int sesl_sleep_goal_wheel_width = 2131167095;
    public static int sesl_sleep_picker_inner_grid_offset = 2131167096;
    public static int sesl_sleep_picker_margin_numeric_18_6 = 2131167097;
    public static int sesl_sleep_record_bed_image_icon_size = 2131167098;
    public static int sesl_sleep_record_bed_image_margin_right = 2131167099;
    public static int sesl_sleep_record_clock_dimen = 2131167100;
    public static int sesl_sleep_time_am_pm_size = 2131167101;
    public static int sesl_sleep_time_duration_text_size = 2131167102;
    public static int sesl_sleep_time_icon_touch_width = 2131167103;
    public static int sesl_sleep_time_pointer_size = 2131167104;
    public static int sesl_sleep_time_text_size = 2131167105;
    /**
     * The inner-circle entries ending in _dimens and _size are distinct ids with distinct values
     * despite the similar names, so changing the resource behind one leaves the other unchanged.
     */
    public static int sesl_sleep_visual_edit_inner_circle_dimens = 2131167106;
    public static int sesl_sleep_visual_edit_inner_circle_size = 2131167107;
    public static int sesl_sleep_visual_edit_outer_circle_min_size = 2131167108;
    public static int sesl_sleep_visual_edit_outer_circle_size = 2131167109;
    public static int sesl_spinning_date_picker_date_spinner_text_size = 2131167128;
    public static int sesl_spinning_date_picker_height = 2131167129;
    public static int sesl_spinning_date_picker_height_dialog = 2131167130;
    public static int sesl_spinning_date_picker_margin_top = 2131167131;
    /**
     * The last ten entries are consecutive, 2131167201 through 2131167210. sesl_title_textSize
     * comes last because, in time and title, the third letters m and t decide the order.
     */
    public static int sesl_time_picker_dialog_min_width = 2131167201;
    public static int sesl_time_picker_divider_padding_bottom = 2131167202;
    /**
     * Despite ending in _ratio, this is a dimension id. It resolves through getDimension and
     * related calls, with display-metric scaling applied according to the unit its resource
     * declares, not as a bare number.
     */
    public static int sesl_time_picker_inner_circle_container_ratio = 2131167203;
    public static int sesl_time_picker_spinner_am_pm_text_size = 2131167204;
    public static int sesl_time_picker_spinner_dialog_padding_bottom = 2131167205;
    public static int sesl_time_picker_spinner_dialog_padding_top = 2131167206;
    public static int sesl_time_picker_spinner_divider_text_size = 2131167207;
    public static int sesl_time_picker_spinner_height = 2131167208;
    public static int sesl_time_picker_spinner_text_size = 2131167209;
    public static int sesl_title_textSize = 2131167210;
}
