package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composer
import app.chart3.IndexedText
import androidx.glance.unit.ResourceColorProvider
import app.graphics.shape.ColorOps
import app.widget.compose.WidgetComposables
import app.forest.coroutine.WidgetHelper
import app.widget.data.WidgetLayoutData
import app.smp.action.SmpHelper
import app.core3.CommonUtils
import app.category2.ForestUtils
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeAppItem

/**
 * Renders one app's colored bar, its name and, optionally, its screen time. index picks the bar
 * color from items and must be in range.
 */
internal class ScreenTimeAppContent(
    private val appItem: WidgetScreenTimeAppItem,
    private val context: Context,
    private val viewState: WidgetLayoutData,
    private val showScreenTime: Boolean,
    private val graphHeight: Float,
    private val items: List<ColorOps>,
    private val index: Int
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, changed: Int) {
        val w = viewState.widgetSetting
        WidgetComposables.instance.let {
            it.renderWidget(WidgetComposables.pickContentLayer(AppBarsModifierLambda(graphHeight, items, index),composer),null, AppTimerIcon.barContent,composer)
            // The spacers and texts are emitted in order: bar, spacer 2, name, spacer 3, time.
            it.renderPreview(WidgetComposables.pickContentLayer(PaddingModifierLambda(context, 2),composer))
            val name = appItem.appName
            // The size is computed once from the name and reused for the time line, so both lines
            // match.
            val textSize = SmpHelper.resolveLayoutDimension(context, name, composer)
            // The name uses weight 400 and the time uses 600.
            CommonUtils.TextContent(
                IndexedText(
                    name,
                    2,
                    ResourceColorProvider(
                        WidgetHelper.getSubtextColor(context, w)
                    )
                ), textSize,400, composer
            )
            it.renderPreview(WidgetComposables.pickContentLayer(PaddingModifierLambda(context, 3),composer))
            // When the time is hidden, spacer 3 is still emitted below the name.
            if (showScreenTime) {
                CommonUtils.TextContent(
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
                    ), textSize,600, composer
                )
            }
        }
    }
}
