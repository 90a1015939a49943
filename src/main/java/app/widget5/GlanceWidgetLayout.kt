package app.widget5

import android.app.AppOpsManager
import android.appwidget.AppWidgetManager
import app.chart3.LocalTemplateStyles
import app.chart3.TemplateStyle
import android.content.Context
import android.os.Process
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.datastore.preferences.core.Preferences
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.SizeMode
import androidx.glance.appwidget.provideContent
import androidx.glance.LocalSize
import androidx.glance.currentState
import app.widget.compose.LocalWidgetSize
import app.widget.compose.WidgetDpSize
import androidx.glance.state.GlanceStateDefinition
import androidx.glance.state.PreferencesGlanceStateDefinition
import app.permission.WidgetDisplayMode
import app.permission.WidgetType
import app.widget.data.WidgetLayoutData
import app.widget.data.WidgetSettingSerializer
import app.widget.render.LocalRenderTarget
import app.widget.render.RenderTarget

/**
 * Base of the app's Glance widgets. The widget's data and settings are read from its Glance state
 * (written by the WidgetStateSerializer subclasses) and handed to [Content] as one
 * WidgetLayoutData.
 */
abstract class GlanceWidgetLayout(widgetType: WidgetType) : GlanceAppWidget() {

    /**
     * Which widget this is; default settings are chosen by its source.
     */
    val widgetInfo: WidgetInfo = WidgetInfo(widgetType.componentName)

    override val sizeMode: SizeMode = SizeMode.Exact

    override val stateDefinition: GlanceStateDefinition<*> = PreferencesGlanceStateDefinition

    /**
     * Draws the widget for the given data.
     */
    @Composable
    abstract fun Content(layoutData: WidgetLayoutData)

    /**
     * Reads the widget's own data from its stored state.
     */
    @Composable
    abstract fun loadState(state: Preferences): Any

    override suspend fun provideGlance(context: Context, id: GlanceId) {
        val appWidgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
        provideContent {
            Render(context, appWidgetId, currentState<Preferences>())
        }
    }

    /**
     * Draws widget [appWidgetId] from its stored [state], in the size and style its host gives it.
     */
    @Composable
    fun Render(context: Context, appWidgetId: Int, state: Preferences) {
        val style = TemplateStyle.fromOptions(AppWidgetManager.getInstance(context).getAppWidgetOptions(appWidgetId))
        val size = LocalSize.current
        CompositionLocalProvider(
            LocalRenderTarget provides RenderTarget.Glance,
            LocalTemplateStyles provides style,
            LocalWidgetSize provides WidgetDpSize(size.width.value, size.height.value)
        ) {
            Content(
                WidgetLayoutData(
                    context = context,
                    appWidgetId = appWidgetId,
                    data = loadState(state),
                    widgetSetting = WidgetSettingSerializer.read(state, appWidgetId),
                    widgetCategory = WidgetDisplayMode.WIDGET,
                    permissionGranted = hasUsageAccess(context)
                )
            )
        }
    }

    /**
     * The component name of the widget's provider, which a new setting of the widget is stored
     * under (see WidgetHelper.withOpacityForSource).
     */
    class WidgetInfo(val source: String)

    companion object {
        /**
         * True when the app may read usage statistics, which every widget needs to show data.
         */
        fun hasUsageAccess(context: Context): Boolean {
            val appOps = context.getSystemService(AppOpsManager::class.java) ?: return false
            val mode = appOps.unsafeCheckOpNoThrow(
                AppOpsManager.OPSTR_GET_USAGE_STATS,
                Process.myUid(),
                context.packageName
            )
            return mode == AppOpsManager.MODE_ALLOWED
        }
    }
}
