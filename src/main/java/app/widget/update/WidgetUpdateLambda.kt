package app.widget.update

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.updateAppWidgetState
import app.widget.data.AppTimerDataSerializer
import app.widget.data.AppTimerWidgetData
import update.AppTimerWidgetUpdateManager
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import repository.AppTimerWidgetRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import app.widget.update.AppTimerWidgetStateLoader
import store.SettingRepository
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.firstOrNull

/**
 * Render step handed to updateWidgets. kind 0 marks the widget refreshing in its Glance state;
 * any other kind loads and serializes this widget's own app timer state.
 */
internal class WidgetUpdateLambda(
    private val kind: Int,
    private val manager: AppTimerWidgetUpdateManager,
) : suspend (GlanceId) -> Unit {

    override suspend fun invoke(id: GlanceId) {
        val context: Context = manager.context
        when (kind) {
            0 -> {
                val dataSerializer = AppTimerDataSerializer()
                updateAppWidgetState(context, id) { dataSerializer.writeFlag(it, true) }
            }

            else -> {
                // App timer settings are looked up by the platform widget id, not the Glance id.
                val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
                val appTimerRepository = manager.appTimerRepository
                // Both casts require these concrete store and source types. firstOrNull() takes one
                // transformed value and then cancels the flow; a widget without an app timer gets
                // invalid data.
                val widgetState: AppTimerUsageModel? =
                    ((appTimerRepository.store as SettingRepository).source as AppTimerWidgetRepository)
                        .getAppTimerId(widgetId)
                        .transformLatest<Int?, AppTimerUsageModel?> { timerId -> if (timerId != null && timerId >= 0) emitAll(appTimerRepository.usageFlowFor(timerId)) else emit(null) }
                        .firstOrNull()
                // The loaded state is written to this widget only; nothing is shared between
                // widgets.
                val appTimerState = widgetState?.let { AppTimerWidgetStateLoader.loadAppTimerState(it, context, manager.usageHelper) } ?: AppTimerWidgetData(false)
                val dataSerializer = AppTimerDataSerializer()
                dataSerializer.serialize(context, id, appTimerState)
            }
        }
    }
}
