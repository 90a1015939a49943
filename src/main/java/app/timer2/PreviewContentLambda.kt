package app.timer2

import alignment.VerticalAlign
import android.content.Context
import android.graphics.BlendMode
import android.graphics.drawable.Icon
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.lerp
import androidx.glance.ImageProvider
import androidx.glance.unit.ColorProvider
import app.apptimer2.MultiPurposeAdapter
import app.category2.ForestUtils
import app.chart3.ImageResource
import app.chart3.IndexedText
import app.chart3.StyledText
import app.chart3.TemplateElement
import app.chart3.TemplateStyles
import app.ui.click.AppIconRegistry
import app.widget.compose.WidgetComposables
import app.widget.ui.ScreenTimeWidgetContent
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.AppTimerStateType
import modifier.TextModifiers
import progress.ProgressRowComposables
import setting.WidgetSettingUtils
import text.TextComposables
import theme.WidgetThemes

/** Composable content blocks of [AppTimerWidgetPreview], selected by [caseIndex]. */
@OptIn(InternalComposeApi::class)
internal class PreviewContentLambda(
    val caseIndex: Int,
    val owner: AppTimerWidgetPreview,
) : Function2<Composer, Int, Unit> {
  override fun invoke(composer: Composer, changed: Int) {
    val owner = this.owner

    // Index 10 and any value not listed fall to the else branch. Branches nest through each other:
    // 7 wraps 6, 6 wraps 5, 5 wraps 4, 2 wraps 1, 1 wraps 0, and else wraps 9.
    when (caseIndex) {
      0 -> {
        // Throws ClassCastException if owner.cache is not a Context.
        val context = owner.cache as Context
        // Skips only when the low two bits of changed equal 2 and the composer allows skipping;
        // the previous output is then kept as is.
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          ScreenTimeWidgetContent.primary.showTimer(context, owner.appTimer, owner.widgetSetting, true, composer, 27648, 0)
          val content = WidgetComposables.pickContentLayer(
            rememberComposableLambda(-163910375, true, ChartGroup(owner, 0), composer), composer, 54, 0)
          // Keep this start paired with the endReplaceGroup below, so the branch chosen by the
          // timer state sits in its own group.
          composer.startReplaceGroup(-2109051960)
          val data = owner.appTimer
          val iconData = data.iconData
          val usedTime = data.usedTime
          val icon = Icon.createWithResource(context, AppIconRegistry.fromKey(iconData.keyOrDefault).iconResId)
          icon.setTint(context.resources.getColor(R.color.dw_app_timer_icon_preview_color, context.theme))
          // SRC_IN keeps the icon's alpha shape but replaces its colors with the preview tint.
          icon.setTintBlendMode(BlendMode.SRC_IN)
          val image = ImageResource(ImageProvider(icon), null, null, 62)
          val setting = owner.widgetSetting
          val contentColor = WidgetThemes.rememberColors(context, setting, composer).contentColor
          val element = when (data.state) {
            AppTimerStateType.TIMER_OFF, AppTimerStateType.NO_LIMIT -> {
              // TIMER_OFF and NO_LIMIT show no time text, a progress of 0 and no bar color.
              val text = StyledText("", null, 0, 32766)
              TemplateElement(0.0f, image, text, null, contentColor, 212)
            }
            AppTimerStateType.OVER -> {
              val text = StyledText(ForestUtils.formatDuration(context, usedTime), null, 0, 32766)
              TemplateElement(0.0f, image, text, null, contentColor, 212)
            }
            else -> {
              // Only states other than TIMER_OFF, NO_LIMIT and OVER reach here. For 30 used of a
              // 60 limit this gives 0.5. A zero limitTime gives Infinity, or NaN when usedTime is
              // also zero, and nothing here clamps the value.
              val progress = usedTime.toFloat() / data.limitTime
              val text = StyledText(ForestUtils.formatDuration(context, usedTime), null, 0, 32766)
              var barColor = Color(data.iconData.colorOrRandom)
              if (WidgetSettingUtils.useIconOverlay(context, setting)) {
                // Blend the icon color towards the overlay color by the overlay's alpha
                val overlay = Color(context.getColor(R.color.dw_app_timer_widget_icon_data_overlay_color))
                // An overlay alpha of 0 keeps the icon color and 1 gives the overlay color. An
                // alpha of 0.3 gives 70% icon color and 30% overlay.
                barColor = lerp(barColor, overlay, overlay.alpha)
              }
              TemplateElement(progress, image, text, ColorProvider(barColor), contentColor, 196)
            }
          }
          composer.endReplaceGroup()
          ProgressRowComposables.instance.render(content, element, composer, 448)
        }
      }
      1 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          WidgetComposables.instance.renderLabel(
            WidgetComposables.pickContentLayer(null, composer, 48, 1), null, null,
            rememberComposableLambda(2045493738, true, PreviewContentLambda(0, owner), composer), composer, 27648, 6)
        }
      }
      2 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          WidgetComposables.instance.renderBox(
            WidgetComposables.pickContentLayer(PreviewLambdas.compactContent, composer, 54, 0), null,
            rememberComposableLambda(1402794019, true, PreviewContentLambda(1, owner), composer), composer, 3456, 2)
        }
      }
      3 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Pick the layout that fits the current widget size
          val size = composer.consume(TemplateStyles.accentStyle).value
          // Only the exact values 2, 4 and 8 pick a dedicated layout; any other value renders the
          // compact layout. Each branch has its own group key, so switching sizes does not mix the
          // remembered state of different layouts.
          if (size == 2) {
            composer.startReplaceGroup(-402161407)
            owner.renderColumnLayout(0, composer)
            composer.endReplaceGroup()
          } else if (size == 4) {
            composer.startReplaceGroup(-402159291)
            owner.renderIconBitmap(0, composer)
            composer.endReplaceGroup()
          } else if (size == 8) {
            composer.startReplaceGroup(-402157150)
            owner.renderEmptyLayout(0, composer)
            composer.endReplaceGroup()
          } else {
            composer.startReplaceGroup(-402155615)
            owner.renderCompactLayout(0, composer)
            composer.endReplaceGroup()
          }
        }
      }
      4 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val content = ScreenTimeWidgetContent.primary
          val context = owner.cache as Context
          content.showTimer(context, owner.appTimer, owner.widgetSetting, false, composer, 24576, 8)
          // The "left" label appears only while the timer is PROGRESSING.
          if (owner.appTimer.state == AppTimerStateType.PROGRESSING) {
            val widgetSetting = owner.widgetSetting
            // The leading space keeps the label apart from the timer text emitted just before it.
            val label = " " + context.getString(R.string.widget_app_timer_preview_left)
            val colorRes = WidgetSettingUtils.getTextColorRes(context, widgetSetting)
            val color = ColorProvider(colorRes)
            TextComposables.WidgetText(
              IndexedText(label, 2, color, 0, 65528),
              TextModifiers.rememberTextModifier(context, label, composer, 384), 400, composer, 0)
          }
        }
      }
      5 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          WidgetComposables.instance.renderLabel(
            WidgetComposables.pickContentLayer(null, composer, 48, 1), null, null,
            rememberComposableLambda(499340429, true, PreviewContentLambda(4, owner), composer), composer, 27648, 6)
        }
      }
      6 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val composables = WidgetComposables.instance
          val content = WidgetComposables.pickContentLayer(
            rememberComposableLambda(-1988685352, true, ChartGroup(owner, 1), composer), composer, 54, 0)
          val widgetVAlignment = VerticalAlign.Bottom
          composables.renderLabel(content, MultiPurposeAdapter(widgetVAlignment), null,
            rememberComposableLambda(1627708596, true, PreviewContentLambda(5, owner), composer), composer, 27648, 4)
        }
      }
      7 -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          WidgetComposables.instance.renderBox(
            WidgetComposables.pickContentLayer(PreviewLambdas.emptyContent, composer, 54, 0), null,
            rememberComposableLambda(-1116113509, true, PreviewContentLambda(6, owner), composer), composer, 3456, 2)
        }
      }
      8 -> {
        // context and data are read before the skip check, so the cast runs even when the group is
        // skipped.
        val context = owner.cache as Context
        val data = owner.appTimer
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val appName = data.appName
          TextComposables.WidgetText(
            IndexedText(appName, 2, null, 3, 65524),
            TextModifiers.rememberTextModifier(context, data.appName, composer, 384), 600, composer, 0)
          ScreenTimeWidgetContent.primary.showTimer(context, owner.appTimer, owner.widgetSetting, true, composer, 27648, 0)
        }
      }
      // Same output as case 8. renderColumnLayout uses index 8, while the else branch here nests
      // index 9.
      9 -> {
        val context = owner.cache as Context
        val data = owner.appTimer
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val appName = data.appName
          TextComposables.WidgetText(
            IndexedText(appName, 2, null, 3, 65524),
            TextModifiers.rememberTextModifier(context, data.appName, composer, 384), 600, composer, 0)
          ScreenTimeWidgetContent.primary.showTimer(context, owner.appTimer, owner.widgetSetting, true, composer, 27648, 0)
        }
      }
      else -> {
        if ((changed and 3) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val composables = WidgetComposables.instance
          val content = WidgetComposables.pickContentLayer(
            rememberComposableLambda(-496811019, true, ChartGroup(owner, 3), composer), composer, 54, 0)
          val widgetVAlignment = VerticalAlign.CenterVertically
          composables.renderLabel(content, MultiPurposeAdapter(widgetVAlignment), null,
            rememberComposableLambda(-1047213159, true, PreviewContentLambda(9, owner), composer), composer, 27648, 4)
        }
      }
    }
  }
}
