package ui.monitor

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector

/**
 * View binding of R.layout.monitor_chart_header, the header of a monitor screen: its description
 * ([descriptionText]) and the daily/weekly range and date selector ([dateSelector]); [rootLayout] is the root.
 */
class MonitorHeaderBinding(
    val rootLayout: LinearLayout,
    val dateSelector: ChartDateRangeSelector,
    val descriptionText: TextView,
) : ViewBinding {
    override fun getRoot(): LinearLayout = rootLayout

    companion object {
        /** Throws NullPointerException naming the first view the layout lacks. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?): MonitorHeaderBinding {
            val root = inflater.inflate(R.layout.monitor_chart_header, parent, false)
            fun <T : View> find(id: Int): T = ViewBindings.findChildViewById(root, id)
                ?: throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(id))
            return MonitorHeaderBinding(root as LinearLayout, find(R.id.monitor_header_date_selector), find(R.id.monitor_header_description))
        }

        /** Same as [inflate]. */
        fun inflateHeader(inflater: LayoutInflater, parent: ViewGroup?): MonitorHeaderBinding = inflate(inflater, parent)
    }
}
