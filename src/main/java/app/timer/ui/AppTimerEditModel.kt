package app.timer.ui

import android.os.Parcelable
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.type.PkgCategoryType
import kotlinx.parcelize.Parcelize

/**
 * The app timer being edited on the set screen: the apps and categories it limits, its name and
 * icon, one schedule row per set of days with its limit in minutes, and the minutes before the
 * limit at which a reminder is shown. It is kept in the saved state under "editing_state_info", so
 * an edit survives the screen being recreated.
 */
@Parcelize
data class AppTimerEditModel(
    val selectedUserApps: List<String> = emptyList(),
    val selectedPickedAppCategories: List<PkgCategoryType> = emptyList(),
    val name: String = "",
    val iconData: IconData = IconData(),
    val scheduleItems: List<AppTimerScheduleItem> = emptyList(),
    // The reminders a new timer starts with, as for a stored timer without its own list.
    val alarms: List<Int> = listOf(1, 5, 10),
) : Parcelable {
    /** The selected apps' package names. */
    val packageNames: List<String>
        get() = selectedUserApps

    /** The selected apps' package names. */
    val selectedPackages: List<String>
        get() = selectedUserApps

    /** The selected categories. */
    val categories: List<PkgCategoryType>
        get() = selectedPickedAppCategories

    /** The schedules, each a daily limit for its days. */
    val limits: List<AppTimerScheduleItem>
        get() = scheduleItems
}
