package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composer
import app.chart3.IndexedText
import app.color.ResourceColorProvider
import app.layout.PaddingTransform
import app.smp.action.SmpHelper
import app.core3.CommonUtils
import app.util3.SchemaUtils
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

internal class AppListRow(
    private val rows: ArrayList<IndexedText>,
    private val showPreview: Boolean,
    private val context: Context,
    private val settingModel: WidgetSettingModel
) :
    (PaddingTransform, Composer, Int) -> Unit {
    /**
     * Each row is drawn in list order. An empty list draws only the optional preview line.
     */
    override fun invoke(rowScope: PaddingTransform, composer: Composer, changed: Int) {
        rows.forEach { row ->
            val textSize = if (row.sizeMode == 0) SmpHelper.resolveComposeDimension(context, row.text, composer) else SmpHelper.resolveLayoutDimension(context, row.text, composer)
            CommonUtils.TextContent(row, textSize,600, composer)
        }; if (showPreview) {
            // The preview line always comes after every row and uses the subtext color.
            IndexedText(
                SchemaUtils.joinWith(" ",context.getString(R.string.widget_app_timer_preview_left)),
                2, ResourceColorProvider(WidgetHelper.getSubtextColor(context, settingModel))
            ).let {
                CommonUtils.TextContent(it,SmpHelper.resolveLayoutDimension(context,it.text, composer),600, composer)
            }
        }
    }
}
