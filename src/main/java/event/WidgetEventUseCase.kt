package event

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import javax.inject.Inject
import kotlinx.coroutines.flow.first
import repository.WidgetSettingRepository

/**
 * Widget events that matter for backup and restore.
 */
class WidgetEventUseCase @Inject constructor(val repository: WidgetSettingRepository) {

    /**
     * Keeps the settings of a deleted widget as restore candidate data, so that a widget restored
     * under a new id (an id-changed event from the host) gets them back. A widget without stored
     * settings leaves the candidates as they are.
     */
    suspend fun keepWidgetDeletedEventForDataRestoration(widgetId: Int) {
        val setting = repository.getWidgetSetting(widgetId).first() as WidgetSettingModel? ?: return
        if (setting.id == null || setting.id == -1) {
            return
        }
        @Suppress("UNCHECKED_CAST")
        val kept = (repository.getCandidateRestoreData() as? Iterable<WidgetSettingModel>)
            ?.filter { it.uniqueId != setting.uniqueId }
            .orEmpty()
        repository.setCandidateRestoreData(kept + setting)
    }
}
