// Stands in for the vendor app-picker library's AppInfoData (not served by any registry): one app
// of a picker list or grid.
package androidx.picker.model

import android.graphics.drawable.Drawable

/**
 * One app shown by a picker, drawn as [type] says.
 */
class AppInfoData(
    override val info: AppInfo,
    val type: AppDataType,
) : AppData {
    override var label: String? = null
    override var icon: Drawable? = null
    override var isChecked: Boolean = false
        private set

    override fun setChecked(checked: Boolean) {
        isChecked = checked
    }
    override var isHidden: Boolean = false

    override fun toString(): String = "AppInfoData(" + info + ", label=" + label + ", checked=" + isChecked + ")"
}
