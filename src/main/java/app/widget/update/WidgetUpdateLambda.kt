package app.widget.update

import android.content.Context
import androidx.glance.GlanceId
import androidx.glance.appwidget.GlanceAppWidgetManager
import app.coroutine.SwitchedSuspendLambda
import app.widget.data.AppTimerDataSerializer
import update.AppTimerWidgetUpdateManager as ChartGroup
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import repository.AppTimerWidgetRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.transformLatest
import smp.upload.SmpTaskHelper
import store.SettingRepository
import transforms.AppTimerFlowLambda
import views.ViewUtils

/**
 * Render step handed to updateWidgets. kind 0 applies the app timer serializer through ViewUtils;
 * any other kind loads and serializes this widget's own app timer state.
 */
internal class WidgetUpdateLambda(
    private val kind: Int,
    private val manager: ChartGroup,
) : suspend (GlanceId) -> Unit {

    override suspend fun invoke(id: GlanceId) {
        val context: Context = manager.context
        when (kind) {
            0 -> {
                val dataSerializer = AppTimerDataSerializer()
                ViewUtils.applyToNode(context, id, SwitchedSuspendLambda(dataSerializer, null, 8))
            }

            else -> {
                // App timer settings are looked up by the platform widget id, not the Glance id.
                val widgetId = GlanceAppWidgetManager(context).getAppWidgetId(id)
                val appTimerRepository = manager.appTimerRepository
                // Both casts require these concrete store and source types. first() waits for one
                // transformed value and then cancels the flow.
                val widgetState: AppTimerUsageModel =
                    ((appTimerRepository.store as SettingRepository).source as AppTimerWidgetRepository)
                        .getAppTimerId(widgetId)
                        .transformLatest(AppTimerFlowLambda(null, appTimerRepository, 12))
                        .first()
                // The loaded state is written to this widget only; nothing is shared between
                // widgets.
                val appTimerState = SmpTaskHelper.loadAppTimerState(widgetState, context, manager.usageHelper)
                val dataSerializer = AppTimerDataSerializer()
                dataSerializer.serialize(context, id, appTimerState)
            }
        }
    }
}
