/*
 * Bundles a group name, optional extra text and a mutable data list, and exposes optional package
 * info as a GroupItem.
 */
package app.group

import app.device.GroupItem
import app.device.PackageInfoModel

class AppDataGroup(
    private val info: PackageInfoModel?,
    val group: String,
    val extra: String?,
    val appDataList: MutableList<Any>
) : GroupItem {
    override fun getInfo(): PackageInfoModel? {
        return info
    }
}
