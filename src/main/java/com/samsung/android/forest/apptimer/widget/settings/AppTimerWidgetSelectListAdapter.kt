/*
 * A RecyclerView adapter that shows the app timers followed by one trailing footer row. Timer rows
 * are inflated as TimerListItem and bound through TimerItemViewHolder, and clicking one passes
 * that timer's id to the constructor callback. setAppList replaces the whole backing list and
 * redraws every row.
 */
package com.samsung.android.forest.apptimer.widget.settings

import timer.TimerItemViewHolder
import data.AppTimer
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.apptimer.ui.timerlist.TimerListItem
import java.util.ArrayList

class AppTimerWidgetSelectListAdapter(private val onItemClicked: (Int) -> Unit): RecyclerView.Adapter<ViewHolder>() {

    private var timerItemsDataList: ArrayList<AppTimer> = arrayListOf()

    companion object {
        @JvmStatic
        private fun onBindItemClick(adapter: AppTimerWidgetSelectListAdapter, position: Int, itemView: View) {
            adapter.onItemClicked.invoke(adapter.timerItemsDataList[position].id)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder
    {
        if (viewType == 0) {
            val item = LayoutInflater.from(parent.context)
                .inflate(R.layout.timer_list_item, parent, false) as TimerListItem
            return TimerItemViewHolder(item)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(
                R.layout.fragment_list_footer_layout,
                parent, false
            ) as View
            return object : RecyclerView.ViewHolder( view ) {}
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The last position is always the footer. With 3 timers, itemCount is 4, so position 3
        // gets type 2 and positions 0 to 2 get type 0.
        return if (position == itemCount - 1) 2 else 0
    }

    override fun getItemCount(): Int {
        // + 1 by footer
        return timerItemsDataList.size + 1
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The footer's position lies at or past the end of the data list, so it is skipped here.
        if (getItemViewType(position) != 0
            && timerItemsDataList.size <= position) return

        val timerItemData = timerItemsDataList[position]
        val isFirst = position == 0
        // itemCount - 2 is the last timer row, because the footer takes the final slot. For
        // example, with 2 timers, position 1 gets flag 12; with 1 timer, position 0 is both first
        // and last.
        val isLast = position == itemCount - 2
        // rounded-corner flags: 3 for the first item, 12 for the last, 15 for a single item
        val cornerFlag =
            if (isFirst && isLast) 15
            else if (isFirst) 3
            else if (isLast) 12
            else 0
        (holder as TimerItemViewHolder).listItem.run {
            setRoundedCorners(cornerFlag)
            holder.bind(timerItemData)
            setOnClickListener { onBindItemClick(this@AppTimerWidgetSelectListAdapter, position, it) }
            ViewCompat.setAccessibilityDelegate(this, AccessibilityDelegateCompat())
        }
    }

    fun setAppList(newList: ArrayList<AppTimer>) {
        timerItemsDataList.run {
            clear()
            addAll(newList)
        }
        // The contents are replaced in place, so the adapter keeps the same list instance.
        notifyDataSetChanged()
    }
}
