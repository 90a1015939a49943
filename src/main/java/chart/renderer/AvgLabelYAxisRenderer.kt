/*
 * Draws the right-axis labels as usual, then overlays a rounded "avg" pill on the axis side at the
 * height of the first limit line. The pill's top is computed in pixels and moved off a band around
 * the content's vertical centre and a band around the content top. It is then clamped so the pill
 * stays inside the content. The text and background paints are built once; the shadow paint and
 * label geometry are rebuilt on every renderAxisLabels call, which also resets textPaint's
 * alignment.
 */
package chart.renderer

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRenderer
import com.github.mikephil.charting.utils.Utils
import com.samsung.android.forest.R
import ui.chart.DwChart
import kotlin.math.max
import kotlin.math.min

class AvgLabelYAxisRenderer(
    private val ctx: Context,
    chart: DwChart,
    axis: YAxis
) : YAxisRenderer(
    chart.viewPortHandler,
    axis,
    chart.getTransformer(YAxis.AxisDependency.RIGHT)
) {

    private val resources = ctx.resources
    private val padding = 2f

    private val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.dw_data_index_selected_text_color, ctx.theme)

            // Font scale is capped at 1 through a copied configuration, so an sp-based text size
            // never grows past its base value when system fonts are enlarged, while smaller scales
            // still shrink it.
            val configuration = Configuration(resources.configuration)
            if (configuration.fontScale > 1f) {
                configuration.fontScale = 1f
            }
            val secContext = ctx.createConfigurationContext(configuration)
            val secResources = secContext.resources
            textSize = secResources.getDimension(R.dimen.chart_avg_label_text_size)

            typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
        }

    private val bgPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = resources.getColor(R.color.avg_label_bg_color, ctx.theme)
        }

    override fun renderAxisLabels(c: Canvas) {

        super.renderAxisLabels(c)

        val limitLines = mYAxis.limitLines
        if (limitLines == null || limitLines.isEmpty()) return

        if (mYAxis.limitLines == null || mYAxis.limitLines.isEmpty()) return

        val text = ctx.getString(R.string.avg)
        val metrics = textPaint.fontMetrics
        val textHeight = metrics.descent - metrics.ascent
        // The pill height is the font's ascent-to-descent span plus padding on both sides,
        // truncated to whole pixels for the placement math below.
        val labelTotalHeight = textHeight + padding * 2
        val totalHeightInt = labelTotalHeight.toInt()

        val topLimitLine = mYAxis.limitLines.firstOrNull()
        val top: Float = topLimitLine?.let { limitLine ->
            val value = limitLine.limit
            val limitPixelY = mTrans.getPixelForValues(0f, value).y.toFloat()
            val halfHeight = totalHeightInt / 2f
            val baseStart = limitPixelY - halfHeight
            var baseEnd = baseStart + totalHeightInt

            //handle out of bound
            val ymin = mViewPortHandler.contentTop() - halfHeight - padding
            val ymax = mViewPortHandler.contentTop() + halfHeight + padding
            val yCenter = mViewPortHandler.contentCenter.y
            val foldymin = yCenter - halfHeight - padding
            val foldymax = yCenter + halfHeight + padding

            // Worked example: text height 20 gives a 24 px pill with a half-height of 12, and a
            // centre y of 200 gives foldymin 186 and foldymax 214. A limit at y 195 spans 183..207
            // and overlaps that band. Since 195 < 200, the pill moves above the band to start at
            // 186 - 24 - 2 = 160.
            val finalStart = when {
                baseEnd < foldymin || baseStart > foldymax -> {
                    baseStart
                }
                limitPixelY < yCenter -> {
                    (foldymin - totalHeightInt - padding).also {
                        baseEnd = it + totalHeightInt
                    }
                }
                else -> {
                    (foldymax + padding).also {
                        baseEnd = it + totalHeightInt
                    }
                }
            }

            // In a second pass against the band around the content top, a pill that overlaps it is
            // pushed to start just below it at ymax + padding; otherwise the first-pass start is
            // kept.
            val finalab = when {
                baseEnd < ymin || finalStart > ymax -> {
                    finalStart
                }
                else -> {
                    ymax + padding
                }
            }

            val clampedRight = mViewPortHandler.contentTop()

            val clampedLeft =
                mViewPortHandler.contentBottom() - totalHeightInt

            // The final clamp keeps the top between the content top and the content bottom minus
            // the pill height, so the whole pill stays in the content area.
            min(clampedLeft, max(clampedRight, finalab))
        } ?: run {
            mViewPortHandler.contentCenter.y - totalHeightInt / 2f
        }


        // ascent is negative, so the baseline lands far enough below top for the glyphs to begin
        // padding pixels under it.
        val y = top + padding - metrics.ascent

        // Left-axis labels are right-aligned against the left offset, and other labels are
        // left-aligned just right of the content. The rect below widens away from x to match.
        val x = if (mYAxis.axisDependency == YAxis.AxisDependency.LEFT) {
            textPaint.textAlign = Paint.Align.RIGHT
            mViewPortHandler.offsetLeft() - mYAxis.xOffset
        } else {
            textPaint.textAlign = Paint.Align.LEFT
            mViewPortHandler.contentRight() + mYAxis.xOffset
        }

        val textWidth = textPaint.measureText(text)
        val textTop = y + textPaint.ascent()
        val textBottom = y + textPaint.descent()

        // The background extends 10 px beyond the text horizontally and 3 px beyond the ascent and
        // descent vertically.
        val rect = RectF(
            if (textPaint.textAlign == Paint.Align.RIGHT)
                x - textWidth - 10f
            else
                x - 10f,
            textTop - 3f,
            if (textPaint.textAlign == Paint.Align.RIGHT)
                x + 10f
            else
                x + textWidth + 10f,
            textBottom + 3f
        )

        val radiusDp = resources.getDimension(R.dimen.chart_avg_label_radius)
        val cornerRadius = Utils.convertDpToPixel(radiusDp)

        // A transparent fill carrying only a shadow layer, drawn before the background so the
        // background and text paint over it.
        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = 0
            setShadowLayer(
                ctx.resources.getDimension(R.dimen.chart_avg_label_radius),
                0.5f,
                0.5f,
                0x33000000
            )
        }

        // Draw the drop shadow
        c.drawRoundRect(rect, cornerRadius, cornerRadius, shadowPaint)

        // 2. Draw background
        c.drawRoundRect(rect, cornerRadius, cornerRadius, bgPaint)

        // 3. Draw label text on top
        c.drawText(text, x, y, textPaint)
    }
}
