/*
 * Horizontal stacked bar chart with a fixed shape: weeklyValue bars, each split into dailyValue
 * segments of 1, so only the segment colors carry data. applyConfig styles the axes from a
 * ChartState and installs the rounded bar and peak label renderers. setChartData then supplies the
 * colors and sets the value axis to 0..dailyValue. Touch, drag and scaling are off, and onDraw
 * adds lines along the top and bottom of the content area. In right-to-left locales the start and
 * end offsets, the axis side and each row of colors are mirrored.
 */
package ui.chart

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.ViewGroup
import com.github.mikephil.charting.charts.HorizontalBarChart
import com.github.mikephil.charting.components.XAxis
import com.github.mikephil.charting.data.BarData
import com.github.mikephil.charting.data.BarDataSet
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.ChartRangeType
import app.chart4.RangeValueFormatter
import app.chart4.YAxisValueFormatter
import chart.render.RoundedBarChartRenderer
import chart.renderer.PeakLabelYAxisRenderer
import app.ui.click.isRtlLocale
import app.logging2.LogHelper
import app.chart.ChartEasing

class HorizontalBarChartView constructor(val ctx: Context, attrs: AttributeSet?) :
    HorizontalBarChart(ctx, attrs) {

    constructor(ctx: Context) : this(ctx, null)

    val chartTag = "DwHorizontalChart"
    private val resources = ctx.resources
    private val theme = ctx.theme

    /**
     * Start and end offsets swap in right-to-left locales, so the padding follows the reading
     * direction.
     */
    private val viewportOffsetStart = if(isRtlLocale()) resources.getDimension(R.dimen.horizontal_chart_viewport_offset_end) else resources.getDimension(R.dimen.horizontal_chart_viewport_offset_start)
    private val viewportOffsetEnd = if(isRtlLocale()) resources.getDimension(R.dimen.horizontal_chart_viewport_offset_start) else resources.getDimension(R.dimen.horizontal_chart_viewport_offset_end)
    private val viewportOffsetTop = resources.getDimension(R.dimen.horizontal_chart_viewport_offset_top)
    private val viewportOffsetBottom = resources.getDimension(R.dimen.horizontal_chart_viewport_offset_bottom)

    private val weeklyValue = ChartRangeType.WEEKLY.value
    private val dailyValue = ChartRangeType.DAILY.value
    private val labelCount = 5
    /**
     * Value axis maximum once data is set. It equals the full length of a bar made of dailyValue
     * segments of 1.
     */
    private val barDefault = dailyValue.toFloat()
    /**
     * Fallback palette used when setChartData gets an empty list. Every slot holds the same color.
     */
    private val barColors = IntArray(weeklyValue*weeklyValue).apply {
        for(i in 0..< (weeklyValue*weeklyValue)) {
            this[i] = resources.getColor(R.color.weekly_report_pick_time_chart_color_0, theme)
        } }

    private val gridPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = resources.getDimension(R.dimen.horizontal_chart_yaxis_line_width)
        color = resources.getColor(R.color.dw_graph_line_color, theme)
    }

    /**
     * Entry i sits at x = i and stacks dailyValue values of 1f. With dailyValue 3, for example, it
     * holds [1f, 1f, 1f] and ends at 3.
     */
    private val barEntries: ArrayList<BarEntry> = ArrayList<BarEntry>(weeklyValue).apply {
        for(i in 0 ..< weeklyValue) {
            this.add(BarEntry(i.toFloat(), FloatArray(dailyValue) {1f}))
        }
    }

    /**
     * Set by applyConfig. Reading it earlier throws.
     */
    lateinit var config: ChartState

    /**
     * Interaction is off, and the bars animate in over 500 ms when the view is created.
     */
    init{
        LogHelper.infoTagged(chartTag, "init")
        description = null
        legend.isEnabled = false
        isDragEnabled = false
        setTouchEnabled(false)
        setScaleEnabled(false)
        setDrawGridBackground(false)
        animateY(500, ChartEasing())
        setViewPortOffsets(
            viewportOffsetStart,
            viewportOffsetTop,
            viewportOffsetEnd,
            viewportOffsetBottom,
        )
        contentDescription = resources.getString(R.string.chart_talkback)
        layoutParams = LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
    }

    /**
     * Forces exactly labelCount evenly spaced labels on both value axes over 0..max. It is called
     * with 0 from applyConfig and with barDefault from setChartData, so the most recent call wins.
     */
    private fun setLabelCountAndMax(max: Float) {
        axisRight.also{
            it.setLabelCount(labelCount, true)
            it.axisMinimum = 0f
            it.axisMaximum = max
        }
        axisLeft.also{
            it.setLabelCount(labelCount, true)
            it.axisMinimum = 0f
            it.axisMaximum = max
        }
    }


    /**
     * Must run before setChartData, because it installs the renderers and the axis setup. The
     * value axis range stays 0..0 until data arrives.
     */
    fun applyConfig(c: ChartState) {
        this.config = c
        renderer = ctx.let { RoundedBarChartRenderer(it, this) }

        // The axis side flips in right-to-left locales.
        xAxis.also { xAxis ->
            xAxis.position = if(isRtlLocale()) XAxis.XAxisPosition.BOTTOM else XAxis.XAxisPosition.TOP
            // DAILY mode formats the category labels as a daily range; every other mode formats
            // them as weekly.
            xAxis.valueFormatter = RangeValueFormatter(ctx, if (this.config.type == ChartMode.DAILY) ChartRangeType.DAILY else ChartRangeType.WEEKLY, true)
            xAxis.setDrawGridLines(false)
            xAxis.setDrawLabels(true)
            xAxis.setDrawAxisLine(false)
            // The dimension is in pixels. Dividing by density gives dp, the unit the library's
            // text size setter expects.
            xAxis.textSize = resources.getDimension(R.dimen.dw_data_index_text_size) / resources.displayMetrics.density
            xAxis.textColor = resources.getColor(R.color.dw_data_index_text_color, theme)
            // Named font family at weight 400, not italic.
            val defaultTypeface = Typeface.create("sec", Typeface.NORMAL)
            val reportNumberFont = Typeface.create(defaultTypeface, 400, false)
            xAxis.typeface = reportNumberFont
            xAxis.xOffset = 10f
        }

        // The left value axis is hidden, so only the right axis shows labels.
        axisLeft.let {
            it.isEnabled = false
            setLabelCountAndMax(0.0f)
        }
        axisLeft.also {
            it.setDrawGridLines(false)
            it.setDrawLabels(false)
        }

        axisRight.also { yAxis ->
            yAxis.isEnabled = true
            setLabelCountAndMax(0.0f)
            // Label text depends on the config's queryContinuation mode.
            yAxis.valueFormatter = YAxisValueFormatter(
                ctx,
                this.config.queryContinuation
            )
            yAxis.setDrawLabels(true)
            yAxis.setDrawGridLines(false)
            yAxis.setDrawAxisLine(false)
            yAxis.gridColor = resources.getColor(R.color.dw_graph_line_color, theme)
            yAxis.textColor = resources.getColor(R.color.dw_data_index_text_color, context.theme)
            yAxis.textSize = resources.getDimension(R.dimen.dw_data_index_text_size) / resources.displayMetrics.density
            val defaultTypeface = Typeface.create("sec", Typeface.NORMAL)
            val reportNumberFont = Typeface.create(defaultTypeface, 400, false)
            yAxis.typeface = reportNumberFont
            yAxis.yOffset = -7f
        }

        // Replaces the right axis renderer so its labels are drawn by PeakLabelYAxisRenderer.
        setRendererRightYAxis(
            PeakLabelYAxisRenderer(
                ctx, this,
                axisRight,
            )
        )

        LogHelper.infoTagged(chartTag, " initConfig : ${this.config}," +
                " ${this.config.key}, ${this.config.type}, ${this.config.queryContinuation}, ${this.config.payload}"
        )

        this.invalidate()
    }

    /**
     * The list gives one color per segment, read bar by bar. In right-to-left locales a row [a, b,
     * c, ...] becomes [..., c, b, a]. An empty list falls back to barColors.
     */
    fun setChartData(colorList: ArrayList<Int>) {
        // In right-to-left layouts each row of 24 colors is mirrored.
        val aColors = if(isRtlLocale()) colorList.chunked(24).fold(ArrayList<Int>()) { acc, chunk -> acc.addAll(chunk.reversed()); acc } else colorList
        // Built from a copy of the fixed entries. Highlights and value labels are off because only
        // the colors matter.
        val barDataSet = BarDataSet(barEntries.toList(), "").apply {
            setHighLightAlpha(0)
            setDrawValues(false)
            isHighlightEnabled = false
            colors = aColors.ifEmpty { barColors.toMutableList() }
        }

        // Replaces the 0..0 range left by applyConfig with 0..barDefault.
        setLabelCountAndMax(barDefault)

        data = BarData(barDataSet).apply{ barWidth = ctx.resources.getDimension(R.dimen.chart_bar_width_horizontal) }

        // notifyDataSetChanged recomputes the data bounds before the redraw is posted.
        notifyDataSetChanged()
        postInvalidate()
    }


    /**
     * Replays the 500 ms entry animation after each configuration change, such as a rotation.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        animateY(500, ChartEasing())
    }

    /**
     * The lines are drawn after the chart, so they sit on top and frame the bars along
     * contentRect's top and bottom edges.
     */
    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        canvas.drawLine(
            contentRect.left,
            contentRect.bottom,
            contentRect.right,
            contentRect.bottom,
            gridPaint
        )

        canvas.drawLine(
            contentRect.left,
            contentRect.top,
            contentRect.right,
            contentRect.top,
            gridPaint
        )
    }
}
