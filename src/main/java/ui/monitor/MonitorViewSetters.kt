package ui.monitor

import app.datetime.Moment
import com.samsung.android.forest.ui.view.HMLayout
import com.samsung.android.forest.ui.view.chart.ChartDateRangeSelector

/* Setter forms of the monitor screens' shared views, as these screens call them. */

/** Shows [date]'s day or week in the range selector. */
fun ChartDateRangeSelector.setDate(date: Moment) {
    this.date = date
}

/** Shows [ms] milliseconds as hours and minutes. */
fun HMLayout.setTimeUsage(ms: Int) {
    timeUsage = ms
}
