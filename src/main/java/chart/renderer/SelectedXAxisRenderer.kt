/*
 * Renders the X axis of a DwChart, choosing a layout from the ChartMode's ordinal and flags. Two
 * modes draw their own labels, marking the entry at highlightIndex with a filled circle and the
 * selected paint. One of those modes also draws a tinted icon from chartResults under each label.
 * Grid rendering is replaced by alternating background stripes and, for one flag, a dashed
 * vertical line placed between grouped bars at lineIndex that steps over gapIndex. The public
 * index fields are read on every draw.
 */
package chart.renderer

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.XAxisRenderer
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.data.chart.ChartIconProvider
import com.samsung.android.forest.ui.data.chart.ChartResult
import app.ui.click.isRtlLocale
import chart.render.GroupedBarRenderer
import ui.chart.ChartMode
import ui.chart.DwChart
import ui.chart.barRenderer

class SelectedXAxisRenderer(
    private val context: Context,
    private val chart: DwChart,
    private val xAxisType: ChartMode,
) : XAxisRenderer(
    chart.viewPortHandler,
    chart.xAxis,
    chart.getTransformer(YAxis.AxisDependency.RIGHT)
) {

    /**
     * Results indexed like the axis entries; icons are drawn only when this is non-null and the
     * entry index lies within it.
     */
    var chartResults: List<ChartResult>? = null
    private val resources = context.resources
    private val theme = context.theme

    private val bgPaint = Paint()
        .apply {
            color = resources.getColor(R.color.dw_graph_bg_section_color, theme)
        }

    private val limitPaint = Paint().apply {
        color = resources.getColor(R.color.dw_graph_line_limit_color_no_theme, theme)
        alpha = 128
        style = Paint.Style.STROKE
        pathEffect = DashPathEffect(floatArrayOf(12f, 12f), 0f)
        strokeWidth = resources.getDimension(R.dimen.chart_dash_line_width)
        isAntiAlias = true
    }

    private val selectedBgPaint = Paint().apply {
        color = resources.getColor(R.color.dw_data_index_selected_text_bg_color, theme)
        style = Paint.Style.FILL
        isAntiAlias = true
    }

    private val selectedTextPaint = Paint().apply {
        color = resources.getColor(R.color.dw_data_index_selected_text_color, theme)
        textSize = resources.getDimension(R.dimen.dw_data_index_selected_text_size)
        isFakeBoldText = true
        isAntiAlias = true
        typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
    }

    private val textPaint = Paint().apply {
        color = resources.getColor(R.color.dw_data_index_text_color, theme)
        textSize = resources.getDimension(R.dimen.dw_data_index_selected_text_size)
        isFakeBoldText = true
        isAntiAlias = true
        typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
    }

    private val labelMarginTop =
        resources.getDimensionPixelSize(R.dimen.chart_x_label_margin_top)

    private val selectedBgRadius =
        resources.getDimensionPixelSize(R.dimen.chart_selected_x_label_bg_radius)

    private val iconMarginTop =
        resources.getDimensionPixelSize(R.dimen.chart_x_label_below_icon_margin_top)

    private val iconSize =
        resources.getDimensionPixelSize(R.dimen.chart_x_label_below_icon_size)
    /**
     * Bar index that centerBetween steps over; -1 matches no bar.
     */
    var gapIndex = -1
    /**
     * Axis entry whose label gets the selected circle and paint; -1 highlights none.
     */
    var highlightIndex = -1
    /**
     * Position of the dashed divider in renderGridLines: -1 draws none, and 0 puts it on the
     * content's left edge.
     */
    var lineIndex = -1

    /**
     * Draw alternate rectangles as background
     */
    private fun drawBackgroundStripes(c: Canvas, divisions: Int) {
        val r = mViewPortHandler.contentRect
        // Splits the content into equal columns and fills the even-numbered ones; for example,
        // width 400 with 4 divisions fills 0..100 and 200..300.
        val barWidth = r.width() / divisions
        var left = r.left
        for (i in 0 until divisions) {
            if (i % 2 == 0) {
                c.drawRect(
                    /*RectF*/
                    RectF(left, r.top, left + barWidth, r.bottom),
                    /*Paint*/
                    bgPaint
                )
            }
            left += barWidth
        }
    }

    private fun drawLabelsWithIcons(
        c: Canvas,
        unused: Float,
        anchor: MPPointF,
        showIcons: Boolean,
    ) {
        // Entries go in the even slots with y left at 0, because pointValuesToPixel transforms x,y
        // pairs; only the x pixels are read afterwards.
        val n = mXAxis.mEntryCount * 2
        val xpos = FloatArray(n)
        for (i in xpos.indices step 2) {
            xpos[i] = mXAxis.mEntries[i / 2]
        }
        mTrans.pointValuesToPixel(xpos)

        // The incoming y position is shifted down by labelMarginTop, and the selected circle sits
        // a further labelMarginTop below that.
        val y = unused + labelMarginTop

        for (i in xpos.indices step 2) {
            val px = xpos[i]

            if (mViewPortHandler.isInBoundsX(px)) {
                val label = mXAxis.valueFormatter.getAxisLabel(mXAxis.mEntries[i / 2], mXAxis)

                // drawLabel paints with mAxisLabelPaint, so the matching paint's attributes are
                // copied into it before every label.
                if (i / 2 == highlightIndex) {
                    c.drawCircle(px, y + labelMarginTop, selectedBgRadius.toFloat(), selectedBgPaint)
                    mAxisLabelPaint.set(selectedTextPaint)
                } else {
                    mAxisLabelPaint.set(textPaint)
                }
                drawLabel(
                    c, label,
                    px, y,
                    anchor, mXAxis.labelRotationAngle
                )

                if (showIcons) {
                    val idx = i / 2
                    // Each continue skips only this entry's icon, because its label has already
                    // been drawn.
                    val data = chartResults ?: continue
                    if (idx < 0 || idx >= data.size) continue

                    val ctrl = data[idx]
                    val spec = ChartIconProvider().resOf(ctrl) ?: continue

                    // drawableResId must be non-null here, since !! throws otherwise. The drawable
                    // is tinted and then drawn as an iconSize square at the label's x,
                    // iconMarginTop below y.
                    context.getDrawable(spec.drawableResId!!)?.let {
                        it.setTint(resources.getColor(spec.colorResId, theme))
                        Utils.drawImage(
                            c,
                            it,
                            px.toInt(),
                            (y + iconMarginTop).toInt(),
                            iconSize,
                            iconSize
                        )
                    }
                }
            }
        }
    }

    /** Returns the x position midway between two bar rects, stepping over the gap index. */
    private fun centerBetween(b: ArrayList<RectF>, left: Int, right: Int): Float {
        // Steps over the gap bar: for example, gapIndex 2 with left 1 and right 2 takes the
        // midpoint between bar 1's right edge and bar 3's left edge.
        val l = if (right == gapIndex) right + 1 else right
        val r = if (left == gapIndex) left - 1 else left
        return (b[r].right + b[l].left) / 2f
    }

    override fun drawLabels(c: Canvas, unused: Float, anchor: MPPointF) {
        // Only the chart modes with ordinals 3 and 1 use the custom label layout
        when (xAxisType.ordinal) {
            3 -> {
                drawLabelsWithIcons(c, unused, anchor, true)
            }
            1 -> {
                drawLabelsWithIcons(c, unused, anchor, false)
            }
            else -> super.drawLabels(c, unused, anchor)

        }
    }

    override fun renderGridLines(c: Canvas) {
        // Stripes and the divider line are skipped entirely when the axis or its grid lines are
        // disabled.
        if (!mXAxis.isDrawGridLinesEnabled || !mXAxis.isEnabled) return

        // The 0x10 branch is checked first, so a mode with both flags gets only the four stripes
        // and the optional line.
        when {
            (xAxisType.flags and 0x10) != 0 -> {
                drawBackgroundStripes(c, 4)

                val r = mViewPortHandler.contentRect
                // The line needs the grouped bar rects, so with a different renderer type or no
                // renderer nothing is drawn.
                if(lineIndex != -1) {
                    (chart.barRenderer?.barRects as? GroupedBarRenderer)?.rects?.let { b ->
                        val px = when {
                            lineIndex == 0 -> {
                                mViewPortHandler.contentRect.left
                            }
                            lineIndex in b.indices -> {
                                if (isRtlLocale()) {
                                    // The last bar has no bar after it, so the line sits on the
                                    // right content edge (the mirror of index 0 in LTR).
                                    if (lineIndex + 1 in b.indices) centerBetween(b, lineIndex, lineIndex + 1) else mViewPortHandler.contentRect.right
                                } else {
                                    // In left-to-right layouts the line sits midway between bar
                                    // lineIndex - 1 and bar lineIndex.
                                    centerBetween(b, lineIndex - 1, lineIndex)
                                }
                            }
                            else -> null
                        }
                        // An index outside the bar list yields null, and no line is drawn.
                        px?.let { horizontalPx ->
                            c.drawLine(horizontalPx, r.top, horizontalPx, r.bottom, limitPaint)
                        }
                    }
                }
            }
            (xAxisType.flags and 0x20) != 0 -> {
                drawBackgroundStripes(c, 7)
            }
        }
    }
}
