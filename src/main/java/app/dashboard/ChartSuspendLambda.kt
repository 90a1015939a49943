/*
 * Runs one of three two-argument suspend bodies: filtering a package usage list by a search
 * string, computing a chart range between two moments, or reacting to a bar selection on a usage
 * chart. Each invoke casts its arguments for the case chosen by caseIndex, copies them into a
 * fresh instance and runs invokeSuspend there, so the instance handed to a flow operator keeps no
 * per-call state. The receiver must match the case: a PkgUsageViewModel for 0, an
 * AppUsageChartViewModel for 1 and a UsageChartFragment otherwise.
 */
package app.dashboard

import app.chart2.AppUsageChartViewModel
import app.weeklyreport.computeRange
import app.dashboard.main.UsageChartFragment
import app.dashboard2.SearchResult
import app.dashboard2.UsageEntries
import app.datetime.Moment
import app.timer.ui.SubUsageEntry
import app.timer.ui.UsageSource
import app.ui.click.isRtlLocale
import com.github.mikephil.charting.data.Entry
import insight.capability.ShortWeekCapability
import java.util.Locale

/**
 * Suspend lambda shared by the package search filter, the chart range and the bar selection.
 * [caseIndex] picks which body runs.
 */
class ChartSuspendLambda(
    private val receiver: Any?,
    private val caseIndex: Int
) : suspend (Any?, Any?) -> Any? {

    /**
     * Set only on the per-call copy made in invoke, just before invokeSuspend reads them.
     */
    private var firstArg: Any? = null
    private var secondArg: Any? = null

    override suspend fun invoke(p1: Any?, p2: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val p1Typed = p1 as List<SubUsageEntry>
                val p2Typed = p2 as String?
                val newInstance = ChartSuspendLambda(receiver as PkgUsageViewModel, 0)
                newInstance.firstArg = p1Typed
                newInstance.secondArg = p2Typed
                newInstance.invokeSuspend()
            }
            1 -> {
                val p1Typed = p1 as Moment
                val p2Typed = p2 as Moment
                val newInstance = ChartSuspendLambda(receiver as AppUsageChartViewModel, 1)
                newInstance.firstArg = p1Typed
                newInstance.secondArg = p2Typed
                newInstance.invokeSuspend()
            }
            else -> {
                val p1Typed = p1 as UsageEntries
                val p2Typed = p2 as UsageSource
                val newInstance = ChartSuspendLambda(receiver as UsageChartFragment, 2)
                newInstance.firstArg = p1Typed
                newInstance.secondArg = p2Typed
                newInstance.invokeSuspend()
                Unit
            }
        }
    }

    private fun invokeSuspend(): Any? {
        return when (caseIndex) {
            0 -> {
                val usage = firstArg as List<SubUsageEntry>
                val filter = secondArg as String?

                if (filter.isNullOrEmpty())
                    // A null or empty filter keeps every entry, and the query is passed through
                    // unchanged.
                    SearchResult(items = usage, query = filter)
                else {
                    val lowercaseFilter = filter.lowercase(Locale.getDefault())
                    // Splits on single spaces and drops empty pieces, so "Map  Chat" gives ["map",
                    // "chat"]; a filter of only spaces leaves no words, and the fallback [""] then
                    // matches every label.
                    val words = lowercaseFilter.split(" ").filter { it.isNotEmpty() }.ifEmpty { listOf("") }

                    // Keep the entries whose label contains any of the query words
                    SearchResult(
                        items = usage.filter {
                            val label = it.label.lowercase(Locale.getDefault())

                            // An entry labelled "Google Maps" passes the query "map chat" because
                            // "google maps" contains "map".
                            words.any { word -> label.contains(word) }
                        },
                        query = filter
                    )
                }
            }
            1 -> {
                val from = firstArg as Moment
                val to = secondArg as Moment

                with(receiver as AppUsageChartViewModel) {
                    // Calls computeRange inside the view model's scope, passing a
                    // ShortWeekCapability built from its context.
                    computeRange(from, to, ShortWeekCapability(context))
                }
            }
            else -> {
                val entries = firstArg as UsageEntries
                val usageSource = secondArg as UsageSource

                with(receiver as UsageChartFragment) {
                    // Only the page whose index matches the source selects a bar; any other page
                    // clears its axis highlight with -1 and refreshes.
                    if (page == usageSource.index) {
                        // Bars run from the right in RTL layouts
                        val index = if (isRtlLocale()) 6 - usageSource.position
                        else usageSource.position
                        // In RTL, position 0 reads entry 6 and position 6 reads entry 0.
                        chart.onBarSelected(entry = entries.entries[index] as Entry)

                        // Animates only when the selection moves to this page; selectedIndex is
                        // overwritten after this branch, so this comparison sees the previous
                        // value.
                        if (selectedIndex != page)
                            chart.animateChart()
                    } else chart.run {
                        getDwXAxisRenderer()?.highlightIndex = -1
                        requestRefresh()
                    }

                    // Recorded in both branches so the next call can tell whether the page
                    // changed.
                    selectedIndex = usageSource.index
                }
                Unit
            }
        }
    }
}
