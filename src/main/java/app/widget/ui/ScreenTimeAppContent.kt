/*
 * Renders one app's entry in the screen-time list: a dot coloured from items[index], a spacer, the
 * app name, another spacer and, when showScreenTime is true, the app's formatted screen time. Both
 * texts take the subtext colour from the widget settings held in viewState.
 */
package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composable
import app.chart3.IndexedText
import androidx.glance.unit.ResourceColorProvider
import app.graphics.shape.ColorOps
import app.widget.compose.WidgetComposables
import app.forest.coroutine.WidgetHelper
import app.widget.data.WidgetLayoutData
import app.widget.component.TextSizes
import app.widget.component.WidgetText
import app.category2.ForestUtils
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeAppItem

internal class ScreenTimeAppContent(
    private val appItem: WidgetScreenTimeAppItem,
    private val context: Context,
    private val viewState: WidgetLayoutData,
    private val showScreenTime: Boolean,
    private val dotSize: Float,
    private val items: List<ColorOps>,
    private val index: Int
) {
    @Composable
    operator fun invoke() {
        val w = viewState.widgetSetting
        WidgetComposables.let {
            // The box has empty content, so only its modifier's sized, coloured background is
            // drawn.
            it.renderBox(WidgetComposables.buildModifier(AppBarsModifierLambda(dotSize, items, index)), content = {})
            it.renderSpacer(WidgetComposables.buildModifier(PaddingModifierLambda(context, 2)))
            val name = appItem.appName
            // The size is worked out from the name and reused for the duration text, so both lines
            // match.
            val textSize = TextSizes.resolveLayoutDimension(context, name)
            WidgetText(
                IndexedText(
                    name,
                    2,
                    ResourceColorProvider(
                        WidgetHelper.getSubtextColor(context, w)
                    )
                ), textSize,400
            )
            // Type 3 gives the same square spacer as type 2.
            it.renderSpacer(WidgetComposables.buildModifier(PaddingModifierLambda(context, 3)))
            if (showScreenTime) {
                // When showScreenTime is false the duration is omitted entirely, with no
                // placeholder keeping its space.
                WidgetText(
                    IndexedText(
                        ForestUtils.formatDuration(
                            context,
                            appItem.screenTime
                        ),
                        2,
                        ResourceColorProvider(
                            WidgetHelper.getSubtextColor(
                                context,
                                w
                            )
                        )
                    ), textSize,600
                )
            }
        }
    }
}
