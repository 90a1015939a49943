package app.widget.ui

import android.content.Context
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.glance.GlanceModifier
import androidx.glance.layout.Column as GlanceColumn
import androidx.glance.layout.Row as GlanceRow
import androidx.glance.layout.fillMaxWidth as glanceFillMaxWidth
import app.chart3.LocalTemplateStyles
import app.chart3.TemplateStyle
import app.graphics.shape.ColorOps
import app.widget.data.WidgetLayoutData
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import app.widget.render.RenderUtils
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetScreenTimeUsageModel

/**
 * The legend under the screen time graph: one column per listed app, side by side, each with a
 * dot in the app's graph color, its name and, unless the widget is small, its screen time.
 */
@Composable
fun ScreenTimeLegend(context: Context, widgetData: WidgetLayoutData) {
    val model = widgetData.data as WidgetScreenTimeUsageModel
    // The graph gives the app at index i the chart color i, so the legend uses the same colors.
    val colors = ScreenTimeWidgetContent.getChartColors(context).map { ColorOps(it.value.toLong()) }
    val showScreenTime = LocalTemplateStyles.current.value != TemplateStyle.SMALL
    val dotSize = RenderUtils.dimenPx(context, R.dimen.widget_screen_time_circle_size)
    val apps = model.detailList.take(colors.size)
    if (LocalRenderTarget.current == RenderTarget.Glance) {
        GlanceRow(modifier = GlanceModifier.glanceFillMaxWidth()) {
            apps.forEachIndexed { index, app ->
                GlanceColumn(modifier = GlanceModifier.defaultWeight()) {
                    ScreenTimeAppContent(app, context, widgetData, showScreenTime, dotSize, colors, index)()
                }
            }
        }
    } else {
        Row(modifier = Modifier.fillMaxWidth()) {
            apps.forEachIndexed { index, app ->
                Column(modifier = Modifier.weight(1f)) {
                    ScreenTimeAppContent(app, context, widgetData, showScreenTime, dotSize, colors, index)()
                }
            }
        }
    }
}
