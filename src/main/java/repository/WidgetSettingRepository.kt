package repository

import kotlinx.coroutines.flow.Flow

import com.samsung.android.forest.domain.model.widget.WidgetSettingModel

interface WidgetSettingRepository : RestoreDataRepository {
    /**
     * Re-keys the candidate setting from oldWidgetId to newWidgetId, matching the candidate data
     * of RestoreDataRepository.
     */
    suspend fun changeCandidateWidgetId(prevId: Int, newId: Int)

    suspend fun deleteAll()

    suspend fun deleteWidgetSetting(id: IntArray)

    suspend fun getAll(): List<WidgetSettingModel>

    fun getWidgetSetting(widgetId: Int): Flow<WidgetSettingModel?>

    suspend fun upsertWidgetSetting(model: WidgetSettingModel)
}
