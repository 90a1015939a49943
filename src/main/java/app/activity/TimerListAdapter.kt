/*
 * Shows app timer items followed by one footer row. The row count is items.size plus one. Each
 * position maps to an item view or to the footer, and each item gets corner flags based on its
 * place in the list. The footer's height is read from its layout when it is created and padded by
 * bottomPadding when it is bound.
 */
package app.activity

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.forest.util2.EmptyViewHolder
import app.forest.util2.ItemClickHandler
import app.timer.list.AppTimerViewHolder
import app.timer.ui.AppTimerInfoItem
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.timerlist.AppTimerListItemView

/**
 * List adapter for timer summaries with multi-view-type support.
 * Type 0: normal timer item; Type 2: footer spacer.
 */
class TimerListAdapter(val itemListener: (Int) -> Unit) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val items = ArrayList<AppTimerInfoItem>()
    var footerHeight: Int = 0
    var bottomPadding: Int = 0

    /**
     * The extra row is the footer, so an empty list still shows one row.
     */
    override fun getItemCount(): Int = items.size + 1

    override fun getItemViewType(position: Int): Int {
        // With 3 items the count is 4: positions 0 to 2 are items and position 3 is the footer.
        return if (position == itemCount - 1) 2 else 0
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val type = getItemViewType(position)
        if (type == 0 || items.size > position) {
            val itemHolder = holder as AppTimerViewHolder
            val view = holder.itemView as AppTimerListItemView
            val data = items[position]
            // 3 marks the first item, 12 the last one, 15 an item that is both.
            val positionFlag = if (position == 0) 3 else 0
            // itemCount - 2 is the last real item. With 3 items, position 0 gets 3, position 1
            // gets 0 and position 2 gets 12.
            val typeFlag = if (position == itemCount - 2) 12 else 0
            val marginFlag = positionFlag or typeFlag
            view.setCornerFlags(marginFlag)
            itemHolder.bind(data)
            view.setOnClickListener(ItemClickHandler(this, position, 2))
            ViewCompat.setAccessibilityDelegate(view, AccessibilityDelegateCompat())
        } else {
            // footerHeight is the layout's own minimum height taken at creation, so binding again
            // does not keep adding bottomPadding.
            holder.itemView.minimumHeight = footerHeight + bottomPadding
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Every view type other than 0 gets the footer layout.
        if (viewType == 0) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(R.layout.timer_list_item, parent, false) as AppTimerListItemView
            return AppTimerViewHolder(view)
        }
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.fragment_list_footer_layout, parent, false)
        footerHeight = view.minimumHeight
        return EmptyViewHolder(view)
    }
}
