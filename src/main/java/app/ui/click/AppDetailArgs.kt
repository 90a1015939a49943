package app.ui.click

import android.content.Context
import android.content.Intent
import com.samsung.android.forest.domain.type.PkgCategoryType
import com.samsung.android.forest.ui.summary.appdetail.AppDetailActivity

/**
 * Every field has a default, so callers pass only the arguments that differ.
 */
data class AppDetailArgs(
    @JvmField val isCategory: Boolean = false,
    @JvmField val isWeekly: Boolean = false,
    @JvmField val selectedTime: Long? = null,
    @JvmField val pkgCategoryType: PkgCategoryType? = null,
    @JvmField val packageName: String? = null,
    @JvmField val label: String = "",
    @JvmField val deviceSerial: Int = 0
) {
    /**
     * The intent that opens the usage detail of the app or category for these arguments; a
     * category type is only passed when no package is.
     */
    fun toIntent(context: Context): Intent = Intent(context, AppDetailActivity::class.java).apply {
        putExtra("device_serial", deviceSerial)
        putExtra("is_category", isCategory)
        putExtra("is_weekly", isWeekly)
        selectedTime?.let { putExtra("selected_time", it) }
        packageName?.let { putExtra("package_name", it) }
        pkgCategoryType?.let { putExtra("package_category_type", it) }
    }
}
