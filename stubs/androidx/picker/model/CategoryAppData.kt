// Stands in for the vendor app-picker library's CategoryAppData (not served by any registry): a
// category row of a picker list with the apps under it.
package androidx.picker.model

import android.graphics.drawable.Drawable

/**
 * A category of [appInfos]. Checking it checks all its apps; it reads as checked when it has no
 * apps or all of them are checked.
 */
class CategoryAppData(
    override val info: AppInfo,
    val appInfos: List<AppInfoData>,
) : AppData {
    override var label: String? = null
    override var icon: Drawable? = null
    override var isHidden: Boolean = false

    override val isChecked: Boolean
        get() = appInfos.all { it.isChecked }

    override fun setChecked(checked: Boolean) {
        appInfos.forEach { it.setChecked(checked) }
    }

    override fun toString(): String = "CategoryAppData(" + info + ", label=" + label + ", apps=" + appInfos.size + ")"
}
