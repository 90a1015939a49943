/*
 * Wraps a GroupAppData as picker view data, keyed by its app info, with the group name readable
 * and writable as the title.
 */
package androidx.picker.model.viewdata

import androidx.picker.model.appdata.GroupAppData

/**
 * View data for a group title.
 */
data class GroupTitleViewData(
    override val appData: GroupAppData,
    val label: String = ""
) : AppSideViewData, ViewData {
    override val key: Any
        get() = appData.appInfo

    var title: String
        get() = appData.group
        set(value) {
            appData.group = value
        }
}
