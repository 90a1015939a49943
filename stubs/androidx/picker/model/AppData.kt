// Stands in for the vendor app-picker library's AppData and its builders (not served by any
// registry): the items shown by SeslAppPickerSelectLayout and SeslAppPickerGridView.
package androidx.picker.model

import android.graphics.drawable.Drawable

/**
 * One item of a picker list or grid: an app ([AppInfoData]) or a category of apps
 * ([CategoryAppData]).
 */
interface AppData {
    /** The app entry the item stands for; a category carries an entry named after its key. */
    val info: AppInfo

    /** The text shown for the item; null until set, and then the package name is shown. */
    var label: String?

    /** The icon shown for the item; null until set, and then the package's icon is loaded. */
    var icon: Drawable?

    /** Whether the item is checked. A category is checked when all its apps are. */
    val isChecked: Boolean

    /** Whether the item is left out of "select all" and of the count of selectable items. */
    var isHidden: Boolean

    /** The package name of [info]. */
    val packageName: String
        get() = info.packageName

    /** Checks or unchecks the item (a category: all its apps). */
    fun setChecked(checked: Boolean)

    /** Builds an app tile of a grid, without a remove badge. */
    class GridAppDataBuilder(private val appInfo: AppInfo) {
        fun build(): AppInfoData = AppInfoData(appInfo, AppDataType.GRID)
    }

    /** Builds an app tile of a grid with a remove badge; a tap on it asks to remove the app. */
    class GridRemoveAppDataBuilder(private val appInfo: AppInfo) {
        private var label: String? = null

        fun setLabel(label: String?): GridRemoveAppDataBuilder = apply { this.label = label }

        fun build(): AppInfoData = AppInfoData(appInfo, AppDataType.GRID_REMOVE).also { it.label = label }
    }

    /** Builds an app row of a list with a check box. */
    class ListCheckBoxAppDataBuilder(private val appInfo: AppInfo) {
        private var label: String? = null
        private var icon: Drawable? = null
        private var selected = false

        fun setLabel(label: String?): ListCheckBoxAppDataBuilder = apply { this.label = label }

        fun setIcon(icon: Drawable?): ListCheckBoxAppDataBuilder = apply { this.icon = icon }

        fun setSelected(selected: Boolean): ListCheckBoxAppDataBuilder = apply { this.selected = selected }

        fun build(): AppInfoData =
            AppInfoData(appInfo, AppDataType.LIST_CHECKBOX).also {
                it.label = label
                it.icon = icon
                it.setChecked(selected)
            }
    }

    /**
     * Builds a category of apps. The fields are set directly: [b] the icon, [c] the label, [d]
     * whether the category starts checked (checking all its apps), [e] its apps.
     */
    class CategoryAppDataBuilder(private val key: String) {
        @JvmField var b: Drawable? = null
        @JvmField var c: String? = null
        @JvmField var d: Boolean = false
        @JvmField var e: List<AppData> = emptyList()

        /** Builds the category; apps that are not [AppInfoData] are left out. */
        fun a(): CategoryAppData =
            CategoryAppData(AppInfo(0, key, ""), e.filterIsInstance<AppInfoData>()).also {
                it.icon = b
                it.label = c
                if (d) it.setChecked(true)
            }
    }
}

/** How an [AppInfoData] is drawn. */
enum class AppDataType {
    LIST_CHECKBOX,
    GRID,
    GRID_REMOVE,
}
