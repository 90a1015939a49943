package app.ui.click

import com.samsung.android.forest.domain.type.PkgCategoryType

/**
 * Every field has a default, so callers pass only the arguments that differ.
 */
data class AppDetailArgs(
    @JvmField val isCategory: Boolean = false,
    @JvmField val isWeekly: Boolean = false,
    @JvmField val highlightAppTimerView: Boolean = false,
    @JvmField val selectedTime: Long? = null,
    @JvmField val pkgCategoryType: PkgCategoryType? = null,
    @JvmField val packageName: String? = null,
    @JvmField val label: String = "",
    @JvmField val deviceSerial: Int = 0
)
