/*
 * Applies usage-state results to the goal calendar, or starts the collection that produces those
 * results, and the kind value picks which. With kind 0 the result is an InsightView whose goal
 * usages replace the adapter items. The chart's info button is then wired to that insight, and the
 * cell for the adapter's selected day is selected. With any other kind the result is a coroutine
 * scope, and a kind-0 GoalDataCollector is launched in it. GoalDataCollector creates both kinds of
 * updater, so the two branches form one chain.
 */
package app.goal.calendar

import androidx.recyclerview.widget.DiffUtil
import app.forest.util2.ScheduleDiffCallback
import app.timer.ui.AppDataPayload
import app.timer.ui.InsightView
import app.ui.click.ClickDispatcher
import app.datetime.Moment
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.ui.view.GoalInfoLayout
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal class GoalCalendarUpdater(
    private val fragment: GoalFragment,
    private val kind: Int,
) {
    suspend fun invokeSuspend(result: Any?) {
        when (kind) {
            0 -> {
                // Any value that is not an InsightView is ignored, and the adapter and selection
                // stay unchanged.
                val insight = result as? InsightView ?: return
                val items = insight.goalUsages
                val adapter = fragment.calendarAdapter
                val current = adapter.items
                // A size change rebinds every cell. With equal sizes, DiffUtil finds which
                // positions changed. The diff is calculated while current still holds the old
                // items, and it is dispatched only after the list is replaced, so the adapter
                // binds the new data.
                if (current.size != items.size) {
                    current.clear()
                    current.addAll(items)
                    adapter.notifyDataSetChanged()
                } else {
                    val diff =
                        ScheduleDiffCallback(3).apply {
                            oldData = current
                            newData = items
                        }
                    val result: DiffUtil.DiffResult = DiffUtil.calculateDiff(diff)
                    current.clear()
                    current.addAll(items)
                    result.dispatchUpdatesTo(adapter)
                }
                // The lookup yields null when chartLayout is null or has no such view, and then no
                // listener is set.
                val viewContent = fragment.chartLayout?.findViewById<GoalInfoLayout?>(R.id.goal_info_layout)
                viewContent?.setOnButtonClickListener(
                    ClickDispatcher(9, fragment, insight)
                )
                // Select the cell whose date is the adapter's selected day.
                for ((index, item) in items.withIndex()) {
                    val date = (item as GoalUsageModel).date
                    // Null dates are skipped, and a gap of zero days counts as a match. Only the
                    // first match is selected; with no match the adapter's selection is left as it
                    // was.
                    if (date != null &&
                        Moment.fromEpochMillis(fragment.calendarAdapter.selectedDateMillis).until(date).daysBetween() == 0L
                    ) {
                        fragment.calendarAdapter.selectPosition(index)
                        break
                    }
                }
            }
            else -> {
                (result as CoroutineScope).launch {
                    GoalDataCollector(fragment, 0).invokeSuspend()
                }
            }
        }
    }
}
