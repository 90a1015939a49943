package app.dashboard

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

/**
 * A chart pager of the app details was moved to page [position] (from page [previousPage]): the
 * day of that daily page, or the same weekday in the week of that weekly page ([isWeekly]),
 * becomes the selected day.
 */
class ReloadTask(
    private val position: Int,
    private val previousPage: Int,
    private val isWeekly: Boolean,
    private val viewModel: UsageViewModel,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val state = viewModel.usageState.first()
        val selected = if (isWeekly) {
            if (position == state.weeklySelectedPage) return
            state.selectedDay.plusWeeks(position - state.weeklySelectedPage)
        } else {
            if (position == state.dailySelectedPage) return
            state.appDetailData.today.plusDays2(position - (DateTabPages.DAYS - 1))
        }
        viewModel.changeDate(selected)
    }
}
