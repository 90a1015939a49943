package app.widget.compose2

import android.content.Context
import android.content.Intent
import androidx.compose.runtime.Composable
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.internal.rememberComposableLambda
import app.permission.WidgetDisplayMode
import app.widget.data.WidgetLayoutData
import com.samsung.android.forest.R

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
 * Draws [item]'s widget frame around [content] (WidgetComposables.renderWidget): on a host the
 * frame opens the item's intent through WidgetLauncherActivity when tapped, in the settings preview
 * it is drawn without a tap action.
 */
@Composable
fun WidgetContent(context: Context, item: WidgetContent, content: @Composable () -> Unit) {
    WidgetComposables.renderWidget(context, item, rememberComposableLambda(FRAME_CONTENT_KEY, true, content), currentComposer, 0)
}

/**
 * Draws [item]'s title line above [content] (WidgetComposables.renderWithTitle), or [content] alone
 * when the widget is too small for a title.
 */
@Composable
fun WidgetTitleContent(item: WidgetContent, content: @Composable () -> Unit) {
    WidgetComposables.renderWithTitle(item, rememberComposableLambda(TITLE_CONTENT_KEY, true, content), currentComposer, 0)
}

private const val FRAME_CONTENT_KEY = 1540431093
private const val TITLE_CONTENT_KEY = -1716425541
