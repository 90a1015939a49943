/*
 * Gives DiffUtil the list sizes and the item identity and content checks for five kinds of list,
 * chosen by mode. Mode 0 compares schedule items and any mode above 3 compares home timer items,
 * both by view type. Mode 1 matches items by position alone, mode 2 matches chart app data by app
 * name, and mode 3 matches goal usage by date. Sizes come from the lists in every mode, and
 * contents are compared with equals in every mode except 2.
 */
package app.forest.util2

import androidx.recyclerview.widget.DiffUtil
import app.timer.ui.AppTimerScheduleItem
import app.timer.ui.HomeAppTimerViewItem
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.ui.data.chart.ChartViewAppData

class ScheduleDiffCallback : DiffUtil.Callback {
    private val mode: Int
    /**
     * With the mode-only constructor, both lists stay uninitialized until oldItems and newItems
     * are set; if DiffUtil reads them earlier, UninitializedPropertyAccessException is thrown.
     */
    lateinit var oldData: List<Any?>
    lateinit var newData: List<Any?>

    /** The list before the change (= [oldData]). */
    var oldItems: List<Any?>
        get() = oldData
        set(value) {
            oldData = value
        }

    /** The list after the change (= [newData]). */
    var newItems: List<Any?>
        get() = newData
        set(value) {
            newData = value
        }

    constructor(mode: Int) : super() {
        this.mode = mode
    }

    constructor(oldList: List<Any?>, newList: List<Any?>) : super() {
        // The two-list form always uses mode 0, so its items must be AppTimerScheduleItem or
        // areItemsTheSame throws a ClassCastException.
        this.mode = 0
        this.oldData = oldList
        this.newData = newList
    }

    override fun areContentsTheSame(oldPos: Int, newPos: Int): Boolean {
        when (mode) {
            0 -> return (oldData[oldPos] == newData[newPos])
            1 -> return oldData[oldPos] == newData[newPos]
            2 -> {
                val oldItem = oldData[oldPos] as ChartViewAppData
                val newItem = newData[newPos] as ChartViewAppData
                // Chart rows count as unchanged when name and description match, so changes in
                // other fields do not count as content changes.
                return oldItem.appName == newItem.appName && oldItem.description == newItem.description
            }
            3 -> return oldData[oldPos] == newData[newPos]
            else -> return oldData[oldPos] == newData[newPos]
        }
    }

    override fun areItemsTheSame(oldPos: Int, newPos: Int): Boolean {
        when (mode) {
            0 -> {
                val oldItem = oldData[oldPos] as AppTimerScheduleItem
                val newItem = newData[newPos] as AppTimerScheduleItem
                // Only view types are compared here, as in the last branch, so any two items of
                // the same type are treated as the same item and then checked for equal contents.
                return oldItem.viewType == newItem.viewType
            }
            1 -> {
                // Under this position-only rule, two items pair up unless exactly one of them is
                // first or exactly one is last in its list. For example, with old size 3 and new
                // size 4, positions 1 and 1 match, but 2 and 2 do not, because 2 is last only in
                // the old list.
                val isOldFirst = oldPos == 0 && newPos != 0
                val isNewFirst = oldPos != 0 && newPos == 0
                val isOldLast = oldPos == oldData.size - 1 && newPos != newData.size - 1
                val isNewLast = oldPos != oldData.size - 1 && newPos == newData.size - 1
                return !isNewFirst && !isNewLast && !isOldFirst && !isOldLast
            }
            2 -> {
                val oldItem = oldData[oldPos] as ChartViewAppData
                val newItem = newData[newPos] as ChartViewAppData
                return oldItem.appName == newItem.appName
            }
            3 -> {
                val oldItem = oldData[oldPos] as GoalUsageModel
                val newItem = newData[newPos] as GoalUsageModel
                return oldItem.date == newItem.date
            }
            else -> {
                val oldItem = oldData[oldPos] as HomeAppTimerViewItem
                val newItem = newData[newPos] as HomeAppTimerViewItem
                return oldItem.viewType == newItem.viewType
            }
        }
    }

    override fun getNewListSize(): Int {
        when (mode) {
            0 -> return newData.size
            1 -> return newData.size
            2 -> return newData.size
            3 -> return newData.size
            else -> return newData.size
        }
    }

    override fun getOldListSize(): Int {
        when (mode) {
            0 -> return oldData.size
            1 -> return oldData.size
            2 -> return oldData.size
            3 -> return oldData.size
            else -> return oldData.size
        }
    }
}
