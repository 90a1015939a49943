package app.timer2

import alignment.VerticalAlign
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.rememberComposableLambda
import androidx.glance.ImageProvider
import app.apptimer2.MultiPurposeAdapter
import app.category2.ForestUtils
import app.chart3.ImageResource
import app.service.ServiceHub
import app.tracking.AppUpdateUseCase
import app.ui.click.AppIconRegistry
import app.widget.compose.HorizontalAlignment
import app.widget.compose.WidgetComposables
import app.widget.compose2.WidgetComposables as WidgetComposables2
import app.widget.data.AppTimerWidgetData
import app.widget.data.WidgetLayoutData
import app.zenratia.PolicyClient
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import com.samsung.android.forest.domain.type.AppTimerStateType
import app.timer2.WidgetDimensionModifierLambda

/**
 * Preview of the app timer widget, built from the AppTimerWidgetData and widget settings held by
 * layoutData.
 */
class AppTimerWidgetPreview(
  layoutData: WidgetLayoutData) : PolicyClient(layoutData) {
  /**
   * Throws ClassCastException if layoutData.data is not AppTimerWidgetData.
   */
  val appTimer: AppTimerWidgetData = layoutData.data as AppTimerWidgetData
  val widgetSetting: WidgetSettingModel = layoutData.widgetSetting

  fun renderCompactLayout(changed: Int, composer: Composer) {
    composer.startRestartGroup(1094035455)
    // changedInstance adds 4 when this instance changed and 2 when it did not. With changed = 0 an
    // unchanged instance gives 2, which can skip; a changed one gives 4, so 4 and 3 is 0 and the
    // body runs.
    if ((((if (composer.changedInstance(this)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val context = cache as Context
      // Pixels divided by density give dp. For example, 48 px at density 3.0 is 16 dp.
      val padding = context.resources.getDimensionPixelSize(R.dimen.widget_default_padding) / context.resources.displayMetrics.density
      val content = WidgetComposables.pickContentLayer(
        rememberComposableLambda(1697788284, true, FixedPaddingModifierLambda(padding), composer), composer, 54, 0)
      val composables = WidgetComposables.instance
      val widgetVAlignment = MultiPurposeAdapter(VerticalAlign.Bottom)
      composables.renderLabel(content, widgetVAlignment, null,
        rememberComposableLambda(-996074664, true, PreviewContentLambda(2, this), composer), composer, 27648, 4)
    }
    // endRestartGroup returns null when the body read no observable state, and then no restart is
    // registered. The indices 0 to 4 passed here are each used by exactly one render method of
    // this class.
    composer.endRestartGroup()?.updateScope(RestartScopeLambda(this, changed, 4))
  }

  /**
   * Draws the app timer widget for the current composition.
   */
  @androidx.compose.runtime.Composable
  fun renderAppIcon() = renderAppIcon(0, androidx.compose.runtime.currentComposer)

  fun renderAppIcon(changed: Int, composer: Composer) {
    composer.startRestartGroup(806819407)
    if ((((if (composer.changedInstance(this)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      // Throws ClassCastException if holder is not a WidgetLayoutData.
      val clearable = Clearable(holder as WidgetLayoutData)
      WidgetComposables2.renderWidget(cache as Context, clearable,
        rememberComposableLambda(449262004, true, WidgetDimensionModifierLambda(3, clearable, this), composer), composer, 384)
    }
    composer.endRestartGroup()?.updateScope(RestartScopeLambda(this, changed, 0))
  }

  fun renderEmptyLayout(changed: Int, composer: Composer) {
    composer.startRestartGroup(-2097694401)
    if ((((if (composer.changedInstance(this)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val composables = WidgetComposables.instance
      val elementZone = WidgetComposables.pickContentLayer(null, composer, 48, 1)
      val widgetVAlignment = null
      val widgetHAlignment = null
      composables.renderLabel(elementZone, widgetVAlignment, widgetHAlignment,
        rememberComposableLambda(1828368646, true, PreviewContentLambda(7, this), composer), composer, 27648, 6)
    }
    composer.endRestartGroup()?.updateScope(RestartScopeLambda(this, changed, 3))
  }

  fun renderColumnLayout(changed: Int, composer: Composer) {
    composer.startRestartGroup(1205521843)
    if ((((if (composer.changedInstance(this)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val composables = WidgetComposables.instance
      val content = WidgetComposables.pickContentLayer(
        rememberComposableLambda(1809274672, true, ChartGroup(this, 2), composer), composer, 54, 0)
      val widgetVAlignment = MultiPurposeAdapter(VerticalAlign.CenterVertically)
      val widgetHAlignment = ServiceHub(15, HorizontalAlignment.CenterHorizontally)
      composables.renderLabel(content, widgetVAlignment, widgetHAlignment,
        rememberComposableLambda(-884588276, true, PreviewContentLambda(8, this), composer), composer, 27648, 0)
    }
    composer.endRestartGroup()?.updateScope(RestartScopeLambda(this, changed, 1))
  }

  fun renderIconBitmap(changed: Int, composer: Composer) {
    composer.startRestartGroup(-1749320858)
    if ((((if (composer.changedInstance(this)) 4 else 2) or changed) and 3) == 2 && composer.skipping) {
      composer.skipToGroupEnd()
    } else {
      val context = cache as Context
      val iconData = appTimer.iconData
      val inProgress = appTimer.state == AppTimerStateType.PROGRESSING
      val iconSize = context.resources.getDimensionPixelSize(R.dimen.widget_bg_icon_size)
      // Half the bitmap side, so the circle drawn at (radius, radius) fills the square. A side of
      // 96 gives a circle of radius 48 centered at (48, 48).
      val radius = iconSize.toFloat() / 2
      val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
      }
      // The icon's own color is used only while PROGRESSING; every other state uses the no-limit
      // color.
      paint.color = if (inProgress) iconData.colorOrRandom else context.getColor(R.color.dw_app_timer_widget_no_limit_today_color)
      canvas.drawCircle(radius, radius, radius, paint)
      // Inset that centers the app timer icon inside the background circle
      val padding = (context.resources.getDimensionPixelSize(R.dimen.widget_bg_icon_size) - context.resources.getDimensionPixelSize(R.dimen.widget_app_timer_icon_size)) / 2
      context.resources.getDrawable(AppIconRegistry.fromKey(iconData.keyOrDefault).iconResId, context.theme).apply {
        // With a background of 96 and an icon of 64, the padding is 16 and the bounds are Rect(16,
        // 16, 80, 80). An odd difference rounds down, which shifts the icon by up to one pixel.
        bounds = Rect(padding, padding, iconSize - padding, iconSize - padding)
        // SRC_IN recolors the drawable to the preview tint and keeps its alpha shape.
        colorFilter = BlendModeColorFilter(context.resources.getColor(R.color.dw_app_timer_icon_preview_color, context.theme), BlendMode.SRC_IN)
      }.draw(canvas)
      val icon = ImageResource(ImageProvider(bitmap), null, null, 62)
      val iconAdapter = MultiPurposeAdapter(icon)
      val emptyBitmapCache = AppUpdateUseCase(25, iconAdapter)
      ForestUtils.AppIcon(emptyBitmapCache,
        rememberComposableLambda(179263826, true, PreviewContentLambda(10, this), composer), composer, 392)
    }
    composer.endRestartGroup()?.updateScope(RestartScopeLambda(this, changed, 2))
  }
}
