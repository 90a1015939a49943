/*
 * Draws bar data sets as rounded paths with theme-resolved fills and outline strokes, on top of
 * the library's bar renderer. drawDataSet feeds a data set into its bar buffer, converts the
 * values to pixels, and groups the four-float rectangles into single bars or stacks, re-spacing
 * one group of six around highlightIndex when it is set. Each bar or segment then takes corner
 * radii from cornerRadii, a paint configured by applyFill and an optional border. barRects is
 * replaced on every drawDataSet call, and chartResults must be set beforehand for per-bar
 * gradients to apply.
 */
package chart.render

import android.content.Context
import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Shader
import chart.bounds.PropertyValidator
import com.github.mikephil.charting.buffer.BarBuffer
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.BarChartRenderer
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.data.chart.ChartBarColorProvider
import com.samsung.android.forest.ui.data.chart.ChartResult
import ui.chart.BarStyle
import ui.chart.DwChart
import ui.chart.GradientBackground
import ui.chart.NoBarFill
import ui.chart.SolidBackground

class RoundedBarRenderer(
    ctx: Context,
    provider: DwChart,
    barType: BarStyle
) :
    BarChartRenderer(provider, provider.animator, provider.viewPortHandler) {


    private val resources: Resources = ctx.resources

    private val theme = ctx.theme

    /**
     * Radii arrays follow Path.addRoundRect order: x and y pairs for top-left, top-right,
     * bottom-right and bottom-left.
     */
    private val noRadii = floatArrayOf(0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f)

    private val topRadii: FloatArray

    private val allRadii: FloatArray

    private val barColors = intArrayOf(

        R.color.dw_data_type_one_color_no_theme,

        R.color.dw_data_type_two_color_no_theme,

        R.color.dw_data_type_three_color_no_theme,

        R.color.dw_data_type_etc_color_no_theme)


    /**
     * -1 means no highlighted bar; otherwise this index is skipped when drawing and anchors the
     * packing in computeHighlightedBounds.
     */
    var highlightIndex = -1

    var barRects: PropertyValidator? = null

    /**
     * Looked up by bar position in applyFill; a missing entry falls back to the style-based fills.
     */
    var chartResults: List<ChartResult>? = null

    private val barStyle: BarStyle = barType

    init {

        val cornerRadius = resources.getDimension(R.dimen.chart_bar_radius)

        // Only the first two corner pairs are rounded, so the bar's top is rounded and its base
        // stays square.
        topRadii = floatArrayOf(

            cornerRadius,

            cornerRadius,

            cornerRadius,

            cornerRadius,

            0f,

            0f,

            0f,

            0f)

        allRadii = FloatArray(8) { cornerRadius }


        highlightIndex = -1


        mBarBorderPaint.run {

            style = Paint.Style.STROKE

            strokeWidth = resources.getDimension(R.dimen.chart_bar_border_width)

            color = resources.getColor(R.color.dw_data_outline_color, theme)

            isAntiAlias = true

        }
    }


    private fun applyFill(bounds: RectF, stack: Int, positionOfStacks: Int, indexOfSet: Int) {

        // For single bars, flag 8 of barStyle.flags lets only the last data set show its real
        // fill, so earlier sets get the empty color; flag 0x80 with a matching chartResult picks
        // that result's gradient. Example: with 3 data sets, indexOfSet 2 is last. If barData is
        // null, the count is 0 and the comparison with -1 never matches.
        val fill = when (stack) {

            //获取当前柱子的fillStyle
            1 -> {

                val flags = barStyle.flags

                val solid = (flags and 8) != 0

                val barData = mChart.barData

                val lastDataSet = indexOfSet == (barData?.dataSetCount ?: 0) - 1

                val chartResult = chartResults?.getOrNull(positionOfStacks)

                val showResult = if (solid) lastDataSet else true

                val gradient = (flags and 0x80) != 0 && chartResult != null

                when {

                    !showResult -> SolidBackground(R.color.dw_data_type_empty_color)

                    gradient -> ChartBarColorProvider().fillOfGradient(chartResult!!)

                    solid -> ChartBarColorProvider().fillOfGradient(barStyle)

                    else -> GradientBackground(

                        R.color.dw_data_type_basic_color,

                        R.color.dw_data_type_basic_gradient_color)

                }
            }
            // Four-segment stacks cycle the four fixed colors, so position 5 uses the second one.
            4 -> SolidBackground(barColors[positionOfStacks % 4])

            else -> NoBarFill

        }

        mRenderPaint.apply {

            style = Paint.Style.FILL

            isAntiAlias = true

            // Alpha is reset because the same mRenderPaint is reused for every bar.
            alpha = 255

        }
        when (fill) {

            is NoBarFill -> {

                mRenderPaint.shader = null

                mRenderPaint.color = Color.TRANSPARENT

            }
            is SolidBackground -> {

                mRenderPaint.shader = null

                mRenderPaint.color = resources.getColor(fill.colorRes, theme)

            }
            is GradientBackground -> {

                val top = resources.getColor(fill.topRes, theme)

                val bottom = resources.getColor(fill.bottomRes, theme)

                val left = bounds.left

                // The vertical gradient spans exactly this bar's own top and bottom, so each bar
                // shows the full color range whatever its height.
                mRenderPaint.shader = LinearGradient(

                    left,

                    bounds.top,

                    left,

                    bounds.bottom,

                    top,

                    bottom,

                    Shader.TileMode.CLAMP)

            }
        }
    }

    private fun drawBorder(canvas: Canvas, bounds: RectF, path: Path) {

        // A zero-height bar gets no outline, so empty values leave no stray line.
        if (bounds.top == bounds.bottom) return

        canvas.drawPath(path, mBarBorderPaint)

    }

    private fun cornerRadii(stack: Int, positionOfStacks: Int) = when (stack) {

        // Flag 0x20 rounds all four corners of single bars; otherwise only the top is rounded.
        1 -> if ((barStyle.flags and 0x20) != 0) allRadii else topRadii

        // In two-segment stacks only the odd segment is rounded, at all corners.
        2 -> if (positionOfStacks % 2 == 1) allRadii else noRadii

        4 -> when {

            // In four-segment stacks only the segment at position 3 gets the rounded top.
            positionOfStacks % 4 == 3 -> topRadii

            else -> noRadii

        }
        else -> noRadii

    }

    override fun drawDataSet(c: Canvas, data: IBarDataSet?, indexOfSet: Int) {
        if(data != null) {

            val trans = mChart.getTransformer(data.axisDependency)



            val phaseX = mAnimator.phaseX

            val phaseY = mAnimator.phaseY



            val buffer: BarBuffer = mBarBuffers[indexOfSet]

            buffer.setPhases(phaseX, phaseY)

            buffer.setDataSet(indexOfSet)

            buffer.setInverted(mChart.isInverted(data.axisDependency))

            // Divides the data's bar width by the pixel width per group. Example: barWidth 0.5,
            // content width 600, 12 entries over 2 sets gives 600 / 6 = 100, so 0.005 is passed.
            buffer.setBarWidth(mChart.barData.barWidth / (mChart.contentRect.width()

                    / (mChart.barData.entryCount / mChart.barData.dataSetCount.toFloat())))

            buffer.feed(data)



            // After this, every four floats in buffer.buffer are one bar's left, top, right and
            // bottom in pixels.
            trans.pointValuesToPixel(buffer.buffer)



            // if multiple colors

            val stack = data.stackSize



            barRects = if (highlightIndex != -1) {

                computeHighlightedBounds(stack, buffer)

            } else {

                computeDefaultBounds(stack, buffer)

            }



            // Each branch skips the index equal to highlightIndex, so the highlighted bar is not
            // drawn by this loop.
            when (val r = barRects!!) {

                is GroupedBarRenderer -> {

                    r.rects.forEachIndexed { index, rect ->

                        if (index != highlightIndex) {

                            val radii = cornerRadii(stack, index)

                            val path = Path().apply {

                                addRoundRect(rect, radii, Path.Direction.CCW)

                            }

                            applyFill(rect, stack, index, indexOfSet)

                            c.drawPath(path, mRenderPaint)

                            drawBorder(c, rect, path)

                        }

                    }

                }
                is StackedBarRects -> {

                    val bar = barStyle.flags

                    val stacks = r.stacks



                    when {

                        (bar and 4) != 0 -> stacks.forEachIndexed { index, rect ->

                            if (index != highlightIndex) {

                                // The outline is drawn first and the clip is applied afterwards,
                                // so segment fills stay inside the rounded outer shape;
                                // restoreToCount in finally undoes the clip even when drawing
                                // throws.
                                val checkpoint = c.save()

                                try {

                                    val bounds = rect.boundsOf()

                                    val radii = allRadii

                                    val path = Path().apply { addRoundRect(bounds, radii, Path.Direction.CCW) }
                                    drawBorder(c, bounds, path)

                                    c.clipPath(path)

                                    rect.forEachIndexed { index, entryRect ->

                                        applyFill(entryRect, stack, index, 0)

                                        val entryRadii = cornerRadii(stack, index)

                                        val entryPath = Path().apply { addRoundRect(entryRect, entryRadii, Path.Direction.CCW) }

                                        c.drawPath(entryPath, mRenderPaint)

                                    }

                                } finally {

                                    c.restoreToCount(checkpoint)

                                }

                            }

                        }
                        (bar and 2) != 0 -> stacks.forEachIndexed { index, rect ->

                            if (index != highlightIndex) {

                                // With flag 2, only the segment at index 1 of each stack is filled
                                // and outlined.
                                rect.forEachIndexed { index, entryRect ->

                                    if (index == 1) {

                                        applyFill(entryRect, stack, index, 0)

                                        val entryRadii = cornerRadii(stack, index)

                                        val entryPath = Path().apply { addRoundRect(entryRect, entryRadii, Path.Direction.CCW) }

                                        c.drawPath(entryPath, mRenderPaint)

                                        drawBorder(c, entryRect, entryPath)

                                    }

                                }

                            }

                        }

                    }

                }

            }

        }

    }
    private fun computeHighlightedBounds(stack: Int, buffer: BarBuffer): PropertyValidator {

        val values = buffer.buffer

        val barList = ArrayList<RectF>()

        // Each bar uses four consecutive floats, so the rectangle count is a quarter of the buffer
        // length.
        for (i in 0 until values.size step 4) {

            barList.add(RectF(values[i], values[i + 1], values[i + 2], values[i + 3]))

        }

        // bars are handled in groups of six; the highlighted bar keeps its place, the others are packed
        val entryStartTmp = highlightIndex / 6 * 6

        val entryBoundsTmp = entryStartTmp + 6

        val indexTmp = highlightIndex % 6

        return when {

            stack <= 1 -> {

                // subList is a view, so moving these rectangles also changes the matching ones in
                // barList, which is returned whole.
                val rects = barList.subList(entryStartTmp, minOf(entryBoundsTmp, barList.size))

                var left = rects.first().left

                val width = rects.first().width()

                // Fits the five non-highlighted bars across the group's span with four equal gaps.
                // Example: first left 0, last right 110, width 10 gives (110 - 50) / 4 = 15, so
                // bars start at 0, 25, 50, 75 and 100.
                val spacing = (rects.last().right - rects.first().left - 5 * width) / 4



                rects.forEachIndexed { i, _ ->

                    if (i != indexTmp) {

                        // The highlighted bar keeps its rectangle while the others are laid out
                        // left to right in order.
                        rects[i].left = left

                        rects[i].right = left + width

                        left += width + spacing

                    }

                }



                GroupedBarRenderer(barList)

            }
            else -> {

                val stackList = ArrayList<List<RectF>>()

                for (start in 0 until barList.size step stack) {

                    stackList.add(barList.subList(start, if (start == stack - 1) barList.size else start + stack))

                }

                // The same group-of-six packing is applied per stack, moving every segment of a
                // stack together and measuring from each stack's first segment.
                val rects = stackList.subList(entryStartTmp, minOf(entryBoundsTmp, stackList.size))

                var left = rects.first().first().left

                val width = rects.first().first().width()

                val spacing = (rects.last().first().right - rects.first().first().left - 5 * width) / 4



                rects.forEachIndexed { i, _ ->

                    if (i != indexTmp) {

                        rects[i].forEach { it.left = left; it.right = left + width }

                        left += width + spacing

                    }

                }



                StackedBarRects(stackList)

            }

        }

    }
    private fun computeDefaultBounds(stack: Int, buffer: BarBuffer): PropertyValidator {

        val values = buffer.buffer

        val rects = ArrayList<RectF>()

        for (i in 0 until values.size step 4) {

            rects.add(RectF(values[i], values[i + 1], values[i + 2], values[i + 3]))

        }



        // Without a highlight, the buffer rectangles are used unchanged, either one per bar or in
        // stacks of size stack.
        return when {

            stack <= 1 -> GroupedBarRenderer(rects)

            else -> {

                val stackList = ArrayList<List<RectF>>()

                for (start in 0 until rects.size step stack) {

                    stackList.add(rects.subList(start, if (start == stack - 1) rects.size else start + stack))

                }

                StackedBarRects(stackList)

            }

        }

    }
    companion object {

        /**
         * Yields the smallest rectangle covering all segments of one stack, used as the outer
         * outline when drawing segments clipped to it.
         */
        private fun List<RectF>.boundsOf() = RectF(

            minOf { it.left },

            minOf { it.top },

            maxOf { it.right },

            maxOf { it.bottom })

    }
}
