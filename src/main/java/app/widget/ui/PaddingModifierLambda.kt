/*
 * Turns a type code into a modifier chain used for spacing and sizing in the widget layouts. Most
 * cases read a pixel dimension resource and divide it by display density to get dp. Types 5 and 7
 * instead read a float ratio for a fractional height. Codes outside 0 to 8 fall to the else branch
 * rather than failing.
 */
package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composable
import app.widget.compose.ModifierChain
import app.forest.coroutine.WidgetHelper
import app.widget.render.RenderUtils
import com.samsung.android.forest.R

internal fun PaddingModifierLambda(
    context: Context,
    type: Int
): @Composable ModifierChain.() -> Unit = {
    val buildModifier = this
        when (type) {
            // Pixels divided by density give dp: a 36px top padding at density 3.0 becomes 12.
            0 -> { buildModifier.fillHeight().padding(top = context.resources.getDimensionPixelSize(R.dimen.refresh_area_top_padding) / context.resources.displayMetrics.density,end = context.resources.getDimensionPixelSize(R.dimen.refresh_area_end_padding) / context.resources.displayMetrics.density)}
            // Leaves room for the refresh button unless it is hidden
            1 -> { buildModifier.wrapContent().padding(end = RenderUtils.dimenPx(context, R.dimen.widget_default_padding) + (if (!RenderUtils.isRefreshHidden()) RenderUtils.dimenPx(context, R.dimen.widget_refresh_size) else 0f))}
            // Types 2 and 3 build the same square; ScreenTimeAppContent puts one on each side of
            // the app name.
            2 -> { buildModifier.squareSize(context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_circle_margin) / context.resources.displayMetrics.density) }
            3 -> { buildModifier.squareSize(context.resources.getDimensionPixelSize(R.dimen.widget_screen_time_circle_margin) / context.resources.displayMetrics.density) }
            4 -> { buildModifier.squareSize(context.resources.getDimensionPixelSize(R.dimen.widget_small_wide_screen_time_app_info_bottom_margin) / context.resources.displayMetrics.density)}
            5 -> { buildModifier.fillHeightFraction(context.resources.getFloat(R.dimen.widget_small_graph_height_ratio)) }
            // Types 6 and 8 fill the width, then set a width taken from a dimension resource.
            6 -> { buildModifier.fillWidth().width(context.resources.getDimensionPixelSize(R.dimen.widget_default_padding) / context.resources.displayMetrics.density) }
            7 -> { buildModifier.fillHeightFraction(context.resources.getFloat(R.dimen.widget_medium_screen_time_graph_height_ratio))}
            8 -> { buildModifier.fillWidth().width(context.resources.getDimensionPixelSize(R.dimen.medium_widget_ic_padding) / context.resources.displayMetrics.density) }
            else -> { buildModifier.squareSize(context.resources.getDimensionPixelSize(R.dimen.widget_small_wide_screen_time_start_padding_graph) / context.resources.displayMetrics.density) }
        }
}
