package app.widget.update

import android.content.Context
import app.utils.AppUtils
import app.widget.data.AppTimerWidgetData
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.type.AppTimerStateType
import insight.SummaryBuilder
import java.util.concurrent.TimeUnit

/**
 * What an app timer widget shows for one app timer.
 */
object AppTimerWidgetStateLoader {

    /**
     * The widget data of [model]: its apps and categories as the title, the timer state with its
     * status text, and today's limit and remaining time in milliseconds.
     */
    @JvmStatic
    suspend fun loadAppTimerState(
        model: AppTimerUsageModel,
        context: Context,
        summaryBuilder: SummaryBuilder,
    ): AppTimerWidgetData {
        val appTimer = model.appTimer
        val state: AppTimerStateType = AppUtils.getTimerState(model)
        return AppTimerWidgetData(
            valid = true,
            state = state,
            title = summaryBuilder.buildSummary(appTimer, appTimer.serial.value),
            statusString = AppUtils.getTimerStatusText(model, context).toString(),
            remainedTimeInMilli = TimeUnit.MINUTES.toMillis(model.remainedTimeInMin.toLong()).toInt(),
            totalLimitTimeForTodayInMilli = TimeUnit.MINUTES.toMillis(model.totalLimitTimeForToday.toLong()).toInt(),
            iconData = appTimer.iconData,
        )
    }
}
