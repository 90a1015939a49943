/*
 * Builds the preview of the app timer widget from nested Compose layouts. renderAppIcon puts the
 * content in a titled widget frame, and the body of that frame is case 3 of PreviewContentLambda.
 * Case 3 calls back into one of the four render methods here, chosen by the template size. Each
 * render method sets up a modifier and arrangement, then hands its inner content to a numbered
 * PreviewContentLambda case. It passes this object so that case can read appTimer, widgetSetting
 * and context.
 */
package app.timer2

import app.widget.vertical.VerticalArrangementOption
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import androidx.compose.runtime.Composable
import app.widget.column.VerticalArrangement
import androidx.glance.ImageProvider
import app.widget.value.ValueHolder
import app.category2.ForestUtils
import app.chart3.ImageResource
import app.widget.base.BaseWidgetContent
import app.widget.compose2.WidgetTitleContent
import app.ui.click.AppTimerIcons
import app.widget.compose.HorizontalAlignment
import app.widget.compose.WidgetComposables
import app.widget.compose2.WidgetContent
import app.widget.data.AppTimerWidgetData
import app.widget.data.WidgetLayoutData
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import com.samsung.android.forest.domain.type.AppTimerStateType
import app.timer2.WidgetDimensionModifierLambda

class AppTimerWidgetPreview(
  layoutData: WidgetLayoutData) : BaseWidgetContent(layoutData) {
  /**
   * The unchecked cast throws ClassCastException when the layout data holds another payload type,
   * so this class must only be built for app timer data.
   */
  val appTimer: AppTimerWidgetData = layoutData.data as AppTimerWidgetData
  val widgetSetting: WidgetSettingModel = layoutData.widgetSetting

  @Composable
  fun renderCompactLayout() {
      // Dividing the pixel size by density gives a dp value; for example, 48 px at density 3.0
      // gives 16.0.
      val padding = context.resources.getDimensionPixelSize(R.dimen.widget_default_padding) / context.resources.displayMetrics.density
      val content = WidgetComposables.buildModifier(
        FixedPaddingModifierLambda(padding))
      val composables = WidgetComposables
      val widgetVAlignment = VerticalArrangement(VerticalArrangementOption.Bottom)
      // Case 2 wraps case 1 in a wrap-content box, case 1 wraps case 0 in a column, and case 0
      // draws the progress row, so this layout stacks that row at the bottom.
      composables.renderColumn(content, widgetVAlignment,
        content = { PreviewContentLambda(2, this)() })
  }

  /**
   * Draws the app timer widget for the current composition.
   */
  @Composable
  fun renderAppIcon() {
      // The title content built from this object frames case 3, which picks the body layout at
      // composition time from LocalTemplateStyles.
      val clearable = AppTimerWidgetContent(data)
      WidgetContent(context, clearable,
        { WidgetTitleContent(clearable) { PreviewContentLambda(3, this)() } })
  }

  @Composable
  fun renderEmptyLayout() {
      val composables = WidgetComposables
      val elementZone = WidgetComposables.buildModifier()
      // Case 7 nests a secondary wrap-content box, then a bottom-aligned column sized by dimension
      // variant 1, then a column showing the timer with a "left" label only while the timer is
      // progressing.
      composables.renderColumn(elementZone,
        content = { PreviewContentLambda(7, this)() })
  }

  @Composable
  fun renderColumnLayout() {
      val composables = WidgetComposables
      val content = WidgetComposables.buildModifier(
        WidgetDimensionModifierLambda(this, 2))
      val widgetVAlignment = VerticalArrangement(VerticalArrangementOption.CenterVertically)
      val widgetHAlignment = HorizontalAlignment(15, HorizontalAlignment.CenterHorizontally)
      // Case 8 draws the app title in up to three lines, followed by the timer.
      composables.renderColumn(content, widgetVAlignment, widgetHAlignment,
        { PreviewContentLambda(8, this)() })
  }

  @Composable
  fun renderIconBitmap() {
      val iconData = appTimer.iconData
      // Only PROGRESSING fills the circle with the icon's own color; every other state, such as
      // TIMER_OFF, NO_LIMIT or OVER, uses the no-limit color.
      val inProgress = appTimer.state == AppTimerStateType.PROGRESSING
      val iconSize = context.resources.getDimensionPixelSize(R.dimen.widget_bg_icon_size)
      val radius = iconSize.toFloat() / 2
      // The bitmap is a square with sides of the background icon size, and the radius is half of
      // that; with 48 px the circle has centre (24,24) and radius 24, so it touches all four
      // edges.
      val bitmap = Bitmap.createBitmap(iconSize, iconSize, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap)
      val paint = Paint().apply {
        style = Paint.Style.FILL
        isAntiAlias = true
      }
      paint.color = if (inProgress) iconData.getColorOrRandom() else context.getColor(R.color.dw_app_timer_widget_no_limit_today_color)
      canvas.drawCircle(radius, radius, radius, paint)
      // Inset that centers the app timer icon inside the background circle
      val padding = (context.resources.getDimensionPixelSize(R.dimen.widget_bg_icon_size) - context.resources.getDimensionPixelSize(R.dimen.widget_app_timer_icon_size)) / 2
      context.resources.getDrawable(AppTimerIcons.findIconByKey(iconData.getKeyOrDefault()).drawableRes, context.theme).apply {
        // With a 48 px background and a 32 px icon the padding is 8 and the bounds are
        // (8,8,40,40); an odd difference rounds down under integer division.
        bounds = Rect(padding, padding, iconSize - padding, iconSize - padding)
        // SRC_IN keeps the drawable's shape but replaces its colors with the preview color.
        colorFilter = BlendModeColorFilter(context.resources.getColor(R.color.dw_app_timer_icon_preview_color, context.theme), BlendMode.SRC_IN)
      }.draw(canvas)
      val icon = ImageResource(ImageProvider(bitmap))
      val iconAdapter = ValueHolder(icon)
      // The lambda returns the same holder on every call, so AppIcon always gets this one bitmap
      // image.
      val emptyBitmapCache = { iconAdapter }
      // Index 10 matches no case, so it lands in the fallback branch, which lays out case 9 (title
      // and timer) in a vertically centered column sized by dimension variant 3.
      ForestUtils.AppIcon(emptyBitmapCache,
        { PreviewContentLambda(10, this)() })
  }
}
