/*
 * Holds the numbered content blocks that AppTimerWidgetPreview composes, one per caseIndex, each
 * bound to its owner preview. The cases form chains: an outer case builds a modifier and a column
 * or box, then invokes a lower-numbered case as its child. The chains end in leaf cases that draw
 * the progress row (0), the remaining-time label (4) or the title with the timer (8 and 9). Case 3
 * calls back into the owner's render methods, so control passes back and forth between the two
 * classes.
 */
package app.timer2

import app.widget.vertical.VerticalArrangementOption
import android.content.Context
import android.graphics.BlendMode
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.InternalComposeApi
import app.widget.column.VerticalArrangement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.glance.ImageProvider
import androidx.glance.unit.ColorProvider
import app.widget.component.TextSizes
import app.category2.ForestUtils
import app.chart3.ImageResource
import app.widget.component.WidgetText
import app.chart3.StyledText
import app.chart3.TemplateElement
import app.chart3.LocalTemplateStyles
import app.ui.click.AppTimerIcons
import app.widget.compose.WidgetComposables
import app.widget.ui.ScreenTimeWidgetContent
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.AppTimerStateType
import app.forest.coroutine.WidgetHelper
import progress.ProgressRowComposables
import theme.WidgetThemes

/** Composable content blocks of [AppTimerWidgetPreview], selected by [caseIndex]. */
@OptIn(InternalComposeApi::class)
internal class PreviewContentLambda(
    val caseIndex: Int,
    val owner: AppTimerWidgetPreview,
) {
  @Composable
  operator fun invoke() {
    val owner = this.owner

    when (caseIndex) {
      0 -> {
        val context = owner.context
          // The timer is shown before the row is built; passing true here differs from case 4,
          // which leaves that parameter at its default.
          ScreenTimeWidgetContent.APP_TIMER.showTimer(context, owner.appTimer, owner.widgetSetting, true)
          val content = WidgetComposables.buildModifier(
            WidgetDimensionModifierLambda(owner, 0))
          val data = owner.appTimer
          val iconData = data.iconData
          // Used time is the daily limit minus what remains; for example, a 60-minute limit with
          // 15 minutes left gives 2,700,000 ms used.
          val usedTime = data.totalLimitTimeForTodayInMilli - data.remainedTimeInMilli
          val icon = Icon.createWithResource(context, AppTimerIcons.findIconByKey(iconData.getKeyOrDefault()).drawableRes)
          // Tinting with SRC_IN recolors the whole icon glyph with the preview color, as
          // renderIconBitmap does for its bitmap.
          icon.setTint(context.resources.getColor(R.color.dw_app_timer_icon_preview_color, context.theme))
          icon.setTintBlendMode(BlendMode.SRC_IN)
          val image = ImageResource(ImageProvider(icon))
          val setting = owner.widgetSetting
          val contentColor = WidgetThemes.rememberColors(context, setting).contentColor
          val element = when (data.state) {
            // States without an active limit show the icon with empty text and zero progress, and
            // pass no bar color.
            AppTimerStateType.TIMER_OFF, AppTimerStateType.NO_LIMIT -> {
              val text = StyledText("")
              TemplateElement(0.0f, image, text, null, contentColor, 212)
            }
            // An exceeded timer shows the used time as text but keeps progress 0 and draws no bar.
            AppTimerStateType.OVER -> {
              val text = StyledText(ForestUtils.formatDuration(context, usedTime))
              TemplateElement(0.0f, image, text, null, contentColor, 212)
            }
            else -> {
              // Continuing the example, 2,700,000 / 3,600,000 gives 0.75 of the bar filled.
              val progress = usedTime.toFloat() / data.totalLimitTimeForTodayInMilli
              val text = StyledText(ForestUtils.formatDuration(context, usedTime))
              var barColor = Color(data.iconData.getColorOrRandom())
              if (WidgetHelper.isDarkMode(context, setting)) {
                // Blend the icon color towards the overlay color by the overlay's alpha
                val overlay = Color(context.getColor(R.color.dw_app_timer_widget_icon_data_overlay_color))
                // For example, an overlay alpha of 0.2 moves the bar color 20% of the way toward
                // the overlay color.
                barColor = lerp(barColor, overlay, overlay.alpha)
              }
              TemplateElement(progress, image, text, ColorProvider(barColor), contentColor, 196)
            }
          }
          ProgressRowComposables.render(content, element)
      }
      1 -> {
          // Plain column around the progress row, reached from case 2.
          WidgetComposables.renderColumn(
            WidgetComposables.buildModifier(),
            content = { PreviewContentLambda(0, owner)() })
      }
      2 -> {
          // Wrap-content box so the column inside takes only the size it needs; entered from
          // renderCompactLayout.
          WidgetComposables.renderBox(
            WidgetComposables.buildModifier(ModifierBuilderLambda.wrapContent),
            content = { PreviewContentLambda(1, owner)() })
      }
      3 -> {
          // Pick the layout that fits the current widget size
          val size = LocalTemplateStyles.current.value
          // The style value is matched exactly against 2, 4 and 8; any other value falls through
          // to the compact layout.
          if (size == 2) {
            // The render methods create cases 8, 10, 7 and 2, and none of those chains leads back
            // to case 3, so this case never recurses into itself.
            owner.renderColumnLayout()
            } else if (size == 4) {
            owner.renderIconBitmap()
            } else if (size == 8) {
            owner.renderEmptyLayout()
            } else {
            owner.renderCompactLayout()
            }
      }
      4 -> {
          val content = ScreenTimeWidgetContent.APP_TIMER
          val context = owner.context
          content.showTimer(context, owner.appTimer, owner.widgetSetting)
          // The label appears only while the timer is PROGRESSING, and its leading space separates
          // it from the timer text before it.
          if (owner.appTimer.state == AppTimerStateType.PROGRESSING) {
            val widgetSetting = owner.widgetSetting
            val label = " " + context.getString(R.string.widget_app_timer_preview_left)
            val colorRes = WidgetHelper.getSubtextColor(context, widgetSetting)
            // The subtext color from WidgetHelper sets the label apart from the main content
            // color.
            val color = ColorProvider(colorRes)
            WidgetText(
              StyledText(label, color, 2),
              TextSizes.resolveComposeDimension(context, label), 400)
          }
      }
      5 -> {
          // Column around the timer and label, reached from case 6.
          WidgetComposables.renderColumn(
            WidgetComposables.buildModifier(),
            content = { PreviewContentLambda(4, owner)() })
      }
      6 -> {
          val composables = WidgetComposables
          // Dimension variant 1 sizes this bottom-aligned column; it is entered from case 7.
          val content = WidgetComposables.buildModifier(
            WidgetDimensionModifierLambda(owner, 1))
          val widgetVAlignment = VerticalArrangementOption.Bottom
          composables.renderColumn(content, VerticalArrangement(widgetVAlignment),
            content = { PreviewContentLambda(5, owner)() })
      }
      7 -> {
          // Secondary wrap-content box, reached from renderEmptyLayout.
          WidgetComposables.renderBox(
            WidgetComposables.buildModifier(ModifierBuilderLambda.wrapContentSecondary),
            content = { PreviewContentLambda(6, owner)() })
      }
      8 -> {
        val context = owner.context
        val data = owner.appTimer
          val appName = data.title
          // The title is capped at three lines, and its text size is resolved from the context
          // together with the title string.
          WidgetText(
            StyledText(appName, null, 2, maxLines = 3),
            TextSizes.resolveComposeDimension(context, data.title), 600)
          ScreenTimeWidgetContent.APP_TIMER.showTimer(context, owner.appTimer, owner.widgetSetting, true)
      }
      // Same content as case 8; case 8 is reached from renderColumnLayout and case 9 from the
      // fallback branch below.
      9 -> {
        val context = owner.context
        val data = owner.appTimer
          val appName = data.title
          WidgetText(
            StyledText(appName, null, 2, maxLines = 3),
            TextSizes.resolveComposeDimension(context, data.title), 600)
          ScreenTimeWidgetContent.APP_TIMER.showTimer(context, owner.appTimer, owner.widgetSetting, true)
      }
      else -> {
          // Fallback for every index not matched above; renderIconBitmap reaches it with index 10.
          val composables = WidgetComposables
          val content = WidgetComposables.buildModifier(
            WidgetDimensionModifierLambda(owner, 3))
          val widgetVAlignment = VerticalArrangementOption.CenterVertically
          composables.renderColumn(content, VerticalArrangement(widgetVAlignment),
            content = { PreviewContentLambda(9, owner)() })
      }
    }
  }
}
