package app.daybuttons

import app.forest.util2.DaysViewHolder
import app.forest.util2.ScheduleListAdapter
import com.samsung.android.forest.databinding.TimerNewScheduleItemBinding

/**
 * What the day buttons of the schedule row being edited report to: the row's [position] in
 * [adapter], the row's views ([binding]) and its [holder]. A day toggle (DayButtonClickHandler)
 * writes the buttons' day mask into that row and redraws its days summary.
 */
class ScheduleDayClickListener(
    val position: Int,
    val adapter: ScheduleListAdapter,
    val binding: TimerNewScheduleItemBinding,
    val holder: DaysViewHolder,
)
