/*
 * Groups selectable app items under a label and an icon, exposes package info as a GroupItem, and
 * reports whether the group holds any content.
 */
package app.group

import android.graphics.drawable.Drawable
import app.device.GroupItem
import app.device.PackageInfoModel
import app.device.SelectableAppItem

class AppInfoGroup(
    private val info: PackageInfoModel?,
    val icon: Drawable?,
    val label: String,
    val appInfos: MutableList<SelectableAppItem>
) : GroupItem {
    override fun getInfo(): PackageInfoModel? {
        return info
    }

    /**
     * True when the list is empty or every item reports isEmpty; the first non-empty item ends the
     * scan with false.
     */
    val isEmpty: Boolean
        get() {
            if (appInfos.isEmpty()) {
                return true
            }
            for (appInfo in appInfos) {
                if (!appInfo.isEmpty) {
                    return false
                }
            }
            return true
        }
}
