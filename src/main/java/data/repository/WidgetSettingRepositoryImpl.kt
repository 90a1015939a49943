/*
 * Stores widget settings in a DAO-backed table and keeps a restore candidate list in a key-value
 * persistence source. Table reads turn entities into models and put a default component name in
 * place of a null one. Table writes insert or update by uniqueId. The candidate list travels as
 * one string: setCandidateRestoreData writes it with a timestamp, getCandidateRestoreData parses
 * it back, and changeCandidateWidgetId rewrites one id through that round trip. resetCandidateData
 * clears the keys once the timestamp is older than the keep window, and a separate flag records
 * whether a widget-id-change event arrived.
 */
package data.repository

import app.dao.WidgetSettingDao
import app.datetime.Moment
import app.logging2.LogHelper
import app.persistence.PersistenceDataSource
import app.persistence.RestoreKey
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import repository.WidgetSettingRepository
import app.dao.deleteWidgetSetting
import app.dao.getWidgetSetting
import app.dao.insert
import app.dao.update
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

internal class WidgetSettingRepositoryImpl(
    private val widgetSettingDao: WidgetSettingDao,
    private val restoreDataSource: PersistenceDataSource
) : WidgetSettingRepository {

    /**
     * Emits null whenever the DAO has no row for widgetId. Rows go through toModel, so a null
     * component name becomes DEFAULT_COMPONENT_NAME.
     */
    override fun getWidgetSetting(widgetId: Int): Flow<WidgetSettingModel?> {
        return widgetSettingDao.getWidgetSetting(widgetId).map {
            it?.toModel()
        }
    }

    override suspend fun upsertWidgetSetting(model: WidgetSettingModel) {
        // Only the first emission of the DAO flow is taken, so this is a one-time lookup by
        // uniqueId, not a subscription. A row found means update, and none means insert.
        val oldEntity = widgetSettingDao.getWidgetSetting(model.uniqueId).first()
        if (oldEntity == null) {
            LogHelper.debugTagged(
                TAG, "insert new WidgetSettingEntity : $model"
            )
            widgetSettingDao.insert(model.toEntity())
        } else {
            LogHelper.debugTagged(
                TAG, "upsert WidgetSettingEntity $model"
            )
            widgetSettingDao.update(model.toEntity())
        }
    }

    override suspend fun deleteWidgetSetting(id: IntArray) {
        LogHelper.debugTagged(
            TAG, "deleteWidgetSetting(): id =" + id.joinToString(", ")
        )
        // The array is spread into the DAO's vararg parameter, so an empty array passes no ids.
        widgetSettingDao.deleteWidgetSetting(*id)
    }

    override suspend fun deleteAll() {
        widgetSettingDao.deleteAll()
    }

    override suspend fun getAll(): List<WidgetSettingModel> {
        // Same mapping as toModel, including the default for a null component name.
        return widgetSettingDao.getAll().map {
            WidgetSettingModel(
                id = it.id,
                uniqueId = it.uniqueId,
                componentName = it.componentName
                    ?: DEFAULT_COMPONENT_NAME,
                shapeIndex = it.shapeIndex,
                colorMode = it.colorMode,
                alpha = it.alpha
            )
        }
    }

    /**
     * Entries are split on ';' and their fields on ', ', in the order setCandidateRestoreData
     * writes them. For example "7, name, 1, 0, 255" gives uniqueId 7, shapeIndex 1, colorMode 0
     * and alpha 255. The row id is not part of the string.
     */
    override suspend fun getCandidateRestoreData(): List<WidgetSettingModel> {
        val string = restoreDataSource.loadValue(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA) as String
        // An empty stored string means no candidates were saved.
        if (string.isEmpty()) return emptyList()
        LogHelper.debugTagged(TAG, "string value = $string")
    	val fields = string.split(";")
    	
    	return fields.map {
		        val value = it.split(", ")
    	        WidgetSettingModel(
    	            uniqueId = value[0].toInt(),
    	            componentName = value[1],
    	            shapeIndex = value[2].toInt(),
    	            colorMode = value[3].toInt(),
    	            alpha = value[4].toInt()
    	        )
        }
    }

    override suspend fun isValidRestoreData(): Boolean {
        val isNeedRestore = restoreDataSource.loadValue(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED) as Boolean
        // The candidate data is only read when the restore was completed
        val isValidRestoreData = isNeedRestore &&
            (restoreDataSource.loadValue(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA) as String).isNotEmpty()
        LogHelper.debugTagged(TAG, "isValidRestoreData(): $isValidRestoreData")
        return isValidRestoreData
    }

    /**
     * isValidRestoreData needs this flag before it can report valid data.
     */
    override suspend fun setRestoreDataCompleted() {
        restoreDataSource.saveValue(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED, true)
    }

    override suspend fun setCandidateRestoreData(data: Any) {
        // The cast is unchecked, so elements of the wrong type only fail when they are read in the
        // join below.
        @Suppress("UNCHECKED_CAST") val dataList = data as List<WidgetSettingModel>
        LogHelper.infoTagged(TAG, "setCandidateRestoreData()")
        // An empty list writes nothing, so the previous string and timestamp stay as they were.
        if (dataList.isNotEmpty()) {
    	    val value = dataList.joinToString(separator = ";") {
    	            item -> "${item.uniqueId}, ${item.componentName}, ${item.shapeIndex}, ${item.colorMode}, ${item.alpha}"
    	    }
    	    LogHelper.debugTagged(TAG, "Widget Settings: $value")
            restoreDataSource.saveValue(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA, value)

            // resetCandidateData measures its keep window from this save time.
            restoreDataSource.saveValue(
                RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA_RESTORE_TIME, 
                Moment.now(null).toEpochMillis()
            )
        }
    }

    override suspend fun changeCandidateWidgetId(prevId: Int, newId: Int) {
        // Equal ids would change nothing, so the method returns before touching storage.
        if (prevId == newId) {
            LogHelper.errorTagged(
                TAG, "changeCandidateWidgetId(): widget Id is same"
            )
            return
        }
        
        // The whole list is parsed, one entry is changed, and the list is written back, which also
        // refreshes the restore timestamp. If no entry has prevId, indexOfFirst returns -1 and the
        // access throws. The exception is logged and the list is saved unchanged.
        val restoreDataList = getCandidateRestoreData().toMutableList()
        val index = restoreDataList.indexOfFirst { it.uniqueId == prevId }
        try {
            val newWidgetModel = restoreDataList[index].copy(uniqueId = newId)
            restoreDataList[index] = newWidgetModel
        } catch (e: IndexOutOfBoundsException) {
            LogHelper.errorTagged(TAG, e.message)
        }

        setCandidateRestoreData(restoreDataList.toList())
    }

    override suspend fun resetCandidateData() {
        val restoreTime = restoreDataSource.loadValue(
            RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA_RESTORE_TIME
        ) as Long
        // A timestamp of 0 counts as never stored, so the data is reset. For example, data saved
        // 10 minutes ago gives 600000 ms, below the limit, so it is kept; after 20 minutes it is
        // cleared.
        val restoreDate = Moment.fromEpochMillis(restoreTime)
        // Candidate data is kept for 15 minutes after it was stored
        val isKeepData = !restoreDate.equals(Moment.fromEpochMillis(0L))
                && restoreDate.untilNow().toMillis() < 900_000L
        if (isKeepData) {
            return
        }
        
        LogHelper.infoTagged(TAG, "resetCandidateData()")
        // Each key is set back to its persistence default, which clears the candidate string, the
        // completion flag and the event flag.
        restoreDataSource.saveDefault(RestoreKey.BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED)
        restoreDataSource.saveDefault(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA)
        restoreDataSource.saveDefault(RestoreKey.BNR_WIDGET_SETTING_CANDIDATE_DATA_COMPLETED)
        restoreDataSource.saveDefault(RestoreKey.BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED)
    }

    override suspend fun setExternalEventReceived(data: Map<String, String?>) {
        // A missing or null entry becomes 0, and a non-numeric value makes toInt throw
        // NumberFormatException.
        val prevId = data[WIDGET_ID_CHANGED_EVENT_PREV_WIDGET_ID]?.toInt() ?: 0
        val newId = data[WIDGET_ID_CHANGED_EVENT_NEW_WIDGET_ID]?.toInt() ?: 0
        
        LogHelper.debugTagged(TAG, "setExternalEventReceived(): prevId = $prevId, newId = $newId")

        // The flag is set only when both ids are non-zero. This method never clears it;
        // resetCandidateData does.
        if (prevId == 0 || newId == 0) {
            return
        } else {
            restoreDataSource.saveValue(RestoreKey.BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED, true)
        }
    }

    override suspend fun getValidExternalEventReceived(): Boolean {
        // The stored value is cast to Boolean and returned as read.
        val value = restoreDataSource.loadValue(
            RestoreKey.BNR_WIDGET_ID_CHANGED_EVENT_NOTIFIED
        ) as Boolean
        LogHelper.debugTagged(TAG, "getValidExternalEventReceived(): value = $value")
        return value
    }

    /**
     * A null componentName from the entity is replaced with DEFAULT_COMPONENT_NAME, so models
     * built here always have a name.
     */
    private fun WidgetSettingEntity.toModel() = WidgetSettingModel(
        id = this.id,
        uniqueId = this.uniqueId,
        componentName = this.componentName
            ?: DEFAULT_COMPONENT_NAME,
        shapeIndex = this.shapeIndex,
        colorMode = this.colorMode,
        alpha = this.alpha
    )

    /**
     * The model's componentName is copied as is, with no default applied in this direction.
     */
    private fun WidgetSettingModel.toEntity() = WidgetSettingEntity(
        id = this.id,
        uniqueId = this.uniqueId,
        componentName = this.componentName,
        shapeIndex = this.shapeIndex,
        colorMode = this.colorMode,
        alpha = this.alpha
    )

    /**
     * Holds the keys read from the external event map and the fallback component name used when an
     * entity's name is null.
     */
    companion object {
        private const val TAG: String = "WidgetSettingRepositoryImpl"
        private const val WIDGET_ID_CHANGED_EVENT_PREV_WIDGET_ID = "Old_WidgetId"
        private const val WIDGET_ID_CHANGED_EVENT_NEW_WIDGET_ID = "New_WidgetId"
        private const val DEFAULT_COMPONENT_NAME =
            "com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider"
    }
}
