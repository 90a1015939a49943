/*
 * Draws each styled row as widget text, choosing how its size is resolved by the row's text type.
 * Then, when showPreview is set, it appends one extra preview label in the subtext colour taken
 * from the widget settings.
 */
package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composable
import app.chart3.IndexedText
import app.chart3.StyledText
import androidx.glance.unit.ResourceColorProvider
import app.widget.component.TextSizes
import app.widget.component.WidgetText
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

internal class AppListRow(
    private val rows: ArrayList<StyledText>,
    private val showPreview: Boolean,
    private val context: Context,
    private val settingModel: WidgetSettingModel
) {
    @Composable
    operator fun invoke() {
        rows.forEach { row ->
            val textSize = if (row.textType == 0) TextSizes.resolveComposeDimension(context, row.text) else TextSizes.resolveLayoutDimension(context, row.text)
            WidgetText(row, textSize,600)
        }; if (showPreview) {
            // The leading space keeps the label apart from the row text drawn before it.
            IndexedText(
                " " + context.getString(R.string.widget_app_timer_preview_left),
                2, ResourceColorProvider(WidgetHelper.getSubtextColor(context, settingModel))
            ).let {
                WidgetText(it,TextSizes.resolveLayoutDimension(context,it.text),600)
            }
        }
    }
}
