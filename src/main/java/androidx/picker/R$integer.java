/*
 * Holds ids for integer resources, one public static int each, resolved with Resources.getInteger,
 * which returns an int. Names sort alphabetically and values rise with them. The fields are not
 * final, so they cannot be switch case labels.
 */
package androidx.picker;

public final class R$integer {
    public static int sesl_date_picker_abnormal_start_end_date_background_alpha = 2131361867;
    public static int sesl_date_picker_spinner_long_month_text_size = 2131361868;
    public static int sesl_date_picker_spinner_number_text_size = 2131361869;
    public static int sesl_date_picker_spinner_number_text_size_with_unit = 2131361870;
    public static int sesl_day_number_disabled_alpha_dark = 2131361871;
    public static int sesl_day_number_disabled_alpha_light = 2131361872;
    public static int sesl_day_number_theme_disabled_alpha = 2131361873;
    /**
     * Entries ending in _weight are integer resources, so any weight read through them is a whole
     * number even though layout weights are floats.
     */
    public static int sesl_spinning_date_picker_spinner_view_weight = 2131361893;
    public static int sesl_spinning_date_time_picker_empty_view_left_weight = 2131361894;
    public static int sesl_spinning_date_time_picker_margin_view_left_weight = 2131361895;
    public static int sesl_spinning_datepicker_time_ampm_weight = 2131361896;
    public static int sesl_spinning_datepicker_time_hr_min_container_weight = 2131361897;
    public static int sesl_spinning_datepicker_time_hr_weight = 2131361898;
    public static int sesl_spinning_datepicker_time_margin_right_weight = 2131361899;
    public static int sesl_spinning_datepicker_time_min_weight = 2131361900;
    public static int sesl_spinning_datepicker_time_padding_left = 2131361901;
    public static int sesl_spinning_datepicker_time_padding_right = 2131361902;
}
