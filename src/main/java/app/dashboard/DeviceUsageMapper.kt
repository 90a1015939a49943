package app.dashboard

import app.category2.ForestUtils
import app.dashboard2.SupportCard
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.getTimeLimits
import com.samsung.android.forest.domain.type.PkgCategoryType
import java.time.LocalDate
import kotlin.coroutines.Continuation

/**
 * The app timer card of the app details from the app timers that cover the shown app or category:
 * the timer's limit for today and its name, or "no limit" (observer id -1, so a tap adds a timer).
 */
class DeviceUsageMapper(
    private val viewModel: UsageViewModel,
    @Suppress("UNUSED_PARAMETER") pkgNames: List<String>,
    @Suppress("UNUSED_PARAMETER") categoryTypes: List<PkgCategoryType>,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (List<AppTimerGroupModel>) -> Any {

    override suspend fun invoke(timers: List<AppTimerGroupModel>): Any {
        val context = viewModel.context
        val timer = timers.firstOrNull()
        // Timer days are counted 1 (Sunday) to 7 (Saturday); -1 means no limit that day.
        val dayIndex = LocalDate.now().dayOfWeek.value % 7 + 1
        val limitMinutes = timer?.getTimeLimits()?.get(dayIndex - 1)?.takeIf { it >= 0 }
        return if (timer == null || limitMinutes == null) {
            SupportCard(timer?.observerId ?: -1, viewModel.target, context.getString(R.string.app_timer_no_limit), "")
        } else {
            SupportCard(
                timer.observerId ?: -1,
                viewModel.target,
                ForestUtils.formatDuration(context, limitMinutes * 60_000),
                timer.appTimer.timerName,
            )
        }
    }
}
