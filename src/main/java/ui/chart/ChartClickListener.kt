package ui.chart

import android.content.Intent
import androidx.fragment.app.Fragment
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.samsung.android.forest.ui.data.chart.MarkerUsageData
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.onEach

/** The bars tapped on a chart pager's pages. */
class ChartClickListener : OnChartValueSelectedListener {
    private val clicks = MutableSharedFlow<Entry>(extraBufferCapacity = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /** The tapped bars. */
    val clickedEntries: Flow<Entry>
        get() = clicks

    override fun onValueSelected(e: Entry?, h: Highlight?) {
        if (e != null) clicks.tryEmit(e)
    }

    override fun onNothingSelected() {}

    /**
     * Opens the dashboard on the day of each tapped bar that carries one (a day's bar of a weekly
     * chart); collecting the result does the opening.
     */
    fun moveForSeeDetail(fragment: Fragment): Flow<Entry> = clickedEntries.onEach { entry ->
        val day = (entry.data as? MarkerUsageData)?.index ?: return@onEach
        val context = fragment.context ?: return@onEach
        context.startActivity(
            Intent("com.samsung.android.forest.OPEN_DASHBOARD")
                .setPackage(context.packageName)
                .putExtra("selected_time", day.toEpochMillisInstant())
        )
    }
}
