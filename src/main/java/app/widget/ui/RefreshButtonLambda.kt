/*
 * Builds the refresh button's background chain. It sizes a square from a dimension resource and
 * fills it with a theme colour whose alpha comes from an opacity table, passing half the size to
 * background. It then attaches a click that starts the widget service with the refresh intent and
 * a theme ripple, unless the chain is kind 0.
 */
package app.widget.ui

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.glance.appwidget.action.actionStartService
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import app.widget.compose.ModifierChain
import app.forest.coroutine.WidgetHelper
import app.graphics.shape.ColorConverter
import app.graphics.shape.ColorOps
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

internal fun RefreshButtonLambda(
    context: Context, settingModel: WidgetSettingModel
): @Composable ModifierChain.() -> Unit = {
    run { val buildModifier = this
        val sized = buildModifier.squareSize(context.resources.getDimensionPixelSize(R.dimen.widget_refresh_bg_size) / context.resources.displayMetrics.density)
        // The resolved opacity level's index picks an entry from the integer array read below, so
        // it must lie within that array's bounds.
        val opacityLevel = WidgetHelper.resolveOpacity(context, settingModel).index
        val (colorRes, opacityRes) = if (WidgetHelper.isDarkMode(context, settingModel)) {
            R.color.widget_refresh_bg_color_dark to R.array.widget_refresh_bg_opacity_dark
        } else {
            R.color.widget_refresh_bg_color to R.array.widget_refresh_bg_opacity
        }
        // The entries are percentages: a value of 80 becomes alpha 0.8 through the 0.01f factor.
        val opacity = context.resources.getIntArray(opacityRes)[opacityLevel]
        val chain = sized
            .background(
                ColorOps.withAlpha(
                    ColorConverter.fromArgb(context.getColor(colorRes)),
                    opacity * 0.01f
                ),
                context.resources.getDimensionPixelSize(R.dimen.widget_refresh_bg_size) / context.resources.displayMetrics.density / 2
            )
        // Setting both the package and an explicit component makes the intent target the named
        // service class in this app's package.
        val action = actionStartService(Intent("com.samsung.android.forest.ACTION_REFRESH").apply {
            setPackage(
                context.packageName
            )
            this.component = ComponentName(
                context.packageName,
                "com.samsung.android.forest.widget.service.DwWidgetService"
            )
        })
        val rippleRes = if (WidgetHelper.isDarkMode(
                context,
                settingModel
            )
        ) R.drawable.widget_refresh_button_ripple_dark else R.drawable.widget_refresh_button_ripple
        // Chains of kind 0 get no click action
        when (chain.kind) {
            0 -> {}
            else -> {
                // clickable returns a new modifier, so it is written back to the chain for the
                // click to apply.
                val modifier = chain.modifier as GlanceModifier
                chain.modifier = modifier.clickable(action, rippleRes)
            }
        }
    }
}
