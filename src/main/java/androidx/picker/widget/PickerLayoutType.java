/*
 * Lists the select-layout arrangements in landscape and portrait, each tied to one layout resource
 * id held in layoutRes.
 */
package androidx.picker.widget;

import androidx.picker.R;

public enum PickerLayoutType {
    LAND(R.layout.picker_app_list_selectlayout_template_land),
    LAND_HEADER_ONLY(R.layout.picker_app_list_selectlayout_template_land_header_only),
    LAND_SELECTED(R.layout.picker_app_list_selectlayout_template_land_with_selected),
    PORT(R.layout.picker_app_list_selectlayout_template_portrait),
    PORT_SELECTED(R.layout.picker_app_list_selectlayout_template_portrait_with_selected),
    PORT_HEADER(R.layout.picker_app_list_select_layout_header_portrait),
    PORT_HEADER_SELECTED(R.layout.picker_app_list_select_layout_header_portrait_with_selected);

    /**
     * Resource id from R.layout, fixed per constant.
     */
    public final int layoutRes;

    PickerLayoutType(int layoutRes) {
        this.layoutRes = layoutRes;
    }
}
