/*
 * A CombinedChart that draws one or more bar data sets over an optional filled area and mirrors
 * both for right-to-left locales, with the visible y axis on the reading end. applyConfig must run
 * first: it stores the config that the offset, rounding and data code read, and it installs the
 * marker, renderers and axis styling. setChartData then builds the data, fixes the x range and
 * picks the y maximum through roundAxisStep. Entries and the selected hour are cached so that
 * applyConfig and setChartData can hand them again to whichever renderers are current. Each change
 * ends in requestRefresh or an invalidate.
 */
package ui.chart

import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import com.github.mikephil.charting.charts.CombinedChart
import com.github.mikephil.charting.components.LimitLine
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.CombinedData
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.formatter.IFillFormatter
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import com.github.mikephil.charting.renderer.LineChartRenderer
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import java.util.concurrent.TimeUnit
import kotlin.math.log10
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.chart4.RangeValueFormatter
import app.chart4.YAxisValueFormatter
import app.chart5.ChartMarkerView
import app.chart.ChartEasing
import chart.render.RoundedBarRenderer
import chart.render.ConfigurableCombinedRenderer
import chart.renderer.SelectedXAxisRenderer
import chart.renderer.AvgLabelYAxisRenderer
import app.screens.ScreenId
import app.screens.DetailId
import app.screens.EventId
import app.logging2.LogHelper
import app.analytics.LogEvent
import com.samsung.android.forest.ui.data.chart.ChartResult
import app.ui.click.isRtlLocale

class DwChart @JvmOverloads constructor(
    private val ctx: Context,
    attrs: AttributeSet? = null,
) : CombinedChart(ctx, attrs) {
    private var loading = false
    /**
     * When true, onBarSelected reads the lateinit screenId and eventId, so both must be assigned
     * before enabling it.
     */
    var eventTrackingEnabled: Boolean = false
    lateinit var screenId: ScreenId
    lateinit var eventId: EventId

    private val logTag = "DwChart"
    /**
     * Read by the offset getters, roundAxisStep and setChartData, so calling any of them before
     * applyConfig throws UninitializedPropertyAccessException.
     */
    private lateinit var config: ChartConfig
    /**
     * Forced label count for both y axes, so the labels fall at 0, half the maximum and the
     * maximum.
     */
    private val labelCount = 3
    /**
     * Cap in axis units that roundAxisStep returns when the label mode has flag bit 4 set.
     */
    private val maxValue = 120f
    /**
     * Last non-empty list given to setEntries, kept so it can be applied again after the renderers
     * are replaced.
     */
    private var entries: List<ChartResult>? = null
    /**
     * Minus one means no hour is selected, and nothing is reapplied.
     */
    private var selectedHour: Int = -1

    /**
     * init chart
     */
    init {
        LogHelper.i(logTag, "init, set default options")
        description = null
        legend.isEnabled = false
        setDrawGridBackground(false)
        setScaleEnabled(false)
        setDragEnabled(false)
        setTouchEnabled(true)
        setDrawValueAboveBar(false)

        animateChart()
        contentDescription = res.getString(R.string.chart_talkback)
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

    }

    /**
     * WEEKLY_ICON mode uses its own bottom dimension, and every other mode shares one.
     */
    private fun getBottomOffset(): Float = when (config.mode) {
        ChartMode.WEEKLY_ICON -> ctx.resources.getDimension(R.dimen.chart_viewport_offset_icon_bottom)
        else -> ctx.resources.getDimension(R.dimen.chart_viewport_offset_bottom)
    }

    /**
     * Start and end dimensions swap in RTL, so the start padding stays on the side where reading
     * begins.
     */
    private fun getLeftOffset(): Float = res.getDimension(
        if (isRtlLocale()) {
            R.dimen.chart_viewport_offset_end
        } else {
            R.dimen.chart_viewport_offset_start
        }
    )

    private val res: Resources
        get() = ctx.resources

    private fun getRightOffset(): Float = res.getDimension(
        if (isRtlLocale()) {
            R.dimen.chart_viewport_offset_start
        } else {
            R.dimen.chart_viewport_offset_end
        }
    )

    private val theme: Resources.Theme
        get() = ctx.theme

    /**
     * A configured max marker switches to a separate top dimension.
     */
    private fun getTopOffset(): Float = when (config.maxMarker) {
        null -> res.getDimension(R.dimen.chart_viewport_offset_top)
        else -> res.getDimension(R.dimen.chart_viewport_offset_marker_top)
    }

    /**
     * Gives both axes the same 0..max range with exactly labelCount labels. A non-positive max
     * becomes 2, so an all-zero chart shows 0, 1, 2 instead of a collapsed axis.
     */
    private fun setLabelCountAndMax(maxYValue: Float) {
        getPrimaryYAxis().apply {
            setLabelCount(labelCount, true)
            axisMinimum = 0f
            axisMaximum = if (maxYValue > 0) {
                maxYValue
            } else {
                2f
            }
        }

        // Keep the secondary axis in step with the primary one
        if (isRtlLocale()) {
            axisRight
        } else {
            axisLeft
        }.apply {
            setLabelCount(labelCount, true)
            axisMinimum = 0f
            axisMaximum = if (maxYValue > 0) {
                maxYValue
            } else {
                2f
            }
        }
    }

    fun roundAxisStep(maxLineValue: Int, minimumUnit: Long): Float {
        // The +1 keeps the result strictly above the data and at least 1, so log10 is defined for
        // non-negative input.
        val minimumInMinutes = (maxLineValue / minimumUnit + 1).toInt()
        val digitLeftCount = (log10(minimumInMinutes.toDouble()) + 1).toInt()
        var roundedUnit = 1
        // roundedUnit becomes the place value of the leading digit, for example 10 for 46.
        repeat(digitLeftCount - 1) {
            roundedUnit *= 10
        }

        // Rounds up to a multiple of roundedUnit. With 45 minutes, 46 + 9 = 55, which becomes 50.
        var limitLineValue: Int = minimumInMinutes + roundedUnit - 1
        limitLineValue /= roundedUnit
        limitLineValue *= roundedUnit

        // An even count keeps the forced middle label, max / 2, on a whole number of units. For
        // example, 7 with unit 1 becomes 8.
        while (limitLineValue % 2 != 0) {
            limitLineValue += roundedUnit
        }

        val type = config.labelMode
        // COUNT flag bit
        val maxValueBound = (type.flags and 4) != 0

        // With the flag set, a rounded count above maxValue returns maxValue itself, without
        // multiplying by minimumUnit.
        if (maxValueBound) {
            if (limitLineValue > maxValue) {
                return maxValue
            }
        }

        return (limitLineValue * minimumUnit).toFloat()
    }

    /**
     * The visible, labelled axis. It is the right axis in LTR and the left in RTL, and data sets
     * depend on it.
     */
    fun getPrimaryYAxis(): YAxis {
        return if (isRtlLocale()) {
            axisLeft
        } else {
            axisRight
        }
    }

    fun applyConfig(config: ChartConfig) {
        // Must be stored first because getTopOffset and getBottomOffset read it below.
        this.config = config

        // Without a maxMarker the previous marker, if any, stays in place.
        if (config.maxMarker != null) {
            marker = ChartMarkerView(
                context,
                config.maxMarker!!,
                R.layout.chart_marker,
            ).apply {
                setChartView(this@DwChart)
            }
        }

        // A new combined renderer drops the chart results and highlight held by the old one. For
        // that reason they are reapplied near the end.
        renderer = ConfigurableCombinedRenderer(context, this)

        setXAxisRenderer(SelectedXAxisRenderer(context, this, config.mode))
        xAxis.apply {
            setDrawAxisLine(false)
            position = XAxis.XAxisPosition.BOTTOM
            // getDimension returns pixels, and the axis setter expects dp, so the value is divided
            // by density.
            textSize = res.getDimension(R.dimen.dw_data_index_text_size) / res.displayMetrics.density
            textColor = res.getColor(R.color.dw_data_index_text_color, theme)
            typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
            // DAILY mode formats with the daily range, and every other mode with the weekly range.
            valueFormatter = RangeValueFormatter(
                context,
                when (config.mode) {
                    ChartMode.DAILY -> ChartRangeType.DAILY
                    else -> ChartRangeType.WEEKLY
                },
                false,
            )
            setDrawGridLines(true)
        }

        getPrimaryYAxis().apply {
            isEnabled = true
            axisMinimum = 0f
            setDrawGridLines(true)
            setDrawAxisLine(false)
            gridColor = res.getColor(R.color.dw_graph_line_color, theme)
            textColor = res.getColor(R.color.dw_data_index_text_color, theme)
            typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
            textSize = res.getDimension(R.dimen.dw_data_index_text_size) / res.displayMetrics.density
            valueFormatter = YAxisValueFormatter(context, config.labelMode)
        }

        // The secondary axis is hidden but still starts at 0 so its scale stays aligned with the
        // primary axis.
        if (isRtlLocale()) {
            axisRight
        } else {
            axisLeft
        }.apply {
            isEnabled = false
            axisMinimum = 0f
        }

        // The average-label renderer is installed on whichever side is primary.
        if (isRtlLocale()) {
            setRendererLeftYAxis(AvgLabelYAxisRenderer(ctx, this@DwChart, getPrimaryYAxis()))
        } else {
            setRendererRightYAxis(AvgLabelYAxisRenderer(ctx, this@DwChart, getPrimaryYAxis()))
        }

        // Fixed offsets stop the chart from computing its own, so axis labels must fit inside
        // these dimensions.
        setViewPortOffsets(getLeftOffset(), getTopOffset(), getRightOffset(), getBottomOffset())
        entries?.let {
            setEntries(it)
        }
        if (selectedHour != -1) {
            setSelectedHour(selectedHour)
        }

        LogHelper.i(
            logTag,
            " initConfig : ${this.config}, ${this.config.group}, ${this.config.mode}, ${this.config.labelMode}, ${this.config.maxMarker}"
        )

        requestRefresh()
    }

    /**
     * Drops the call while the flag is set. Otherwise it launches invalidate on the main
     * dispatcher.
     */
    fun requestRefresh() {
        if (loading) {
            return
        }

        CoroutineScope(Dispatchers.Main).launch {
            loading = true
            invalidate()
            loading = false
        }
    }

    /**
     * set limit line
     */
    fun setLimitLine(limitLine: Float) {
        // A zero line is ignored and leaves any existing limit lines. Any other value replaces all
        // limit lines on the primary axis with one dashed line, 12 on and 12 off.
        if (limitLine == 0f) {
            return
        }

        val limitColor: Int
        val leftAxis: YAxis = getPrimaryYAxis()
        leftAxis.removeAllLimitLines()
        limitColor = R.color.dw_graph_line_limit_color_no_theme

        val line = LimitLine(limitLine)
        line.lineWidth = 1f
        line.enableDashedLine(12f, 12f, 0f)
        line.lineColor = res.getColor(limitColor, theme)

        leftAxis.addLimitLine(line)
    }

    /**
     * set chart data
     */
    fun setChartData(
        barData: Array<List<Entry>>,
        lineData: ArrayList<Entry>? = null,
    ) {
        // Built fresh on each call, so data sets from an earlier call are not kept.
        val data = CombinedData()

        if (barData.isNotEmpty()) {
            // One bar data set per list. Only the first can be highlighted, and onBarSelected
            // ranks against that same set 0. Elements must be BarEntry.
            val barLineData = barData.mapIndexed { index, entries ->
                val alignedEntries = if (isRtlLocale()) {
                    entries.reindexEntries()
                } else {
                    entries
                }
                @Suppress("UNCHECKED_CAST")
                BarDataSet(alignedEntries as List<BarEntry>, "").apply {
                    highLightAlpha = 0
                    setDrawValues(false)
                    isHighlightEnabled = (index == 0)
                    axisDependency = getPrimaryYAxis().axisDependency
                }
            }

            data.setData(BarData(barLineData).apply {
                // IS_DAILY flag bit
                barWidth = if ((config.mode.flags and 1) != 0) {
                    ctx.resources.getDimension(R.dimen.chart_bar_width_daily)
                } else {
                    ctx.resources.getDimension(R.dimen.chart_bar_width_single)
                }
            })
        }

        if (!lineData.isNullOrEmpty()) {
            data.setData(
                if (lineData.isEmpty()) {
                    null
                } else {
                    val entries = if (isRtlLocale()) {
                        lineData.reindexEntries()
                    } else {
                        lineData
                    }
                    // Zero entries at -0.5 and at max x + 0.5 bring the filled area down to the
                    // baseline at the x axis bounds. For x 0..23 they sit at -0.5 and 23.5.
                    val firstEntry = Entry(-0.5f, 0f)
                    val latest = entries.maxBy { it.x }.x
                    val lastEntry = Entry(latest + 0.5f, 0f)

                    val data = buildList(entries.size + 2) {
                        add(firstEntry)
                        addAll(entries)
                        add(lastEntry)
                    }

                    LineData(
                        LineDataSet(data, "").apply {
                            // A transparent line plus a formatter filling to 0 leaves only the
                            // fill drawable visible.
                            color = Color.TRANSPARENT
                            isHighlightEnabled = false
                            setDrawValues(false)
                            setDrawCircles(false)
                            setDrawFilled(true)
                            fillDrawable =
                                res.getDrawable(R.drawable.line_chart_fill_image, theme)
                            fillFormatter = IFillFormatter { _, _ -> 0f }
                            fillAlpha = 100
                            axisDependency = getPrimaryYAxis().axisDependency
                        })
                },
            )
        }

        setData(data)

        // X axis bounds are set only when bars exist. The range -0.5..xMax + 0.5 leaves half a
        // slot at each end, and granularity 1 gives one label per whole x.
        if ((getData() as CombinedData).barData != null) {
            getCombinedRenderer()?.updateRenderers(config)
            xAxis.apply {
                setDrawAxisLine(false)
                setDrawGridLines(true)
                granularity = 1f
                axisMinimum = -0.5f
                axisMaximum = ((getData() as CombinedData).barData.xMax + 0.5f)
                setCenterAxisLabels(false)

                // IS_DAILY flag bit
                if ((config.mode.flags and 1) != 0) {
                    setLabelCount(ChartRangeType.DAILY.value)
                }
            }
            // Reapplied after updateRenderers so the renderers now in use receive the cached
            // results and selection.
            entries?.let {
                setEntries(it)
            }
            if (selectedHour != -1) {
                setSelectedHour(selectedHour)
            }
        }

        // The larger of the bar and line maxima, or 0 when neither exists.
        val yMax = maxOf(
            (getData() as CombinedData).barData?.yMax ?: 0f,
            (getData() as CombinedData).lineData?.yMax ?: 0f,
        )

        // label modes by declaration order: 1 scales in time units, 2 rounds plain values
        when (config.labelMode.ordinal) {
            // Values are milliseconds. From 2 minutes to under an hour the step is minutes, from
            // just over an hour to under a day it is hours, and a fixed maximum is used otherwise.
            1 -> {
                val yMaxMinute = yMax.toInt()
                val (interval, textUnit) = when {
                    yMaxMinute.toLong() in TimeUnit.MINUTES.toMillis(2)..<TimeUnit.HOURS.toMillis(1) -> {
                        Pair(roundAxisStep(yMaxMinute, TimeUnit.MINUTES.toMillis(1)), TimeUnit.MINUTES.toMillis(1))
                    }

                    // Exactly one hour rounds 59 minutes instead of 60, giving 59 + 1 = 60, which
                    // stays 60 minutes. Rounding 60 would give 61 and then 70.
                    yMaxMinute == TimeUnit.HOURS.toMillis(1).toInt() -> {
                        Pair(
                            roundAxisStep(yMaxMinute - TimeUnit.MINUTES.toMillis(1).toInt(), TimeUnit.MINUTES.toMillis(1)),
                            TimeUnit.MINUTES.toMillis(1)
                        )
                    }

                    // For example, 5 h gives 5 + 1 = 6, unit 1, even, so the axis tops out at 6 h.
                    yMaxMinute.toLong() in (TimeUnit.HOURS.toMillis(1) + 1)..<(TimeUnit.DAYS.toMillis(1)) -> {
                        Pair(roundAxisStep(yMaxMinute, TimeUnit.HOURS.toMillis(1)), TimeUnit.HOURS.toMillis(1))
                    }

                    yMaxMinute == TimeUnit.DAYS.toMillis(1).toInt() -> {
                        Pair(
                            TimeUnit.DAYS.toMillis(1).toFloat(),
                            TimeUnit.HOURS.toMillis(1)
                        )
                    }

                    else -> {
                        // Covers anything under 2 minutes and anything above a day. Both get a
                        // 2-minute maximum labelled in minutes.
                        Pair(TimeUnit.MINUTES.toMillis(2).toFloat(), TimeUnit.MINUTES.toMillis(1))
                    }
                }
                // Passes the chosen label unit, minutes or hours in milliseconds, to the y-axis
                // formatter.
                getYLabelFormatter()?.apply {
                    this.intervalMillis = textUnit
                }
                setLabelCountAndMax(interval)
            }

            2 -> {
                // Rounds plain values with unit 1. For example, 37 gives 38, rounded up to 40,
                // which is even, so the maximum is 40.
                val maxLimitLine = roundAxisStep(yMax.toInt(), 1)
                setLabelCountAndMax(maxLimitLine)
            }

            else -> {
                setLabelCountAndMax(yMax)
            }
        }

        // Makes the chart recompute its data bounds before the redraw is posted.
        notifyDataSetChanged()
        postInvalidate()
    }

    fun getBarRenderer(): RoundedBarRenderer? {
        // Returns null until applyConfig has installed a ConfigurableCombinedRenderer containing a
        // RoundedBarRenderer.
        return (renderer as? ConfigurableCombinedRenderer)?.subRenderers?.firstOrNull { it is RoundedBarRenderer }
                as? RoundedBarRenderer
    }

    /**
     * get combined renderer
     */
    fun getCombinedRenderer(): ConfigurableCombinedRenderer? {
        return renderer as? ConfigurableCombinedRenderer
    }

    override fun getDrawOrder(): Array<CombinedChart.DrawOrder> {
        // The line fill is drawn first, so the bars paint over it.
        return arrayOf(CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.BAR)
    }

    /**
     * get chart marker
     */
    fun getDwMarker(): ChartMarkerView? {
        return marker as? ChartMarkerView
    }

    /**
     * get chart x axis renderer
     */
    fun getDwXAxisRenderer(): SelectedXAxisRenderer? {
        return mXAxisRenderer as? SelectedXAxisRenderer
    }

    /**
     * get line renderer
     */
    fun getLineRenderer(): LineChartRenderer? {
        return (renderer as? ConfigurableCombinedRenderer)?.subRenderers?.firstOrNull { it is LineChartRenderer }
                as? LineChartRenderer
    }

    /**
     * get y axis label formatter
     */
    fun getYLabelFormatter(): YAxisValueFormatter? {
        return getPrimaryYAxis().valueFormatter as? YAxisValueFormatter
    }

    /**
     * set entries
     */
    fun setEntries(entries: List<ChartResult>) {
        // An empty list is ignored and keeps the previous entries. The list is cached before the
        // renderer check, so a later applyConfig can apply it once a bar renderer exists.
        if (entries.isEmpty()) {
            return
        }

        this.entries = entries
        (if (isRtlLocale()) {
            // asReversed is a live reversed view of the caller's list, matching the mirrored bar
            // order.
            entries.asReversed()
        } else {
            entries
        }).takeIf { getBarRenderer() != null }?.apply {
            getBarRenderer()!!.chartResults = this
            getDwXAxisRenderer()?.chartResults = this
        }

        requestRefresh()
    }

    fun setSelectedHour(hour: Int) {
        // The list is cached even when no bar renderer exists yet, so applyConfig or setChartData
        // can apply it later.
        if (hour == -1) {
            return
        }

        // Stored before the range check, so an out-of-range hour is kept but updates no renderer.
        selectedHour = hour

        val index = if (isRtlLocale()) {
            // Mirrors 24 hourly slots in RTL. For example, hour 5 becomes index 18.
            23 - hour
        } else {
            hour
        }.takeIf { it in 0..<24 }

        index?.let {
            getBarRenderer()?.apply { highlightIndex = it }
            getDwMarker()?.apply { dstLostHour = it }
            getDwXAxisRenderer()?.apply { lineIndex = it }
        }

        requestRefresh()
    }

    fun onBarSelected(entry: Entry) {
        val axisRenderer = getDwXAxisRenderer()
        // Truncates the entry's x to pick the highlighted axis label.
        axisRenderer?.highlightIndex = entry.x.toInt()

        requestRefresh()

        if (eventTrackingEnabled) {
            val logEvent = LogEvent(screenId)
            val event = eventId
            val selectedY = entry.y
            val dataSet = (getData() as CombinedData).barData?.getDataSetByIndex(0)
            // A zero bar or a missing set 0 is logged as an invalid rank.
            val detailId = if (selectedY == 0f || dataSet == null) {
                DetailId.DETAIL_CHART_SELECTED_BAR_RANK_INVALID
            } else {
                // rank = 1 + number of bars higher than the selected one
                var rank = 1
                // Ties share a rank because only strictly higher bars count. For y values 5, 8, 8,
                // 3, selecting 5 gives rank 3.
                for (index in 0 until dataSet.entryCount) {
                    if (dataSet.getEntryForIndex(index).y > selectedY) {
                        rank++
                    }
                }
                when (rank) {
                    1 -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_1
                    2 -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_2
                    3 -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_3
                    4 -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_4
                    5 -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_5
                    6 -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_6
                    else -> DetailId.DETAIL_CHART_SELECTED_BAR_RANK_7
                }
            }
            logEvent.insertDetailLog(event, detailId)
        }
    }

    /**
     * Calls [onSelected] with the entry of each bar a tap selects; clearing the selection calls
     * nothing.
     */
    fun setOnChartValueSelectedListener(onSelected: (Entry?) -> Unit) {
        // Delegates to the base listener setter, so this replaces any listener set earlier,
        // including one from setOnMarkClickListener.
        setOnChartValueSelectedListener(object : OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) = onSelected(e)

            override fun onNothingSelected() {}
        })
    }

    /**
     * Calls [listener] with the x position of each bar a tap selects.
     */
    fun setOnMarkClickListener(listener: (Int) -> Unit) {
        // A null entry is ignored. Otherwise x is truncated to an Int before reaching the
        // listener.
        setOnChartValueSelectedListener { entry -> entry?.let { listener(it.x.toInt()) } }
    }

    /**
     * related to animation on/offData
     */
    fun animateChart() {
        // A 500 ms vertical grow-in, run at construction and on each configuration change.
        animateY(500, ChartEasing())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        animateChart()
    }

    companion object {
        const val DEFAULT_INDEX: Int = 0

        /**
         * Reverses the entries and renumbers their x values from 0.
         */
        @JvmStatic
        fun List<Entry>.reindexEntries(): ArrayList<Entry> {
            // Positions are taken from the reversed order, so gaps collapse. Entries at x 0, 2, 5
            // come back at 0, 1, 2 in reverse order.
            val result = ArrayList<Entry>(size)
            reversed().forEachIndexed { index, entry ->
                val x = index.toFloat()
                result.add(
                    if (entry is BarEntry) {
                        // Stacked bars are rebuilt from yVals so their segments survive. Other
                        // entries keep y and data.
                        if (entry.isStacked) {
                            BarEntry(x, entry.yVals, entry.data)
                        } else {
                            BarEntry(x, entry.y, entry.data)
                        }
                    } else {
                        Entry(x, entry.y, entry.data)
                    }
                )
            }
            return result
        }
    }
}
