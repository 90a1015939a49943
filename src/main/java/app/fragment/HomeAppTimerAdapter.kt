/*
 * Shows HomeAppTimerViewItem rows in a RecyclerView. update and submitList diff the incoming list
 * against the shown one and dispatch only the changes. getItemViewType takes each item's own
 * viewType, which onCreateViewHolder turns into a layout. onBindViewHolder fills the icon, texts,
 * optional badge and progress bar, and gives each row a fresh DayButtonClickHandler. The
 * recyclerView field follows the attach and detach callbacks.
 */
package app.fragment

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.forest.util2.DayButtonClickHandler
import app.forest.util2.ScheduleDiffCallback
import app.timer.ui.HomeAppTimerViewItem
import com.samsung.android.forest.R
import view.holder.IconLoader

/**
 * Rows of the home app timer card: the busiest app timers (view type 100, R.layout.home_app_timer_list_item)
 * or suggested timers (view type 200, R.layout.home_app_timer_suggest_item). A timer row click
 * passes its observer id to [onAppTimerClick]; a suggestion row (observer id -1) passes its package
 * or category key to [onRecommendationClick] (DayButtonClickHandler's adapter role).
 */
class HomeAppTimerAdapter(
    val context: Context,
    val onAppTimerClick: (Int) -> Unit,
    val onRecommendationClick: (String) -> Unit,
) : RecyclerView.Adapter<HomeAppTimerAdapter.Holder>() {

    /** The list showing this adapter; clicks are dropped while it is detached. */
    var recyclerView: RecyclerView? = null

    /**
     * Replaced only through update, so it stays in step with the diff last dispatched.
     */
    var items: List<HomeAppTimerViewItem> = emptyList()
        private set

    /** Replaces the rows, animating only the rows that changed. */
    fun update(newItems: List<HomeAppTimerViewItem>) {
        // oldData must be the list still on screen and newData the incoming one.
        val callback = ScheduleDiffCallback(4).apply {
            oldData = items
            newData = newItems
        }
        // The diff is computed before items is swapped because it reads the old list. It is
        // dispatched after the swap so that rebinds read the new rows.
        val diff = DiffUtil.calculateDiff(callback)
        items = newItems
        diff.dispatchUpdatesTo(this)
    }

    /**
     * Same as update; kept as an entry point for callers using the list-adapter name.
     */
    fun submitList(newItems: List<HomeAppTimerViewItem>) = update(newItems)

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = items[position].viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder {
        // Any view type other than 200, including 100, gets the timer layout.
        val layout = if (viewType == VIEW_TYPE_SUGGESTION) {
            R.layout.home_app_timer_suggest_item
        } else {
            R.layout.home_app_timer_list_item
        }
        return Holder(LayoutInflater.from(parent.context).inflate(layout, parent, false))
    }

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        // A ready drawable is used as is; only without one is the icon loaded from pkgIcon.
        if (item.drawable != null) {
            holder.icon.setImageDrawable(item.drawable)
        } else {
            IconLoader.loadInto(holder.icon, item.pkgIcon)
        }
        holder.title.text = item.title
        holder.state.text = item.state
        holder.desc.text = item.desc
        holder.badge?.let { badge ->
            badge.visibility = if (item.badgeCount > 1) View.VISIBLE else View.GONE
            badge.text = item.badgeCount.toString()
        }
        holder.progress?.let { bar ->
            bar.progress = (item.percentage * bar.max).toInt().coerceIn(0, bar.max)
            bar.isEnabled = item.isEnabled
        }
        // Disabled rows stay clickable and are only dimmed, to 40% opacity.
        holder.itemView.alpha = if (item.isEnabled) 1f else DISABLED_ALPHA
        // A new handler on each bind means a recycled row reports the item last bound to it, not
        // an earlier one.
        holder.itemView.setOnClickListener(DayButtonClickHandler(this, item.observerId, item.pkgName, 2))
    }

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.findViewById(R.id.home_app_timer_icon)
        val title: TextView = view.findViewById(R.id.home_app_timer_title)
        val state: TextView = view.findViewById(R.id.home_app_timer_state)
        val desc: TextView = view.findViewById(R.id.home_app_timer_desc)
        /**
         * Nullable, since a layout without these ids leaves them null and binding then skips them.
         */
        val badge: TextView? = view.findViewById(R.id.home_app_timer_badge)
        val progress: ProgressBar? = view.findViewById(R.id.home_app_timer_progress)
    }

    companion object {
        const val VIEW_TYPE_TIMER = 100
        const val VIEW_TYPE_SUGGESTION = 200
        private const val DISABLED_ALPHA = 0.4f
    }
}
