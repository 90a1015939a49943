/*
 * Shows up to three monitor cards for a weekly report week. The cards are created once and then
 * retargeted when the selected week changes. loadMonitors maps a week position to a
 * MonitorTimeType. On the first call it builds the cards through two MonitorViewModelLoader
 * instances and one VolumeMonitorLoader, binds them into the inflated container and loads their
 * data; later calls only pass the new time type to the existing cards. Window focus changes
 * refresh or prepare every card held in the list.
 */
package app.weeklyreport

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.HomeTorneTixBinding
import app.zenratia.MonitorCardView
import app.zenratia.MonitorTimeType
import app.zenratia.MonitorViewModelLoader
import app.zenratia.VolumeMonitorLoader
import app.permission.WeekPeriod

class WeekMonitorView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    /**
     * Attaches the inflated layout to this view right away, so comfortContainer exists before any
     * card is bound to it.
     */
    private val binding = HomeTorneTixBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Being non-empty marks the cards as already created. Cards keep their creation order, which
     * is also the order in which they are bound.
     */
    private val monitors = ArrayList<MonitorCardView>()

    /**
     * Loads the monitor cards for the given weekly report week position,
     * or updates the time type of cards that are already loaded.
     * Maps week position to appropriate monitor time type (WEEK_1-4).
     */
    suspend fun loadMonitors(position: Int, fragment: WeeklyReportFragment) {
        // Example: a position equal to WEEK_2.ordinal gives WEEK_2, while any position not listed,
        // including out-of-range ones, gives WEEK_4.
        val timeType = when (position) {
            WeekPeriod.WEEK_1.ordinal -> MonitorTimeType.WEEK_1
            WeekPeriod.WEEK_2.ordinal -> MonitorTimeType.WEEK_2
            WeekPeriod.WEEK_3.ordinal -> MonitorTimeType.WEEK_3
            else -> MonitorTimeType.WEEK_4
        }

        // An existing card set is never rebuilt; only its time type changes, and the loaders do
        // not run again.
        if (monitors.isNotEmpty()) {
            for(monitor in monitors) {
                monitor.onTimeTypeChanged(timeType)
            }
        } else {
            // A loader that returns null adds no card. If all three return null, the list stays
            // empty and the next call tries to create the cards again.
            MonitorViewModelLoader(fragment, 0).apply {
                monitorTimeType = timeType
            }.createMonitor()?.let {
                monitors.add(it)
            }

            MonitorViewModelLoader(fragment, 1).apply {
                monitorTimeType = timeType
            }.createMonitor()?.let {
                monitors.add(it)
            }

            VolumeMonitorLoader(fragment).apply {
                monitorTimeType = timeType
            }.createMonitor()?.let {
                monitors.add(it)
            }

            // Binding and refreshing wait until every loader has run, so each card in the list is
            // bound to the same container in order.
            for(monitor in monitors) {
                monitor.bindLayout(binding.comfortContainer)
                monitor.refreshData()
            }
        }
    }

    /**
     * Refreshes monitor data when the window gains focus and prepares it when focus is lost.
     */
    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            for(monitor in monitors) {
                monitor.refreshData()
            }
        } else {
            for(monitor in monitors) {
                monitor.onPrepare()
            }
        }
    }
}
