/*
 * Holds ids for layout resources, one public static int each, which LayoutInflater.inflate or
 * setContentView turn into view trees; the names sort alphabetically and the values rise with
 * them. An id selects a layout resource, and the file actually inflated can still vary by
 * qualified directories such as layout-land under that same id. The fields are not final, so they
 * cannot be switch case labels.
 */
package androidx.picker;

public final class R$layout {
    /**
     * The picker_app_ layouts run without a break from 2131493883 to 2131493909, which is 27
     * entries. picker_app_frame, at the tenth position, is therefore 2131493892.
     */
    public static int picker_app_composable_frame_actionbutton = 2131493883;
    public static int picker_app_composable_frame_checkbox = 2131493884;
    public static int picker_app_composable_frame_expander = 2131493885;
    public static int picker_app_composable_frame_icon = 2131493886;
    public static int picker_app_composable_frame_radiobutton = 2131493887;
    public static int picker_app_composable_frame_switch = 2131493888;
    public static int picker_app_composable_frame_title_single = 2131493889;
    public static int picker_app_composable_frame_title_sublabel = 2131493890;
    public static int picker_app_composable_row_item_view = 2131493891;
    public static int picker_app_frame = 2131493892;
    public static int picker_app_frame_title = 2131493893;
    public static int picker_app_grid_item_view = 2131493894;
    public static int picker_app_grid_item_view_remove = 2131493895;
    public static int picker_app_item_skeleton_app_icon = 2131493896;
    public static int picker_app_list_checkbox_container = 2131493897;
    public static int picker_app_list_footer = 2131493898;
    public static int picker_app_list_header = 2131493899;
    public static int picker_app_list_select_layout_header_container = 2131493900;
    /**
     * The _portrait, _land, _with_selected and _header_only templates are separate ids rather than
     * qualifier alternatives of one id. The system therefore never swaps between them on rotation;
     * the layout used is whichever id is passed to the inflater.
     */
    public static int picker_app_list_select_layout_header_portrait = 2131493901;
    public static int picker_app_list_select_layout_header_portrait_with_selected = 2131493902;
    public static int picker_app_list_selectlayout_template_land = 2131493903;
    public static int picker_app_list_selectlayout_template_land_header_only = 2131493904;
    public static int picker_app_list_selectlayout_template_land_with_selected = 2131493905;
    public static int picker_app_list_selectlayout_template_portrait = 2131493906;
    public static int picker_app_list_selectlayout_template_portrait_with_selected = 2131493907;
    public static int picker_app_list_separator = 2131493908;
    public static int picker_app_text = 2131493909;
    public static int sesl_bed_time_wakeup_time_top_bottom_layout = 2131494514;
    public static int sesl_custom_toast_layout = 2131494521;
    public static int sesl_date_picker = 2131494522;
    public static int sesl_date_picker_dialog = 2131494523;
    public static int sesl_date_picker_spinner = 2131494524;
    public static int sesl_number_picker_spinner = 2131494546;
    public static int sesl_sleep_time_picker = 2131494575;
    public static int sesl_sleep_time_picker_layout = 2131494576;
    public static int sesl_spinning_date_picker = 2131494578;
    public static int sesl_spinning_date_picker_calendar = 2131494579;
    /**
     * The _multipane and _phone variants are also distinct ids, and only the one that is inflated
     * takes effect.
     */
    public static int sesl_spinning_date_picker_multipane = 2131494580;
    public static int sesl_spinning_date_picker_phone = 2131494581;
    public static int sesl_spinning_date_picker_spinner = 2131494582;
    public static int sesl_spinning_datepicker_time_picker_spinner = 2131494583;
    public static int sesl_spinning_datepicker_time_picker_spinner_multipane = 2131494584;
    public static int sesl_spinning_datepicker_time_picker_spinner_phone = 2131494585;
    public static int sesl_time_picker_spinner = 2131494593;
    public static int sesl_time_picker_spinner_dialog = 2131494594;
}
