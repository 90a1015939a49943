/*
 * Draws each bar data set of a horizontal bar chart as runs of GROUP_SIZE bars, with optional
 * full-height shadows behind them. drawDataSet fills the inherited bar buffer, maps it to pixels,
 * then walks it four floats per bar. The first bar of a run is drawn through createRoundedBarPath
 * with its left corners rounded, the last with its right corners rounded, and the rest as plain
 * rectangles narrowed by barGap. The radius and gap are read from dimension resources once, at
 * construction.
 */
package chart.render

import android.content.Context
import android.graphics.Canvas
import android.graphics.Path
import android.graphics.RectF
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet
import com.github.mikephil.charting.renderer.HorizontalBarChartRenderer
import com.github.mikephil.charting.utils.Utils
import com.samsung.android.forest.R
import ui.chart.HorizontalBarChartView
import kotlin.math.ceil
import kotlin.math.min

class RoundedBarChartRenderer(context: Context, chart: HorizontalBarChartView) :
    HorizontalBarChartRenderer(chart, chart.animator, chart.viewPortHandler) {
    /**
     * Reused for every shadow bar, so drawing shadows allocates no rectangles.
     */
    private val shadowRect = RectF()
    /**
     * getDimension returns pixels, so the radius and gap need no further conversion when drawn.
     */
    private val barRadius = context.resources.getDimension(R.dimen.horizontal_chart_bar_radius)
    private val barGap = context.resources.getDimension(R.dimen.horizontal_chart_bar_gap)
    /**
     * Bar indexes 0, 24, 48 start a run and 23, 47 end one.
     */
    private val GROUP_SIZE = 24

    override fun drawDataSet(c: Canvas, dataSet: IBarDataSet, index: Int) {
        val trans = mChart.getTransformer(dataSet.axisDependency)

        mBarBorderPaint.color = dataSet.barBorderColor
        mBarBorderPaint.strokeWidth = Utils.convertDpToPixel(dataSet.barBorderWidth)

        val drawBorder = dataSet.barBorderWidth > 0f

        val phaseX = mAnimator.phaseX
        val phaseY = mAnimator.phaseY

        if (mChart.isDrawBarShadowEnabled) {
            mShadowPaint.color = dataSet.barShadowColor

            val barData = mChart.barData
            val barWidth = barData.barWidth
            val barWidthHalf = barWidth / 2.0f
            var x: Float

            var i = 0
            // Only the animated fraction of entries gets a shadow: 10 entries at phaseX 0.35 give
            // ceil(3.5) = 4, and min keeps the count within entryCount.
            val count = min(ceil((dataSet.entryCount * phaseX).toDouble()).toInt(), dataSet.entryCount)

            while (i < count) {
                val e = dataSet.getEntryForIndex(i)

                x = e.x

                shadowRect.apply {
                    left = x - barWidthHalf
                    right = x + barWidthHalf
                }

                trans.rectValueToPixel(shadowRect)

                // Shadows whose right edge lies left of the content are skipped, and the first one
                // starting past the right bound ends the loop.
                if (!mViewPortHandler.isInBoundsLeft(shadowRect.right)) {
                    i++
                    continue
                }

                if (!mViewPortHandler.isInBoundsRight(shadowRect.left)) break

                shadowRect.apply {
                    top = mViewPortHandler.contentTop()
                    bottom = mViewPortHandler.contentBottom()
                }

                c.drawRoundRect(shadowRect, barRadius, barRadius, mShadowPaint)
                i++
            }
        }

        val buffer = mBarBuffers[index]
        buffer.setPhases(phaseX, phaseY)
        buffer.setDataSet(index)
        buffer.setInverted(mChart.isInverted(dataSet.axisDependency))

        val barData = mChart.barData

        // Bar width in value units is divided by the pixel height of one entry slot: barWidth 0.8,
        // content height 480 and 48 entries over 2 sets give 480 / 24 = 20, so 0.04.
        buffer.setBarWidth(barData.barWidth / (mChart.contentRect.height() / (barData.entryCount.toFloat() / barData.dataSetCount)))
        buffer.feed(dataSet)

        trans.pointValuesToPixel(buffer.buffer)

        val isSingleColor = dataSet.colors.size == 1

        if (isSingleColor) {
            mRenderPaint.color = dataSet.color
        }

        var j = 0
        while (j < buffer.size()) {
            // Each bar holds four floats, left, top, right, bottom, so j + 2 is its right edge and
            // j its left.
            if (!mViewPortHandler.isInBoundsLeft(buffer.buffer[j + 2])) {
                j += 4
                continue
            }

            if (!mViewPortHandler.isInBoundsRight(buffer.buffer[j])) {
                break
            }

            if (!isSingleColor) {
                mRenderPaint.color = dataSet.getColor(j / 4)
            }

            val barIndex = j / 4
            // Bar 25 gives 1 and is drawn as a plain rectangle, while bar 47 gives 23 and is the
            // rounded end of its run.
            val indexInGroup = barIndex % GROUP_SIZE

            val isFirstInGroup = indexInGroup == 0
            val isLastInGroup = indexInGroup == GROUP_SIZE - 1

            val x1 = buffer.buffer[j]
            val y1 = buffer.buffer[j + 1]
            val x2 = buffer.buffer[j + 2]
            val y2 = buffer.buffer[j + 3]

            // Every bar but a run's last loses barGap on the right, leaving a gap before the next
            // bar.
            val rectRight = if (isLastInGroup) x2 else (x2 - barGap)

            when {
                isFirstInGroup -> {
                    c.drawPath(createRoundedBarPath(
                        C = RectF(x1, y1, rectRight, y2),
                        rx = barRadius,
                        ry = barRadius,
                        tl = true,
                        tr = false,
                        br = false,
                        bl = true
                    ), mRenderPaint)
                }

                isLastInGroup -> {
                    c.drawPath(createRoundedBarPath(
                        C = RectF(x1, y1, rectRight, y2),
                        rx = barRadius,
                        ry = barRadius,
                        tl = false,
                        tr = true,
                        br = true,
                        bl = false
                    ), mRenderPaint)
                }

                else -> c.drawRect(x1, y1, rectRight, y2, mRenderPaint)
            }

            if (drawBorder) {
                // drawRoundRect rounds all four corners, so run ends get barRadius on each corner
                // and middle bars stay square.
                val radius = if (isFirstInGroup || isLastInGroup) barRadius else 0f
                c.drawRoundRect(x1, y1, rectRight, y2, radius, radius, mBarBorderPaint)
            }

            j += 4
        }
    }

    companion object {
        // Builds the outline of a bar, rounding only the corners whose flag is set.
        private fun createRoundedBarPath(C: RectF, rx: Float, ry: Float, tl: Boolean, tr: Boolean, br: Boolean, bl: Boolean): Path {
            val top = C.top
            val left = C.left
            val right = C.right
            val bottom = C.bottom

            val p = Path()

            // Negative radii become zero and each radius is capped at half the side: a
            // 10-pixel-wide bar with rx 8 uses 5, so clipWidth is 0.
            val radiusX = if (rx < 0f) 0f else rx
            val radiusY = if (ry < 0f) 0f else ry

            val width = right - left
            val height = bottom - top

            val clipRx = if (radiusX > width / 2f) width / 2f else radiusX
            val clipRy = if (radiusY > height / 2f) height / 2f else radiusY

            val clipWidth = width - 2f * clipRx
            val clipHeight = height - 2f * clipRy

            // The outline starts below the top-right corner and runs counterclockwise through the
            // top, left, bottom and right edges.
            p.moveTo(right, top + clipRy)

            // A set flag draws a quadratic curve with the corner as control point, and an unset
            // flag reaches the same end point with two straight segments, so the pen position
            // matches either way.
            if (tr)
                p.rQuadTo(0f, -clipRy, -clipRx, -clipRy)
            else {
                p.rLineTo(0f, -clipRy)
                p.rLineTo(-clipRx, 0f)
            }

            p.rLineTo(-clipWidth, 0f)

            if (tl)
                p.rQuadTo(-clipRx, 0f, -clipRx, clipRy)
            else {
                p.rLineTo(-clipRx, 0f)
                p.rLineTo(0f, clipRy)
            }

            p.rLineTo(0f, clipHeight)

            if (bl)
                p.rQuadTo(0f, clipRy, clipRx, clipRy)
            else {
                p.rLineTo(0f, clipRy)
                p.rLineTo(clipRx, 0f)
            }

            p.rLineTo(clipWidth, 0f)

            if (br)
                p.rQuadTo(clipRx, 0f, clipRx, -clipRy)
            else {
                p.rLineTo(clipRx, 0f)
                p.rLineTo(0f, -clipRy)
            }

            // This ends at the start point, so close() adds no visible segment.
            p.rLineTo(0f, -clipHeight)

            p.close()

            return p
        }
    }
}
