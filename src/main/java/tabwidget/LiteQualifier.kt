package tabwidget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.TypedValue
import android.view.View

/**
 * Indicator behind the date tab pages: a short bar under the selected column of the row, drawn
 * within the view's padding. [setColumnCount] follows the row size, [setCurrentIndex] the
 * selected tab.
 */
class LiteQualifier(context: Context) : View(context) {

    private var columnCount = 0
    private var currentIndex = 0
    private val barHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, resources.displayMetrics)
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        val value = TypedValue()
        context.theme.resolveAttribute(android.R.attr.colorAccent, value, true)
        color = value.data
    }

    fun setColumnCount(count: Int) {
        columnCount = count
        invalidate()
    }

    fun setCurrentIndex(index: Int) {
        currentIndex = index
        invalidate()
    }

    /**
     * Takes the size its parent gives exactly; otherwise no height of its own, so the tab row beside
     * it sets the height and the indicator then fills it.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
        setMeasuredDimension(getDefaultSize(suggestedMinimumWidth, widthMeasureSpec),
            if (exact) MeasureSpec.getSize(heightMeasureSpec) else suggestedMinimumHeight)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (columnCount <= 0 || currentIndex !in 0 until columnCount) return
        val contentWidth = width - paddingLeft - paddingRight
        val columnWidth = contentWidth.toFloat() / columnCount
        val column = if (layoutDirection == LAYOUT_DIRECTION_RTL) columnCount - 1 - currentIndex else currentIndex
        val left = paddingLeft + columnWidth * column + columnWidth / 4
        val bottom = (height - paddingBottom).toFloat()
        canvas.drawRoundRect(left, bottom - barHeight, left + columnWidth / 2, bottom, barHeight, barHeight, paint)
    }
}
