/*
 * Builds a modifier block for a widget preview, with index choosing how the view's dimension
 * resources size it. Index 0 fills a height fraction, and 1 fills the width with pixel paddings.
 * Index 2 sets a width as a ratio of the widget width, and any other index sets a width from a
 * pixel size converted to dp.
 */
package app.timer2

import android.util.TypedValue
import androidx.compose.runtime.Composable
import app.widget.compose.LocalWidgetSize
import app.widget.compose.ModifierChain
import app.widget.render.RenderUtils
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R

// Modifier blocks sized from the view's dimension resources, chosen by index.
fun WidgetDimensionModifierLambda(
    view: AppTimerWidgetPreview,
    index: Int
): @Composable ModifierChain.() -> Unit = {
    when (index) {
        0 -> {
            val f = view.context.resources.getFloat(R.dimen.widget_large_app_timer_graph_height_ratio)
            fillHeightFraction(f)
        }
        1 -> {
            val filled = fillWidth()
            val ctx = view.context
            val bottom = RenderUtils.dimenPx(ctx, R.dimen.widget_medium_text_bottom_padding)
            filled.padding(
                start = RenderUtils.dimenPx(ctx, R.dimen.widget_horizontal_padding),
                end = RenderUtils.dimenPx(ctx, R.dimen.widget_horizontal_padding),
                bottom = bottom
            )
        }
        2 -> {
            val filled = fillWidth()
            val ctx = view.context
            // The resource holds a ratio of the widget width.
            val widgetWidth = LocalWidgetSize.current.width
            // getValue fills tv, and tv.float reads the stored ratio. For example, 0.1 times a
            // width of 300 gives 30.
            val tv = TypedValue()
            ctx.resources.getValue(R.dimen.widget_small_text_block_template_horizontal_padding, tv, true)
            filled.width(tv.float * widgetWidth, 0)
        }
        else -> {
            val filled = fillWidth()
            val ctx = view.context
            val size = ctx.resources.getDimensionPixelSize(R.dimen.medium_widget_ic_padding)
            val density = ctx.resources.displayMetrics.density
            // Dividing pixels by density gives dp, so 24 px at density 3 gives 8.
            filled.width(size / density, 0)
        }
    }
}
