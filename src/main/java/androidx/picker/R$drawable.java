/*
 * Holds resource ids for drawable resources, one public static int per drawable, in alphabetical
 * name order with rising values. An id is loaded into a Drawable through a Context or Resources.
 * Drawables loaded from the same id share constant state, so changing the tint or alpha of one
 * without calling mutate() first can also change the others. The fields are not final, so they are
 * read at run time and cannot be switch case labels.
 */
package androidx.picker;

public final class R$drawable {
    /**
     * The _anim and _background ids sort ahead of the numbered frames because, after picker_app_,
     * the letter b comes before c.
     */
    public static int picker_app_btn_check_material_anim = 2131231051;
    public static int picker_app_btn_check_material_background = 2131231052;
    /**
     * The 27 numbered frames, _000 through _026, hold consecutive values starting at 2131231053,
     * so a frame's value is 2131231053 plus its number; frame _010, for example, is 2131231063.
     * The zero padding keeps alphabetical order equal to numeric order, which keeps the run
     * unbroken.
     */
    public static int picker_app_checkedtextview_check_to_on_mtrl_000 = 2131231053;
    public static int picker_app_checkedtextview_check_to_on_mtrl_001 = 2131231054;
    public static int picker_app_checkedtextview_check_to_on_mtrl_002 = 2131231055;
    public static int picker_app_checkedtextview_check_to_on_mtrl_003 = 2131231056;
    public static int picker_app_checkedtextview_check_to_on_mtrl_004 = 2131231057;
    public static int picker_app_checkedtextview_check_to_on_mtrl_005 = 2131231058;
    public static int picker_app_checkedtextview_check_to_on_mtrl_006 = 2131231059;
    public static int picker_app_checkedtextview_check_to_on_mtrl_007 = 2131231060;
    public static int picker_app_checkedtextview_check_to_on_mtrl_008 = 2131231061;
    public static int picker_app_checkedtextview_check_to_on_mtrl_009 = 2131231062;
    public static int picker_app_checkedtextview_check_to_on_mtrl_010 = 2131231063;
    public static int picker_app_checkedtextview_check_to_on_mtrl_011 = 2131231064;
    public static int picker_app_checkedtextview_check_to_on_mtrl_012 = 2131231065;
    public static int picker_app_checkedtextview_check_to_on_mtrl_013 = 2131231066;
    public static int picker_app_checkedtextview_check_to_on_mtrl_014 = 2131231067;
    public static int picker_app_checkedtextview_check_to_on_mtrl_015 = 2131231068;
    public static int picker_app_checkedtextview_check_to_on_mtrl_016 = 2131231069;
    public static int picker_app_checkedtextview_check_to_on_mtrl_017 = 2131231070;
    public static int picker_app_checkedtextview_check_to_on_mtrl_018 = 2131231071;
    public static int picker_app_checkedtextview_check_to_on_mtrl_019 = 2131231072;
    public static int picker_app_checkedtextview_check_to_on_mtrl_020 = 2131231073;
    public static int picker_app_checkedtextview_check_to_on_mtrl_021 = 2131231074;
    public static int picker_app_checkedtextview_check_to_on_mtrl_022 = 2131231075;
    public static int picker_app_checkedtextview_check_to_on_mtrl_023 = 2131231076;
    public static int picker_app_checkedtextview_check_to_on_mtrl_024 = 2131231077;
    public static int picker_app_checkedtextview_check_to_on_mtrl_025 = 2131231078;
    public static int picker_app_checkedtextview_check_to_on_mtrl_026 = 2131231079;
    public static int picker_app_expander_button_selector = 2131231080;
    public static int picker_app_expander_close_mtrl_alpha = 2131231081;
    public static int picker_app_expander_open_mtrl_alpha = 2131231082;
    public static int picker_app_grid_background = 2131231083;
    public static int picker_app_grid_selected_background = 2131231084;
    public static int picker_app_ic_app_list_add_bg_mtrl = 2131231085;
    public static int picker_app_ic_app_list_remove_mtrl = 2131231086;
    public static int picker_app_ic_applist_setting_mtrl = 2131231087;
    public static int picker_app_ic_gallery_btn_check_bg_mtrl = 2131231088;
    public static int picker_app_ic_gallery_btn_uncheck_bg_mtrl = 2131231089;
    /**
     * sesl_bedtime and sesl_wakeup each have a plain id and a _solid id, giving two separate
     * drawables per name. The two pairs sit far apart in the list because the other sesl_ names
     * sort between them.
     */
    public static int sesl_bedtime = 2131231114;
    public static int sesl_bedtime_solid = 2131231115;
    public static int sesl_bedtime_wakeup_layout_ripple = 2131231116;
    public static int sesl_custom_toast_background = 2131231163;
    public static int sesl_date_picker_background = 2131231164;
    public static int sesl_date_picker_header_background = 2131231165;
    public static int sesl_date_picker_header_spinner = 2131231166;
    public static int sesl_date_picker_next = 2131231167;
    public static int sesl_date_picker_prev = 2131231168;
    public static int sesl_wakeup = 2131231492;
    public static int sesl_wakeup_solid = 2131231493;
}
