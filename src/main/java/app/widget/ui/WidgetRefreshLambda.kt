package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composer
import app.align.BoxAlignment
import app.chart3.IconType
import app.chart3.ImageResource
import app.chart3.TemplateCompositor
import app.chart3.TemplateStyles
import androidx.glance.unit.ResourceColorProvider
import app.category2.ForestUtils
import app.core3.HelperBase
import app.widget.compose.ContentAlignment
import app.widget.compose.WidgetComposables
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * mode is set only by which public constructor is used. showRefresh first gives 0, which draws the
 * icon or a blank placeholder. context first gives 1, which wraps mode 0 content in the refresh
 * background. Swapping argument order changes the output.
 */
internal class WidgetRefreshLambda private constructor(
    private val mode: Int,
    private val showRefresh: Boolean, private val context: Context, private val settingModel: WidgetSettingModel
) : (Composer, Int) -> Unit {
    constructor(showRefresh: Boolean, context: Context, settingModel: WidgetSettingModel) : this(0, showRefresh, context, settingModel)

    constructor(context: Context, settingModel: WidgetSettingModel, showRefresh: Boolean) : this(1, showRefresh, context, settingModel)

    override fun invoke(composer: Composer, changed: Int) {
        when (mode) {
            0 -> {
                // The placeholder is sized to the background, so the layout keeps the same width
                // whether or not the icon is drawn.
                if (showRefresh && TemplateStyles.tertiaryStyle.current == TemplateCompositor.DISABLED) {
                    // Keeps the button's space without drawing it
                    S1.j0_2.a(ForestUtils.withSize(Q1.p_2.a, context.resources.getDimensionPixelSize(R.dimen.widget_refresh_bg_size) / context.resources.displayMetrics.density), null, composer, 0)
                } else
                    HelperBase.composeSize(
                        ImageResource(IconType.Refresh.image,context.getString(R.string.widget_refresh_button_tts),ResourceColorProvider(if (WidgetHelper.isDarkMode(context, settingModel)) R.color.widget_refresh_color_dark else R.color.widget_refresh_color),52),
                        context.resources.getDimensionPixelSize(R.dimen.widget_refresh_size) / context.resources.displayMetrics.density,
                        context.resources.getDimensionPixelSize(R.dimen.widget_refresh_size) / context.resources.displayMetrics.density,composer
                    )
            }
            else -> {
                // Mode 1 centers a mode 0 instance on top of the RefreshButtonLambda background.
                WidgetComposables.instance.renderWidget(
                    WidgetComposables.pickContentLayer(RefreshButtonLambda(context, settingModel), composer),
                    BoxAlignment(ContentAlignment.Center),
                    WidgetRefreshLambda(showRefresh, context, settingModel),
                    composer
                )
            }
        }
    }
}
