/*
 * Feeds app usage rows to a RecyclerView in one of two modes chosen by type. Type 0 keeps its data
 * in an ItemHolder and shows clickable AppViewHolder rows. Other types keep a plain list and show
 * RowViewHolder rows, or a "no used apps" footer when the list is empty. For an empty list,
 * getItemCount reports one row and getItemViewType reports 200 for it, so onCreateViewHolder and
 * onBindViewHolder can tell the placeholder from real data.
 */
package app.weeklyreport

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.ItemHolder
import app.datetime.DateHelper
import app.datetime.Moment
import app.forest.util2.EmptyViewHolder
import view.holder.IconLoader
import ui.monitor.RowViewHolder
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.data.chart.ChartViewAppData
import app.category2.ForestUtils

class ChartAppAdapter(val context: Context, val type: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The backing type follows type. Later methods cast items to ItemHolder when type is 0 and to
     * ArrayList otherwise.
     */
    val items: MutableList<ChartViewAppData> = if (type == 1) {
        ArrayList<ChartViewAppData>()
    } else {
        ItemHolder(7)
    }

    /**
     * An empty list still counts as one row, which holds the placeholder. For example, 0 apps
     * gives 1 row and 5 apps give 5 rows.
     */
    override fun getItemCount(): Int {
        return when (type) {
            0 -> {
                val holderItems = (items as ItemHolder).items as ArrayList<*>
                if (holderItems.size == 0) {
                    1
                } else {
                    holderItems.size
                }
            }
            else -> {
                if ((items as ArrayList<*>).isEmpty()) {
                    1
                } else {
                    items.size
                }
            }
        }
    }

    /**
     * Every position gets view type 200 when the list is empty and 0 otherwise.
     */
    override fun getItemViewType(position: Int): Int {
        return when (type) {
            0 -> {
                if (((items as ItemHolder).items as ArrayList<*>).size == 0) {
                    200
                } else {
                    0
                }
            }
            else -> {
                if ((items as ArrayList<*>).isEmpty()) {
                    200
                } else {
                    0
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (type) {
            // Type 0 ignores viewType, so the single empty row is still an AppViewHolder.
            // onBindViewHolder then skips it because its view type is 200.
            0 -> AppViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.weekly_report_app_list_item, parent, false)
            )
            else -> {
                if (viewType == 200) {
                    // The footer text is set here at creation, so binding never touches
                    // placeholder rows.
                    EmptyViewHolder(LayoutInflater.from(context).inflate(R.layout.dashboard_footer_no_apps, parent, false)
                        .apply {
                            findViewById<TextView>(R.id.dashboard_no_apps_textView).text = context.resources?.getString(R.string.dashboard_footer_no_used_text)
                        })
                } else {
                    RowViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.monitor_app_list_item, parent, false))
                }
            }
        }
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                // Holders with view type 200 are placeholders and are left as inflated.
                if (viewHolder.itemViewType == 0) {
                    val item = ((items as ItemHolder).items as ArrayList<*>)[position] as ChartViewAppData
                    val holder = viewHolder as AppViewHolder
                    val valueView = holder.value
                    // 23:00 of the current day, one week back
                    val time = Moment.atTime(DateHelper.now(null), 23, 0).plusWeeks(-1).startOfDay().toEpochMilli()
                    val listener = WeeklyReportClickListener(this, item, time, 1)
                    if (holder.clickable) {
                        holder.itemLayout.setOnClickListener(listener)
                    }
                    IconLoader.load(holder.icon, item.icon)
                    holder.title.text = item.appName
                    valueView.text = item.description
                    // Screen readers hear the formatted stat duration instead of the visible
                    // description text.
                    valueView.contentDescription = ForestUtils.formatDurationSpannable(context, item.stat)
                }
            }
            else -> {
                if (viewHolder.itemViewType == 0) {
                    // This path sets no click listener, unlike type 0.
                    val item = (items as ArrayList<*>)[position] as ChartViewAppData
                    val holder = viewHolder as RowViewHolder
                    val valueView = holder.value
                    holder.title.text = item.appName
                    IconLoader.load(holder.icon, item.icon)
                    valueView.text = item.description
                    // Uses the content description already stored on the item, not one formatted
                    // here.
                    valueView.contentDescription = item.contentDescription
                }
            }
        }
    }
}
