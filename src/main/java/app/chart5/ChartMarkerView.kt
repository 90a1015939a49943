/*
 * Shows a popup marker above a touched bar. refreshContent fills the date or hour label and the
 * value label from the data attached to the entry. draw then paints a dashed guide line down to
 * the touch point, a rounded backdrop with a shadow, and the inflated layout. The marker is
 * skipped for bars with no value, for the hour held in dstLostHour, and for touches below the top
 * segment of a stacked bar. getOffsetForDrawingAtPoint pins the marker to the top of the chart and
 * keeps it inside the content area horizontally.
 */
package app.chart5

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.RectF
import android.icu.text.DateFormat
import android.icu.util.ULocale
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.annotation.ColorInt
import app.category2.ForestUtils
import app.datetime.Moment
import app.ui.click.isRtlLocale
import chart.render.GroupedBarRenderer
import chart.render.StackedBarRects
import com.github.mikephil.charting.components.MarkerView
import com.github.mikephil.charting.data.BarEntry
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.utils.MPPointF
import com.github.mikephil.charting.utils.Utils
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.data.chart.ChartBarColorProvider
import com.samsung.android.forest.ui.data.chart.ChartResult
import com.samsung.android.forest.ui.data.chart.MarkerSoundData
import com.samsung.android.forest.ui.data.chart.MarkerUsageData
import ui.chart.DwChart
import ui.chart.MarkerStyle
import ui.chart.barRenderer
import ui.chart.primaryYAxis
import java.text.NumberFormat
import java.time.ZonedDateTime
import java.util.Date
import java.util.Locale

/**
 * Marker view inflated from layout resource i; bits of markerType.flags decide which labels are
 * filled and how.
 */
class ChartMarkerView(
    context: Context?,
    private val markerType: MarkerStyle,
    i: Int
) :
    MarkerView(context, i) {
    /**
     * Layout direction is mirrored in the init block so the text order follows the locale.
     */
    private val markerLayout: View? = findViewById(R.id.chart_marker)
    private val dateText: TextView?
    private val usageText: TextView?
    private val linePaint: Paint
    /**
     * Gap in pixels between the canvas top and the marker top, because getOffsetForDrawingAtPoint
     * pins the marker there.
     */
    private val lineOffset = 6f
    /**
     * Hour index to hide; -1 turns off every matchesHour check and the bar-centred guide line in
     * draw.
     */
    var dstLostHour: Int = -1
    /**
     * Corner radius of the shadowed backdrop drawn behind the layout.
     */
    private val labelRadius: Float

    init {
        dateText = findViewById(R.id.index_date)
        usageText = findViewById(R.id.info_usage)

        if (markerLayout != null) {
            markerLayout.layoutDirection =
                if (isRtlLocale()) View.LAYOUT_DIRECTION_RTL
                else View.LAYOUT_DIRECTION_LTR
        }
        // Dashed stroke, 12 px drawn and 12 px gap, for the vertical guide line.
        linePaint = Paint().apply {
            style = Paint.Style.STROKE
            strokeWidth = resources.getDimension(R.dimen.chart_marker_layout_line_width)
            color = resources.getColor(R.color.dw_marker_bg_line_color, context!!.theme)
            pathEffect = DashPathEffect(floatArrayOf(12f, 12f), 0f)
        }

        labelRadius =
            context!!.resources.getDimension(R.dimen.app_detail_chart_marker_layout_radius)
    }

    /**
     * Fills usageText from the entry data, and the first matching branch wins. If the data is
     * neither MarkerSoundData nor MarkerUsageData, or no branch applies, the text stays as it was.
     */
    private fun setInfo(entry: Entry) {
        usageText?.let {
            val soundData =
                (if (entry.data is MarkerSoundData) entry.data else null) as? MarkerSoundData
            val usageData =
                (if (entry.data is MarkerUsageData) entry.data else null) as? MarkerUsageData

            // Example: range (75, 85) makes isMinError false and isMaxError true, so only the "85"
            // in the string gets the colour.
            if (markerType.flags and 0x10 != 0 && soundData != null) {
                val min = soundData.infoDecibelRange.first.toInt()
                val max = soundData.infoDecibelRange.second.toInt()
                val highlightColorResId = ChartBarColorProvider().fillOfSolid(ChartResult.FAIL)
                val colorInt = resources.getColor(highlightColorResId, context.theme)
                val format =
                    resources.getString(
                        R.string.volume_monitor_marker_db_string,
                        min,
                        max
                    )
                // A bound counts as an error at 80 or above, inclusive.
                val errorThreshold = 80
                val isMinError = min >= errorThreshold
                val isMaxError = max >= errorThreshold

                // With no error the plain formatted string is used, so no span is built.
                if (!isMinError && !isMaxError) {
                    it.text = format
                    return
                }
                val spannable = SpannableString(format)
                // Min is searched from the start and max from the end. If both bounds are 85, each
                // of the two occurrences is coloured once.
                highlightNumber(spannable, isMinError, min, colorInt, false)
                highlightNumber(spannable, isMaxError, max, colorInt, true)
                it.text = spannable
                return
            }

            // Whole-number usage is shown as a duration; any fraction of infoUsage is dropped by
            // toInt.
            if (markerType.flags and 4 != 0 && usageData != null) {
                it.text = ForestUtils.formatDuration(
                    context,
                    usageData.infoUsage.toInt()
                )
                return
            }

            // Fallback for usage data: a preset markerText takes priority over the
            // locale-formatted number.
            if (usageData != null) {
                if (usageData.markerText != null) {
                    it.text = usageData.markerText
                } else it.text = NumberFormat.getInstance().format(usageData.infoUsage)
                return
            }
        }
    }

    /**
     * Touch indices are compared with dstLostHour as they are. Other indices are mirrored to 23 -
     * i under RTL first, so with RTL, i = 21 matches a dstLostHour of 2.
     */
    fun matchesHour(i: Int, isTouch: Boolean): Boolean {
        var index = i
        if (dstLostHour == -1)
            return false

        if (isTouch) {
            return i == dstLostHour
        } else {
            if (isRtlLocale()) {
                index = 23 - i
            }
            return index == dstLostHour
        }
    }

    override fun draw(canvas: Canvas, posX: Float, posY: Float) {
        val chart = chartView as DwChart
        var cx = posX
        var idx = -1

        // Bar entry under the touch; other entry types give null and no marker.
        val e = chart.getEntryByTouchPoint(posX, posY) as? BarEntry
        if (e != null) {
            idx = e.x.toInt()
        }

        // Bar entries with y values of 0 do not need markers
        if (e == null || e.y <= 0 || matchesHour(idx, true))
            return

        // For stacked bars, the value-space y of the touch decides which segment was hit.
        if (e.isStacked) {
            val h = chart.getValuesByTouchPoint(posX, posY, chart.primaryYAxis.axisDependency)
            val accumulatedY = h.y

            var i = 0
            // find the position in the bar that was clicked
            if (e.isStacked) {
                var prevY = 0f
                var index = 0
                // Example: yVals [2, 3, 4] with touch y 6 give the ranges 0–2, 2–5 and 5–9. The
                // value 6 falls in 5–9, so i = 2, the top segment, and the marker draws. The
                // comparisons are strict, so a y exactly on a boundary leaves i at 0.
                for (yValue in e.yVals) {
                    val _y = prevY + yValue
                    if ((prevY < accumulatedY) && (accumulatedY < _y)) {
                        i = index
                        break
                    }
                    prevY = _y
                    index++
                }
            }
            // don't draw the maker, when touch out of the upper end area
            if (i != e.yVals.size - 1)
                return
        }
        // The save lets restoreToCount undo the translate below.
        val saveId = canvas.save()

        // When an hour is hidden, the guide line is moved to the centre of bar idx's rectangle
        // (the first stack rect for stacked bars). If no renderer rects exist it falls back to 0.
        if (dstLostHour != -1) {
            cx = (chartView as? DwChart)?.barRenderer?.barRects?.let {
                when (it) {
                    is StackedBarRects -> it.stacks[idx][0].centerX()
                    is GroupedBarRenderer -> it.rects[idx].centerX()
                } as Float
            } ?: 0f
        }

        // Runs from the marker's vertical middle (top at lineOffset plus half its height) down to
        // the touch y.
        canvas.drawLine(cx, height / 2f + lineOffset, cx, posY, linePaint)

        val offset = getOffsetForDrawingAtPoint(posX, posY)

        // After this translate, (0,0) is the marker's top-left, matching src.
        canvas.translate(posX + offset.x, posY + offset.y)

        val src = RectF(0f, 0f, width.toFloat(), height.toFloat())
        val srcDrawRect = RectF(src)

        with(context) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                this.style = Paint.Style.FILL
                // Transparent fill; only the shadow is visible
                this.color = Color.TRANSPARENT
                // Shadow blur comes from a dimension, offset by 0.5 px in x and y, in translucent
                // black.
                this.setShadowLayer(
                    resources.getDimension(
                        R.dimen.chart_avg_label_radius
                    ), 0.5f, 0.5f, 0x33000000
                )
            }
            canvas.drawRoundRect(
                srcDrawRect,
                labelRadius,
                labelRadius,
                paint
            )
        }

        // Draws the inflated layout at the translated origin, on top of the backdrop.
        draw(canvas)

        canvas.restoreToCount(saveId)
    }

    /**
     * Centres the marker horizontally on the point and lifts it 5 dp above it.
     */
    override fun getOffset(): MPPointF {
        return MPPointF(
            -(width / 2f),
            -height - (5 * resources.displayMetrics.density)
        )
    }

    override fun getOffsetForDrawingAtPoint(posX: Float, posY: Float): MPPointF {
        if (chartView == null)
            // Without a chart, the plain getOffset() value is returned unclamped.
            return offset
        val offset = MPPointF()
        offset.x = getOffset().x
        // Chosen so that posY + offset.y equals lineOffset, which pins the marker top near the
        // canvas top whatever the touch height.
        offset.y = -posY + lineOffset

        val chartContentRect = chartView.viewPortHandler.contentRect

        // Example: posX 10, width 100, offset.x -50 and left 20 give -40 < 20, so offset.x becomes
        // 10 and the marker starts at 20. Example: posX 500 with right 520 gives 550 > 520, so
        // offset.x becomes -80 and the marker spans 420–520.
        if (posX + offset.x < chartContentRect.left) {
            offset.x = -posX + chartContentRect.left
        } else if (posX + width + offset.x > chartContentRect.right) {
            offset.x = chartContentRect.right - posX - width
        }

        return offset
    }

    override fun refreshContent(e: Entry?, highlight: Highlight?) {
        if (e == null || e.data == null) return
        // The chain turns x into an int, stops for the hidden hour, then mirrors under RTL; e.g.
        // with RTL, x = 3 gives idx 20.
        val idx = (e as? Entry)?.let {
            return@let it.x.toInt()
        }?.let {
            if (matchesHour(it, false))
                return else it
        }?.let {
            if (isRtlLocale()) 23 - it else it
        } ?: return

        dateText?.let {
            // With flag bit 1, the Moment index carried by sound or usage data gives a date label.
            // Otherwise the hour range is shown.
            val moment = if (markerType.flags and 1 != 0 &&
                e.data is MarkerSoundData
            ) {
                (e.data as MarkerSoundData).index
            } else if (markerType.flags and 1 != 0 &&
                e.data is MarkerUsageData
            ) {
                (e.data as MarkerUsageData).index
            } else {
                null
            }
            if (moment != null) {
                // Skeletons let ICU order the fields for the locale, e.g. "Mon" and "Jan 5" in US
                // English.
                val locale = ULocale.forLocale(Locale.getDefault())
                val weekDayPattern = "EEE"
                val datePattern = "MMM d"
                val weekDayFormatter =
                    DateFormat.getInstanceForSkeleton(weekDayPattern, locale)
                val dateFormatter = DateFormat.getInstanceForSkeleton(datePattern, locale)
                it.text = moment.run {
                    // Turns the Moment's local date-time and zone into an instant for the
                    // java.util.Date formatters.
                    Date.from(ZonedDateTime.of(toLocalDateTime(), getZone()).toInstant()).run {
                        "${weekDayFormatter.format(this)}, ${dateFormatter.format(this)}"
                    }
                }
            } else {
                // Example: idx 9 gives "09:00 - 10:00". If idx + 1 is the hidden hour, the end
                // jumps one further, so idx 1 with dstLostHour 2 gives "01:00 - 03:00".
                val timeFormat = "%02d:00"
                it.text =
                    String.format(
                        timeFormat,
                        idx
                    ) + " - " +
                        String.format(
                            timeFormat,
                            (idx + 1).let { h -> if (matchesHour(h, true)) (idx + 2) % 25 else h }
                        )
            }
        }

        // Value label is set after the date so both are ready before the base class lays out the
        // view.
        setInfo(e)

        // The base MarkerView measures and lays out the view with the new text, so width and
        // height are current for draw.
        super.refreshContent(e, highlight)
    }

    private companion object {
        /**
         * Colours one occurrence of value's digits in spannable. Nothing changes when isError is
         * false or the digits are not found.
         */
        private fun highlightNumber(
            spannable: SpannableString,
            isError: Boolean,
            value: Int,
            @ColorInt highlightColor: Int,
            isMax: Boolean
        ) {
            if (isError) {
                val text = spannable.toString()
                val numberStr = value.toString()

                val start = if (isMax) {
                    text.lastIndexOf(numberStr)
                } else {
                    text.indexOf(numberStr, startIndex = 0)
                }
                if (start >= 0) {
                    val end = start + numberStr.length
                    spannable.setSpan(
                        ForegroundColorSpan(highlightColor),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                }
            }
        }
    }
}
