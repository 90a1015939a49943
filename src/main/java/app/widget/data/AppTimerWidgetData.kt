/*
 * Holds one app timer widget's state: validity, timer state, title and status texts, remaining and
 * daily limit times in milliseconds, icon, and two UI flags. Every field except valid has a
 * default, so AppTimerWidgetData(valid = false) gives an empty placeholder with TIMER_OFF, blank
 * texts and zero times.
 */
package app.widget.data

import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.type.AppTimerStateType

data class AppTimerWidgetData(
    val valid: Boolean,
    val state: AppTimerStateType = AppTimerStateType.TIMER_OFF,
    val title: String = "",
    val statusString: String = "",
    val remainedTimeInMilli: Int = 0,
    val totalLimitTimeForTodayInMilli: Int = 0,
    val iconData: IconData = IconData(),
    val isRefreshing: Boolean = false,
    val isLoadingForSetting: Boolean = false
) {

    /**
     * The text opens with WidgetAppTimerData rather than the class name and lists all nine fields
     * in declaration order.
     */
    override fun toString(): String = buildString {
        append("WidgetAppTimerData(")
        append("valid=").append(valid).append(", ")
        append("state=").append(state).append(", ")
        append("title=").append(title).append(", ")
        append("statusString=").append(statusString).append(", ")
        append("remainedTimeInMilli=").append(remainedTimeInMilli).append(", ")
        append("totalLimitTimeForTodayInMilli=").append(totalLimitTimeForTodayInMilli).append(", ")
        append("iconData=").append(iconData).append(", ")
        append("isRefreshing=").append(isRefreshing).append(", ")
        append("isLoadingForSetting=").append(isLoadingForSetting)
        append(")")
    }
}
