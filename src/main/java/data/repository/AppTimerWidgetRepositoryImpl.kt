/*
 * Keeps the link between widget ids and app timer observer ids in a DAO, and tracks restore state
 * in a persistence store. A restore starts with setCandidateRestoreData, which saves the raw id
 * map, stamps the time and clears both restored flags. setExternalEventReceived then sets the
 * widget or app timer flag, and for a widget event it moves the entry for the old widget id into
 * the transformed map under the new id. getValidExternalEventReceived needs both flags within a 15
 * minute window, and resetCandidateData clears everything once that window has passed. Maps are
 * stored as strings of the form "key;value;".
 */
package data.repository

import androidx.room.util.appendPlaceholders
import app.dao.AppTimerWidgetDao
import app.dao.deleteIds
import app.dao.getByWidgetId
import app.dao.update
import app.logging2.LogHelper
import app.persistence.PersistenceDataSource
import app.persistence.PersistenceKey
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity
import com.samsung.android.forest.domain.model.widget.AppTimerWidgetModel
import repository.AppTimerWidgetRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map

class AppTimerWidgetRepositoryImpl(
    private val appTimerWidgetDao: AppTimerWidgetDao,
    private val persistenceDataSource: PersistenceDataSource,
) : AppTimerWidgetRepository {

    /**
     * An app timer id of -1 is logged and ignored. Otherwise a new row is inserted, or the
     * existing row is copied with only its observer id changed, so its other fields are kept.
     */
    override suspend fun upsertByWidgetId(widgetId: Int, appTimerId: Int) {
        if (appTimerId == -1) {
            LogHelper.infoTagged(TAG, "invalid app timer Id")
            return
        }
        // firstOrNull takes a one-time snapshot of the flow's first emission, which is null when
        // no row exists for this widget.
        val existingWidget = appTimerWidgetDao.getByWidgetId(widgetId).firstOrNull()
        val widget = AppTimerWidgetEntity(widgetId = widgetId, observerId = appTimerId)

        if (existingWidget == null) {
            LogHelper.debugTagged(TAG, "insert AppTimerWidget $widgetId $appTimerId")
            appTimerWidgetDao.insertEntity(widget)
        } else {
            LogHelper.debugTagged(TAG, "upsert AppTimerWidget $widgetId $appTimerId")
            appTimerWidgetDao.update(existingWidget.copy(observerId = appTimerId))
        }
    }

    override suspend fun deleteAll() {
        appTimerWidgetDao.deleteAll()
    }

    override suspend fun deleteByAppTimerIds(appTimerId: IntArray) {
        // Empty arrays return early because "IN ()" is not valid SQL.
        if (appTimerId.isEmpty()) {
            return
        }

        val sb = StringBuilder()
        sb.append("DELETE FROM appTimerWidget WHERE appTimerObserverId IN (")
        // Appends one "?" per id, so three ids give "IN (?,?,?)". The ids are then bound as
        // arguments rather than written into the SQL text.
        appendPlaceholders(sb, appTimerId.size)
        sb.append(")")
        appTimerWidgetDao.deleteIds(sb.toString(), appTimerId)
    }

    override suspend fun deleteByWidgetIds(id: IntArray) {
        if (id.isEmpty()) {
            return
        }
        LogHelper.debugTagged(TAG, "deleteByWidgetIds(): id = ${id.joinToString(", ")}")

        val sb = StringBuilder()
        sb.append("DELETE FROM appTimerWidget WHERE widgetUniqueId IN (")
        appendPlaceholders(sb, id.size)
        sb.append(")")
        appTimerWidgetDao.deleteIds(sb.toString(), id)
    }

    override fun getAppTimerId(widgetId: Int): Flow<Int?> {
        // Emits null while no row exists for the widget.
        return appTimerWidgetDao.getByWidgetId(widgetId).map { it?.observerId }
    }

    override suspend fun getAll(): List<AppTimerWidgetModel> {
        return appTimerWidgetDao.getAll().map { AppTimerWidgetModel(it.widgetId, it.observerId) }
    }

    override suspend fun setExternalEventReceived(parameters: Map<String, String>?) {
        // A null or empty map is ignored, and so is any notify_from value other than the two known
        // callers.
        parameters?.let {
            if (it.isEmpty()) {
                return
            }
            when (it[RESTORE_FROM]) {
                CALLER_WIDGET -> {
                    LogHelper.infoTagged(TAG, "from widget")
                    persistenceDataSource.write(PersistenceKey.IS_WIDGET_RESTORED, VALUE_TRUE)
                    // A missing id defaults to 0. toInt throws NumberFormatException on text that
                    // is not a number.
                    val oldWidgetId = it[KEY_OLD_WIDGET_ID]?.toInt() ?: 0
                    val newWidgetId = it[KEY_NEW_WIDGET_ID]?.toInt() ?: 0
                    // The remap runs when at least one of the two ids is nonzero.
                    if (oldWidgetId != 0 || newWidgetId != 0) {
                        changeWidgetId2(oldWidgetId, newWidgetId)
                    }
                }

                CALLER_APPTIMER -> {
                    LogHelper.infoTagged(TAG, "from AppTimer")
                    persistenceDataSource.write(PersistenceKey.APP_TIMER_RESTORED, VALUE_TRUE)
                }
            }
        }
    }

    override suspend fun setCandidateRestoreData(candidate: Any) {
        // The cast throws ClassCastException for anything that is not a String.
        storeCandidateData(candidate as String)
    }

    override suspend fun getCandidateRestoreData(): Any? = persistenceDataSource.loadValue(
        PersistenceKey.TRANSFORMED_BNR_CANDIDATE_DATA
    )

    override suspend fun setRestoreDataCompleted() {
    }

    override suspend fun isValidRestoreData(): Boolean {
        // Valid when either the raw map or the transformed map holds any text.
        val isValid = persistenceDataSource.loadValue<String>(PersistenceKey.RESTORE_MAP).length > 0
                || persistenceDataSource.loadValue<String>(PersistenceKey.TRANSFORMED_BNR_CANDIDATE_DATA).length > 0
        LogHelper.infoTagged(TAG, "isValidRestoreData(): valid = $isValid")

        return isValid
    }

    override suspend fun resetCandidateData() {
        // Data is cleared only after the window has passed, so a restore still in progress keeps
        // its state.
        if (isRestoreTimeExpired()) {
            LogHelper.infoTagged(TAG, "RestoreTime Expired")
            persistenceDataSource.apply {
                saveDefault(PersistenceKey.APP_TIMER_RESTORED)
                saveDefault(PersistenceKey.IS_WIDGET_RESTORED)
                saveDefault(PersistenceKey.RESTORED_TIME)
                saveDefault(PersistenceKey.RESTORE_MAP)
                saveDefault(PersistenceKey.TRANSFORMED_BNR_CANDIDATE_DATA)
            }
        }
    }

    override suspend fun getValidExternalEventReceived(): Boolean {
        // Both flags must be "true", and isRestored also checks that the window has not expired.
        return if (!isRestored(PersistenceKey.APP_TIMER_RESTORED)) {
            false
        } else isRestored(PersistenceKey.IS_WIDGET_RESTORED)
    }

    /**
     * Moves the restore entry stored under the old widget id to the new widget id
     * in the transformed candidate data, and saves both maps.
     */
    private suspend fun changeWidgetId2(oldId: Int, newId: Int) {
        val restoreMap: MutableMap<Int, Int?> = parseRestoreMap(PersistenceKey.RESTORE_MAP)
        // With no raw map stored, neither map is rewritten.
        if (restoreMap.isEmpty()) {
            return
        }
        val backedUpRestoreMap: MutableMap<Int, Int?> = parseRestoreMap(PersistenceKey.TRANSFORMED_BNR_CANDIDATE_DATA)
        // Runs only if oldId is present. Example: raw "5;12;" with old 5 and new 9 becomes raw ""
        // and transformed "9;12;". Because the entry is removed, calling again with the same old
        // id changes nothing.
        restoreMap[oldId]?.let {
            backedUpRestoreMap[newId] = it
            restoreMap.remove(oldId)
        }
        LogHelper.infoTagged(TAG, "changeWidgetId($oldId, $newId) transformed : $backedUpRestoreMap")
        saveRestoreMap(PersistenceKey.RESTORE_MAP, restoreMap)
        saveRestoreMap(PersistenceKey.TRANSFORMED_BNR_CANDIDATE_DATA, backedUpRestoreMap)
    }

    private suspend fun storeCandidateData(data: String) {
        LogHelper.debugTagged(TAG, "setCandidateRestoreData(): data = $data")
        // Both flags and the transformed map are reset so that a new restore starts from scratch.
        // The timestamp opens the 15 minute window.
        persistenceDataSource.apply {
            saveDefault(PersistenceKey.APP_TIMER_RESTORED)
            saveDefault(PersistenceKey.IS_WIDGET_RESTORED)
            write(PersistenceKey.RESTORED_TIME, System.currentTimeMillis())
            write(PersistenceKey.RESTORE_MAP, data)
            saveDefault(PersistenceKey.TRANSFORMED_BNR_CANDIDATE_DATA)
        }
    }

    private suspend fun saveRestoreMap(key: PersistenceKey, map: Map<Int, Int?>) {
        var format = ""
        for ((keyId, data) in map) {
            // Example: {5:12, 7:3} becomes "5;12;7;3;", which keeps the trailing separator that
            // parseRestoreMap strips.
            format += keyId.toString() + MAP_SEPARATOR + data + MAP_SEPARATOR
        }

        persistenceDataSource.write(key, format)
    }

    private suspend fun parseRestoreMap(key: PersistenceKey): MutableMap<Int, Int?> {
        val data: String = persistenceDataSource.loadValue(key)
        if (data.isEmpty()) {
            LogHelper.infoTagged(TAG, "${key.name} is empty")
            return mutableMapOf()
        }

        // "5;12;7;3;" loses its last ";" and splits into ["5","12","7","3"]. The loop then pairs
        // items at even indexes (keys) with the next item (values). LinkedHashMap keeps the stored
        // order.
        val dataSplit = data.substringBeforeLast(MAP_SEPARATOR).split(MAP_SEPARATOR)
        val restoreMap: MutableMap<Int, Int?> = LinkedHashMap()
        for (index in dataSplit.indices step 2) {
            restoreMap[dataSplit[index].toInt()] = dataSplit[index + 1].toInt()
        }
        return restoreMap
    }

    private suspend fun isRestoreTimeExpired(): Boolean {
        val eventTime: Long = persistenceDataSource.loadValue(PersistenceKey.RESTORED_TIME)
        // the limit is set to 15 min
        return (System.currentTimeMillis() - eventTime >= EVENT_TIME_LIMIT).also {
            if (it) {
                LogHelper.infoTagged(TAG, "event is  expired $eventTime")
            }
        }
    }

    private suspend fun isRestored(key: PersistenceKey): Boolean {
        // Flags are stored as the string "true", and any other value counts as not restored.
        val restored = persistenceDataSource.loadValue<String>(key) == VALUE_TRUE
        if (!restored) {
            LogHelper.infoTagged(TAG, "${key.name} is not restored")
        }

        // `and` does not short-circuit, so the expiry check and its log run even when the flag is
        // not set.
        return restored and !isRestoreTimeExpired()
    }

    companion object {
        private const val TAG = "AppTimerWidgetRepositoryImpl"
        private const val CALLER_WIDGET: String = "widget"
        private const val CALLER_APPTIMER: String = "apptimer"

        private const val KEY_OLD_WIDGET_ID = "Old_WidgetId"
        private const val KEY_NEW_WIDGET_ID = "New_WidgetId"
        private const val RESTORE_FROM = "notify_from"

        private const val VALUE_TRUE = "true"
        private const val MAP_SEPARATOR = ";"
        private const val EVENT_TIME_LIMIT = 1000L * 60 * 15
    }
}
