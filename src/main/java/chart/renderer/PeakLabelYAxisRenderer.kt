/*
 * Renders the horizontal-axis labels of a horizontal bar chart and, for the first limit line, a
 * dashed vertical line plus a "peak" pill above the content top. The standard limit-line pass is
 * suppressed, so the line comes only from renderAxisLabels. That method also reconfigures the
 * inherited limit-line paint on each call. The text paint is centre-aligned, and its font scale is
 * capped at 1.
 */
package chart.renderer

import android.content.Context
import android.content.res.Configuration
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import com.github.mikephil.charting.components.YAxis
import com.github.mikephil.charting.renderer.YAxisRendererHorizontalBarChart
import com.github.mikephil.charting.utils.Utils
import com.samsung.android.forest.R
import ui.chart.HorizontalBarChartView
import kotlin.math.max
import kotlin.math.min

class PeakLabelYAxisRenderer(
    private val ctx: Context,
    horizontalBarChartView: HorizontalBarChartView,
    yAxis: YAxis
) : YAxisRendererHorizontalBarChart(
    horizontalBarChartView.viewPortHandler,
    yAxis,
    horizontalBarChartView.getTransformer(yAxis.axisDependency)
) {

    private val resources = ctx.resources
    private val padding = 2f
    private val labelOffset = 7f

    private val textPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = resources.getColor(R.color.dw_data_index_selected_text_color, ctx.theme)

            val configuration = Configuration(resources.configuration)
            if (configuration.fontScale > 1f) {
                configuration.fontScale = 1f
            }
            val secContext = ctx.createConfigurationContext(configuration)
            val secResources = secContext.resources
            textSize = secResources.getDimension(R.dimen.chart_avg_label_text_size)
            textAlign = Paint.Align.CENTER

            typeface = Typeface.create(Typeface.create("sec", Typeface.NORMAL), 400, false)
        }

    private val bgPaint =
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            color = resources.getColor(R.color.avg_label_bg_color, ctx.theme)
        }

    override fun renderLimitLines(c: Canvas) {
        // The limit line is drawn in renderAxisLabels instead.
        return
    }

    override fun renderAxisLabels(c: Canvas) {
        super.renderAxisLabels(c)

        val limitLines = mYAxis.limitLines
        if (limitLines == null || limitLines.isEmpty()) return
        
        val limitLine = mYAxis.limitLines.firstOrNull() ?: return
        val value = limitLine.limit
        val text = ctx.getString(R.string.peak)

        // The limit value is mapped through the transformer, and only the x component of the
        // resulting point is used.
        val x = mTrans.getPixelForValues(value, 0f).x.toFloat()

        // Compute y position with padding
        val fontMetrics = textPaint.fontMetrics
        // The baseline is placed so the text's descent ends padding + labelOffset (9 px) above the
        // content top.
        val yOffset = mViewPortHandler.contentTop() - padding - fontMetrics.descent - labelOffset
        val y = yOffset

        val color = resources.getColor(
            R.color.dw_graph_line_limit_color_no_theme,
            ctx.theme
        )
        mLimitLinePaint.color = color
        mLimitLinePaint.strokeWidth = 2f
        mLimitLinePaint.pathEffect = DashPathEffect(
            floatArrayOf(12f, 12f),
            0f
        )

        // The dashed line runs from the label baseline down to the content bottom, and the pill
        // drawn afterwards covers its upper end.
        c.drawLines(
            floatArrayOf(
                x,
                y, x, mViewPortHandler.contentBottom()
            ), mLimitLinePaint
        )

        val metrics = textPaint.fontMetrics
        val textWidth = textPaint.measureText(text)
        // Half the pill width, including 10 px of margin on each side of the text.
        val halfBox = textWidth / 2f + 10f

        val startX = mViewPortHandler.contentLeft() + halfBox
        val endX = mViewPortHandler.contentRight() - halfBox
        // The pill centre is clamped so the pill stays within the content horizontally. For
        // example, content 0..300 and text 40 wide give halfBox 30, so a line at x 290 gets a pill
        // centred at 270 spanning 240..300, while the line itself stays at 290.
        val centerX = min(endX, max(startX, x))

        val textTop = y + metrics.ascent
        val textBottom = y + metrics.descent

        val rect = RectF(
            centerX - halfBox,
            textTop - 3f,
            centerX + halfBox,
            textBottom + 3f
        )

        val radiusDp = resources.getDimension(R.dimen.chart_avg_label_radius)
        val cornerRadius = Utils.convertDpToPixel(radiusDp)

        // A transparent, shadow-only fill painted before the background.
        val shadowPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.FILL
            this.color = 0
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

        c.drawText(
            text,
            (rect.left + rect.right) / 2f,
            y,
            textPaint
        )
    }
}
