package app.listener

import androidx.fragment.app.Fragment
import app.datetime.Moment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import ui.monitor.MonitorFragmentBase
import ui.monitor.VolumeMonitorFragment

/**
 * Listens to the weekly chart of a monitor screen ([fragment]: a MonitorFragmentBase or the
 * VolumeMonitorFragment): a tapped bar selects its day (the bar's x is the day of the week shown),
 * unless that day is still to come; the screen then shows that day.
 */
class RequestDateDataListener(private val fragment: Fragment) : OnChartValueSelectedListener {
    override fun onValueSelected(e: Entry, h: Highlight) {
        when (val host = fragment) {
            is MonitorFragmentBase -> dayOf(host.weeklyChartViewPager.currentWeekStart(), e)?.let { host.onDateSelected(it) }
            is VolumeMonitorFragment -> dayOf(host.weeklyChartViewPager.currentWeekStart(), e)?.let { host.onDateSelected(it) }
        }
    }

    override fun onNothingSelected() {
    }

    private fun dayOf(weekStart: Moment, e: Entry): Moment? {
        val day = weekStart.plusDays2(e.x.toInt())
        return if (day.isBefore(Moment.now(null)) || day.isSameDay(Moment.now(null))) day else null
    }
}
