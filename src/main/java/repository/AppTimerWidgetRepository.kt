package repository

import com.samsung.android.forest.domain.model.widget.AppTimerWidgetModel
import kotlinx.coroutines.flow.Flow

interface AppTimerWidgetRepository : RestoreDataRepository {
    suspend fun deleteAll()
    suspend fun deleteByAppTimerIds(appTimerId: IntArray)

    suspend fun deleteByWidgetIds(id: IntArray)

    suspend fun getAll(): List<AppTimerWidgetModel>

    fun getAppTimerId(widgetId: Int): Flow<Int?>

    /**
     * Maps one widget id to one app timer id, inserting the mapping or replacing it.
     */
    suspend fun upsertByWidgetId(widgetId: Int, appTimerId: Int)
}
