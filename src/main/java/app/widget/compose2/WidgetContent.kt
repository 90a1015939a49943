package app.widget.compose2

import android.content.Context
import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.glance.GlanceModifier
import androidx.glance.action.clickable
import androidx.glance.appwidget.action.actionStartActivity
import androidx.glance.appwidget.cornerRadius
import androidx.glance.background
import androidx.glance.layout.Box as GlanceBox
import androidx.glance.layout.Column as GlanceColumn
import androidx.glance.layout.fillMaxSize as glanceFillMaxSize
import androidx.glance.layout.fillMaxWidth as glanceFillMaxWidth
import androidx.glance.layout.padding as glancePadding
import androidx.glance.semantics.contentDescription as glanceContentDescription
import androidx.glance.semantics.semantics as glanceSemantics
import androidx.glance.text.FontWeight
import androidx.glance.text.Text as GlanceText
import androidx.glance.text.TextStyle
import androidx.glance.unit.ColorProvider
import app.forest.coroutine.WidgetHelper
import app.permission.WidgetDisplayMode
import app.widget.data.WidgetLayoutData
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget
import com.samsung.android.forest.R
import com.samsung.android.forest.widget.WidgetLauncherActivity

/**
 * What one widget shows around its body: title, description, refresh state and the intent a tap
 * starts. Subclasses override the members they need; the others fall back to each other, so both
 * naming families the widgets use (title/getSubtitle/getSummary, getStatusText/isVisible/...) give
 * the same answers.
 */
abstract class WidgetContent(@JvmField val info: WidgetLayoutData) {

    val layout: WidgetLayoutData
        get() = info

    val layoutData: WidgetLayoutData
        get() = info

    val permissionGranted: Boolean
        get() = info.permissionGranted

    /**
     * True when drawn as the preview of the settings screen rather than on a host.
     */
    fun isPreview(): Boolean = info.widgetCategory == WidgetDisplayMode.SETTING_PREVIEW

    open val title: String
        get() = ""

    open val contentDescription: String
        get() = title

    /**
     * Spoken description when no usage data can be described.
     */
    open val previewSummary: String
        get() = title

    open fun getSubtitle(): String = ""

    /**
     * Text shown while usage access is missing.
     */
    fun getPermissionText(): String = info.context.getString(R.string.widget_message_permission_needed)

    @Composable
    open fun getSummary(): String = contentDescription

    @Composable
    open fun getStatusText(variant: Int): String = getSubtitle()

    @Composable
    open fun isVisible(): Boolean = true

    @Composable
    open fun shouldShowContent(): Boolean = isVisible()

    @Composable
    open fun isRefreshing2(): Boolean = false

    @Composable
    open fun isRefreshing(): Boolean = isRefreshing2()

    /**
     * The home screen of the app unless a widget opens something else.
     */
    @Composable
    open fun createClickIntent(): Intent =
        Intent("com.samsung.android.forest.widget.WIDGET_OPEN_HOME").setPackage(info.context.packageName)

    @Composable
    open fun createIntent(): Intent = createClickIntent()
}

/**
 * Draws a widget frame for [item] around [content]: the background in the widget's color mode and
 * opacity, the title unless the item hides it, and a tap that goes through WidgetLauncherActivity
 * with the item's intent. Under the Compose target (settings preview) the frame is drawn without
 * the tap action.
 */
@Composable
fun WidgetContent(context: Context, item: WidgetContent, content: @Composable () -> Unit) {
    val setting = item.info.widgetSetting
    val dark = WidgetHelper.isDarkMode(context, setting)
    val alpha = setting.alpha.coerceIn(0, 100) / 100f
    val background = if (dark) Color.Black.copy(alpha = alpha) else Color.White.copy(alpha = alpha)
    val textColor = Color(context.getColor(if (dark) R.color.widget_text_color_dark else R.color.widget_text_color))
    val showTitle = item.shouldShowContent() && item.title.isNotEmpty()
    val description = item.getSummary()
    if (LocalRenderTarget.current == RenderTarget.Glance) {
        val intent = item.createIntent()
            .setClass(context, WidgetLauncherActivity::class.java)
            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        GlanceColumn(
            modifier = GlanceModifier.glanceFillMaxSize()
                .background(ColorProvider(background))
                .cornerRadius(WIDGET_CORNER_RADIUS.dp)
                .glancePadding(WIDGET_PADDING.dp)
                .clickable(actionStartActivity(intent))
                .glanceSemantics { glanceContentDescription = description }
        ) {
            if (showTitle) {
                GlanceText(
                    text = item.title,
                    style = TextStyle(color = ColorProvider(textColor), fontSize = TITLE_SIZE.sp, fontWeight = FontWeight.Medium),
                    maxLines = 1
                )
            }
            GlanceBox(modifier = GlanceModifier.glanceFillMaxWidth()) {
                content()
            }
        }
    } else {
        Column(
            modifier = Modifier.fillMaxSize()
                .background(background, RoundedCornerShape(WIDGET_CORNER_RADIUS.dp))
                .padding(WIDGET_PADDING.dp)
                .semantics { contentDescription = description }
        ) {
            if (showTitle) {
                BasicText(text = item.title, style = androidx.compose.ui.text.TextStyle(color = textColor, fontSize = TITLE_SIZE.sp), maxLines = 1)
            }
            Box(modifier = Modifier.fillMaxWidth()) {
                content()
            }
        }
    }
}

private const val WIDGET_CORNER_RADIUS = 26f
private const val WIDGET_PADDING = 12f
private const val TITLE_SIZE = 14f
