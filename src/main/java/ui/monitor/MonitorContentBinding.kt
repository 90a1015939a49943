package ui.monitor

import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SeslProgressBar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.binding.ChartDescriptionBinding
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.UpToLargeTextView

/**
 * The views of R.layout.fragment_monitor, the body of a monitor screen (driving, walking): the
 * monitored time and the screen time during it, the daily and weekly chart pagers, the two legend
 * entries ([time], [usage]) and the list of apps used meanwhile.
 */
class MonitorContentBinding(
    val root: ConstraintLayout,
    val applicationListDivider: ImageView,
    val colorDescription: LinearLayout,
    val monitorApplicationList: RecyclerView,
    val monitorApplicationListContainer: LinearLayout,
    val monitorChartDailyViewpager: ViewPager2,
    val monitorChartWeeklyViewpager: ViewPager2,
    val monitorProgressBar: SeslProgressBar,
    timeDescription: ChartDescriptionBinding,
    val monitorTimeText: TextView,
    usageDescription: ChartDescriptionBinding,
    val usageTimeDescriptionText: TextView,
    val usageTimePercent: UpToLargeTextView,
    val usageTimeText: HMLayout,
) {
    /** The legend entry of the monitored time. */
    val time = ChartLegend(timeDescription)

    /** The legend entry of the screen time during it. */
    val usage = ChartLegend(usageDescription)
}

/** One legend entry of a chart: its color mark ([colorImage], also [colorBar]) and its text. */
class ChartLegend(val binding: ChartDescriptionBinding) {
    val colorImage: ImageView
        get() = binding.inflateFrom

    val colorBar: ImageView
        get() = binding.inflateFrom

    val descriptionText: TextView
        get() = binding.descriptionText

    val root
        get() = binding.root
}
