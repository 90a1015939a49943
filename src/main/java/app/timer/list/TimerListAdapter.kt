/*
 * Lists app timers in a selectable RecyclerView, followed by one footer row. Each timer row's
 * selection id is its observerId, and the selection tracker from SelectableAdapter decides which
 * rows are checked. Binding chooses click handlers by the current selection mode, rounds corners
 * at the list ends, and sizes the footer from its inflated height plus bottomPadding.
 * updateObserverIds prunes the selection after the data changes.
 */
package app.timer.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import app.forest.util2.DayButtonClickHandler
import app.forest.util2.EmptyViewHolder
import app.forest.util2.LongClickHandler
import app.logging2.LogHelper
import app.timer.ui.AppTimerInfoItem
import app.ui.click.ClickDispatcher
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.timerlist.AppTimerListItemView
import ui.actionmenu.adapter.SelectableAdapter
import ui.actionmenu.adapter.SelectionToolbarBinder

class TimerListAdapter(
    private val clickable: Boolean,
    menuBinder: SelectionToolbarBinder,
    startSelectionId: Long,
    endSelectionId: Long,
    val listener: SettingsActionHandler,
) : SelectableAdapter(menuBinder, startSelectionId, endSelectionId) {
    val tag = this::class.java.simpleName
    val timers = arrayListOf<AppTimerInfoItem>()

    var bottomPadding = 0
    /**
     * Taken from the footer's inflated minimum height in onCreateViewHolder, so it is 0 until a
     * footer view has been created.
     */
    var footerHeight = 0

    fun getSelectionId(position: Int): Long {
        // Out-of-range positions, including the footer at timers.size, get RecyclerView.NO_ID;
        // with 3 timers, position 3 maps to NO_ID.
        return if (position in timers.indices) timers[position].observerId.toLong() else RecyclerView.NO_ID
    }

    override fun getSelectableItemCount(): Int = timers.size

    override fun getIdForSelectedList(absoluteAdapterPosition: Int): Long = getSelectionId(absoluteAdapterPosition)

    /** The timers listed (= [timers]). */
    val items: ArrayList<AppTimerInfoItem>
        get() = timers

    /** Opens a timer's settings with its observer id (= [listener]). */
    val itemListener: SettingsActionHandler
        get() = listener

    /** The selection id of the row at [position] (see [getSelectionId]). */
    fun selectionIdAt(position: Int): Long = getSelectionId(position)

    /** The selection id of the row at [position] (see [getSelectionId]). */
    fun getItemKey(position: Int): Long = getSelectionId(position)

    /** Selects or deselects the row at [position], whose selection id is [key]. */
    fun setItemChecked(position: Int, key: Long, checked: Boolean) = setItemSelected(position, key, checked)

    /** After the timers changed: selections of timers no longer listed are dropped. */
    fun updateObserverIds(ids: ArrayList<Int>) {
        syncSelection(ArrayList(ids.map { it.toLong() }))
    }

    override fun isItemSelectable(position: Int): Boolean {
        // Only timer rows are selectable; the footer's type 2 is excluded.
        return getItemViewType(position) == 0
                || getItemViewType(position) == 3
    }

    /**
     * One extra slot for the footer, so 0 timers still give a count of 1.
     */
    override fun getItemCount(): Int = timers.size.plus(1)

    override fun getItemId(position: Int): Long = getSelectionId(position)

    // The last position is the footer (2), every other one a timer row (0).
    override fun getItemViewType(position: Int): Int {
        return when (position) {
            itemCount.minus(1) -> 2
            else -> 0
        }
    }

    fun createItemClickListener(position: Int): View.OnClickListener {
        val timer = timers[position]
        // The handler is fixed when the row is bound, so switching selection mode needs the rows
        // rebound to swap handlers.
        return if (isSelectionMode()) {
            ClickDispatcher(5, this, timer)
        } else {
            DayButtonClickHandler(this, position, timer, 1)
        }
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        // The size check guards against binding a position that no longer has a timer; such a row
        // is treated as the footer.
        if (getItemViewType(position) != 0 || timers.size <= position) {
            holder.itemView.minimumHeight = footerHeight + bottomPadding
        } else {
            val viewHolder = holder as AppTimerViewHolder
            val itemView = viewHolder.timerView
            val timer = timers[position]
            val isFirst = position == 0
            // itemCount - 2 is the last timer's index; with 3 timers, rows 0, 1 and 2 get flags 3,
            // 0 and 12, and a single timer gets 15.
            val isLast = position == itemCount.minus(2)
            itemView.setCornerFlags(cornerFlags(isFirst, isLast))

            viewHolder.bind(timer)

            itemView.setSelectionMode(isSelectionMode())
            itemView.refreshState()

            // The check box gets the same kind of handler as the row, chosen by selection mode.
            viewHolder.checkBox?.setOnClickListener(createItemClickListener(position))
            viewHolder.updateSelection(isSelectionMode(), selectionTracker.isSelected(getSelectionId(position)))

            // Row clicks and long clicks are wired only when the adapter was built clickable;
            // otherwise only the check box has a click listener.
            if (clickable) {
                itemView.setOnClickListener(createItemClickListener(position))
                itemView.setOnLongClickListener(LongClickHandler(this, timers[position], 1))
            }
            ViewCompat.setAccessibilityDelegate(
                itemView,
                TimerItemAccessibilityDelegate(this, position)
            )

            LogHelper.infoTagged(tag, StringBuilder().append("bindView ").append(position).append(", ").append(timer.observerId).append(", ").append(timer.state).toString())
        }

        super.onBindViewHolder(holder, position)
    }

    // Rounded corners: 3 for the top pair, 12 for the bottom pair.
    private fun cornerFlags(isFirst: Boolean, isLast: Boolean): Int {
        return if (isFirst && isLast) {
            15
        } else if (isFirst) {
            3
        } else if (isLast) {
            12
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Any type other than 0 inflates the footer.
        if (viewType == 0) {
            val itemView = LayoutInflater.from(parent.context)
                .inflate(R.layout.timer_list_item, parent, false)
                    as AppTimerListItemView
            return AppTimerViewHolder(itemView)
        }

        val footerView = LayoutInflater.from(parent.context)
            .inflate(R.layout.fragment_list_footer_layout, parent, false)

        // Recorded here for onBindViewHolder, which sets the footer's minimum height from it.
        footerHeight = footerView.minimumHeight

        return EmptyViewHolder(footerView)
    }
}
