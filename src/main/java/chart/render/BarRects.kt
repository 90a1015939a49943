package chart.render

import android.graphics.RectF

/**
 * The pixel rectangles of the bars RoundedBarRenderer drew last: one per bar, or one list per
 * stack. The marker and the x-axis renderer place themselves by them.
 */
sealed class BarRects

/** One rectangle per bar, in entry order. */
class GroupedBarRenderer(val rects: ArrayList<RectF>) : BarRects()

/** One list of segment rectangles per stacked bar, bottom segment first. */
class StackedBarRects(val stacks: ArrayList<List<RectF>>) : BarRects()
