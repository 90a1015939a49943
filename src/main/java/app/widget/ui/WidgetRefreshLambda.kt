package app.widget.ui

import android.content.Context
import androidx.compose.runtime.Composable
import app.widget.box.BoxAlignment
import androidx.glance.ImageProvider
import app.chart3.ImageResource
import app.widget.render.RenderTarget
import app.widget.render.LocalRenderTarget
import androidx.glance.unit.ResourceColorProvider
import app.category2.ForestUtils
import app.widget.component.WidgetImage
import app.widget.compose.BoxAlignmentOption
import app.widget.compose.WidgetComposables
import app.forest.coroutine.WidgetHelper
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

/**
 * mode is set only by which public overload is used. showRefresh first gives 0, which draws the
 * icon or a blank placeholder. context first gives 1, which wraps mode 0 content in the refresh
 * background. Swapping argument order changes the output.
 */
private fun WidgetRefreshLambda(
    mode: Int,
    showRefresh: Boolean, context: Context, settingModel: WidgetSettingModel
): @Composable () -> Unit = {
    run {
        when (mode) {
            0 -> {
                // The placeholder is sized to the background, so the layout keeps the same width
                // whether or not the icon is drawn.
                if (showRefresh && LocalRenderTarget.current == RenderTarget.Compose) {
                    // Keeps the button's space without drawing it
                    WidgetComposables.renderSpacer(WidgetComposables.buildModifier { (context.resources.getDimensionPixelSize(R.dimen.widget_refresh_bg_size) / context.resources.displayMetrics.density).let { size(it, it) } })
                } else
                    WidgetImage(
                        ImageResource(ImageProvider(R.drawable.widget_ic_refresh),context.getString(R.string.widget_refresh_button_tts),color = ResourceColorProvider(if (WidgetHelper.isDarkMode(context, settingModel)) R.color.widget_refresh_color_dark else R.color.widget_refresh_color)),
                        context.resources.getDimensionPixelSize(R.dimen.widget_refresh_size) / context.resources.displayMetrics.density,
                        context.resources.getDimensionPixelSize(R.dimen.widget_refresh_size) / context.resources.displayMetrics.density
                    )
            }
            else -> {
                // Mode 1 centers a mode 0 instance on top of the RefreshButtonLambda background.
                WidgetComposables.renderBox(
                    WidgetComposables.buildModifier(RefreshButtonLambda(context, settingModel)),
                    BoxAlignment(BoxAlignmentOption.Center),
                    WidgetRefreshLambda(showRefresh, context, settingModel)
                )
            }
        }
    }
}

/**
 * The refresh icon, or while [showRefresh] in the preview a blank of the same size.
 */
internal fun WidgetRefreshLambda(showRefresh: Boolean, context: Context, settingModel: WidgetSettingModel) =
    WidgetRefreshLambda(0, showRefresh, context, settingModel)

/**
 * The refresh icon centred on its round, tappable background.
 */
internal fun WidgetRefreshLambda(context: Context, settingModel: WidgetSettingModel, showRefresh: Boolean) =
    WidgetRefreshLambda(1, showRefresh, context, settingModel)
