package tabwidget

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.timer.ui.UsageSource
import app.timer.ui.WeekItem
import com.samsung.android.forest.R

/**
 * Pages of the date tab: each page is one row of tabs (the days of a week, or weeks), laid out in
 * equal columns. A click on an enabled tab passes its flat position (tabs of the earlier pages
 * plus its column) to [onTabClick]. [tabs] and [selected] are replaced by the view's state updates
 * (TaskRunner kind 27), which then notify the changed pages.
 */
class Clearable(private val onTabClick: (Any?) -> Any?) : RecyclerView.Adapter<Clearable.PageHolder>() {

    val tabs: MutableList<List<WeekItem>> = ArrayList()

    var selected: UsageSource = UsageSource()

    override fun getItemCount(): Int = tabs.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val row = LinearLayout(parent.context).apply {
            orientation = LinearLayout.HORIZONTAL
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        return PageHolder(row)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val row = holder.row
        val page = tabs[position]
        // Rows are rebuilt when the number of columns changes (e.g. a shorter first week).
        if (row.childCount != page.size) {
            row.removeAllViews()
            val inflater = LayoutInflater.from(row.context)
            repeat(page.size) {
                val tab = inflater.inflate(R.layout.date_tab_item_view, row, false) as TextView
                row.addView(tab, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            }
        }
        val offset = tabs.take(position).sumOf { it.size }
        page.forEachIndexed { column, item ->
            val tab = row.getChildAt(column) as TextView
            val isSelected = selected.page == position && selected.position == column
            tab.text = item.label
            tab.isSelected = isSelected
            tab.isEnabled = !item.isDisabled
            tab.alpha = if (item.isDisabled) DISABLED_ALPHA else 1f
            tab.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)
            tab.setOnClickListener(if (item.isDisabled) null else { _ -> onTabClick(offset + column) })
        }
    }

    class PageHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row)

    private companion object {
        const val DISABLED_ALPHA = 0.4f
    }
}
