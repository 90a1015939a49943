/*
 * Reads and writes app timers and their schedules in two tables of a Room database, where each
 * schedule is linked to its timer by observer id. Each write step goes to performSuspending as its
 * own block, and a timer is stored before its schedules, which then take the timer's id. Reads
 * either run once or come back as flows that query again when either table changes.
 * loadSchedulesByObserver fills schedule lists grouped by observer id on an open connection,
 * splitting large key sets into batches.
 */
package app.dao

import app.forest.util.ActionDispatcher
import androidx.collection.LongSparseArray
import androidx.room.util.appendPlaceholders
import androidx.room.util.getColumnIndex
import androidx.room.util.performSuspending
import androidx.room.coroutines.createFlow
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import forest.mapper.ModelMapper.Companion.toAppTimerGroupEntity
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.SQLiteStatement
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase_Impl
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerGroupEntity
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerScheduleEntity

class AppTimerDao(val database: DwbDatabase_Impl) {
    /**
     * These table names are given to createFlow, so the flows run their query again after writes
     * to these tables.
     */
    private companion object {
        const val TIMER_TABLE = "apptimer_table"
        const val SCHEDULE_TABLE = "apptimer_schedule_table"
    }

    val timerInsertAdapter = TableInsertAdapter(0)
    val scheduleInsertAdapter = TableInsertAdapter(1)
    val timerDeleteAdapter = EntityUpdateAdapter(0)

    suspend fun saveAppTimerGroup(
        appTimerGroupEntity: AppTimerGroupEntity
    ): Int {
        val appTimer = appTimerGroupEntity.appTimer
        // The block's result is read as a Number and widened to Long. The code uses it as the new
        // timer's id, which every schedule must carry.
        val id = (performSuspending(
            database, false, true, AppTimerLambda(this, appTimer, 0)
        ) as Number).toLong()
        // Schedules are copied, not changed, so the caller's entity keeps its own observer ids.
        // They are stored only after the timer, because their id comes from it.
        val schedules = appTimerGroupEntity.schedules
            .map { it.copy(observerId = id.toInt()) }
        performSuspending(database, false, true, ActionDispatcher(15, this, schedules))
        return id.toInt()
    }

    /** Every app timer with its schedules. */
    @Suppress("UNCHECKED_CAST")
    suspend fun getAll(): List<AppTimerGroupEntity> =
        performSuspending(database, true, true, AllTimerGroupsQuery(this, 0)) as List<AppTimerGroupEntity>

    /** Every app timer with its schedules, again after each change of the two tables. */
    @Suppress("UNCHECKED_CAST")
    fun getAllAsFlow(): Flow<List<AppTimerGroupEntity>> =
        createFlow(database, true, arrayOf(SCHEDULE_TABLE, TIMER_TABLE), AllTimerGroupsQuery(this, 1))
            as Flow<List<AppTimerGroupEntity>>

    /** The app timers of one device ([serial]) with their schedules. */
    @Suppress("UNCHECKED_CAST")
    fun getAppTimerList(serial: DeviceSerial): Flow<List<AppTimerGroupEntity>> =
        createFlow(database, true, arrayOf(SCHEDULE_TABLE, TIMER_TABLE), TimerGroupQuery(this, serial.value, 0))
            as Flow<List<AppTimerGroupEntity>>

    /** The app timer [id] (none or one) with its schedules; the query yields the group or null. */
    @Suppress("UNCHECKED_CAST")
    fun getAppTimerBy(id: Int): Flow<List<AppTimerGroupEntity>> =
        (createFlow(database, true, arrayOf(SCHEDULE_TABLE, TIMER_TABLE), TimerGroupQuery(this, id, 1))
            as Flow<AppTimerGroupEntity?>).map { listOfNotNull(it) }

    /**
     * Stores the app timer: a new one (no id, or an id not stored yet) is inserted, a stored one
     * is rewritten with its schedules. Answers the timer's id.
     */
    suspend fun setAppTimer(group: AppTimerGroupModel): Int {
        val entity = group.toAppTimerGroupEntity()
        val id = entity.appTimer.observerId
        // first() takes only the flow's current query result, so the check reads once. If id 7 is
        // found, the timer is updated and the method answers 7; if the id is null or 7 is not
        // found, it inserts and answers the new id.
        if (id != null && getAppTimerBy(id).first().isNotEmpty()) {
            updateAppTimerGroup(entity)
            return id
        }
        return saveAppTimerGroup(entity)
    }

    /** Suspends ([suspended]) or releases the app timer [id]. */
    suspend fun setSuspendedStatus(id: Int, suspended: Boolean) {
        performSuspending(database, false, true, SetSuspendedUpdate(if (suspended) 1 else 0, id))
    }

    /** Deletes the app timer [id] (its schedules follow); answers how many timers were deleted. */
    suspend fun deleteBy(id: Int): Int =
        performSuspending(database, false, true) { it.change("DELETE FROM apptimer_table WHERE observer_id = ?", id) }

    /** Deletes the app timers of [serial]; answers how many. */
    suspend fun deleteAllBy(serial: DeviceSerial): Int =
        performSuspending(database, false, true) { it.change("DELETE FROM apptimer_table WHERE serial = ?", serial.value) }

    /** Whether app timers of a device other than [mySerial] are stored. */
    suspend fun hasRemoteData(mySerial: DeviceSerial): Boolean =
        performSuspending(database, true, false) { it.exists("SELECT 1 FROM apptimer_table WHERE serial != ?", mySerial.value) }

    /**
     * Rewrites a stored timer and replaces its schedules. A timer without an observer id is
     * skipped and nothing is written.
     */
    suspend fun updateAppTimerGroup(
        appTimerGroupEntity: AppTimerGroupEntity
    ) {
        if (appTimerGroupEntity.appTimer.observerId == null) return
        val appTimer = appTimerGroupEntity.appTimer
        // The order is: update the timer row, delete all of its old schedules, then insert the
        // given ones. Without the delete, schedules the caller removed would stay stored next to
        // the new ones.
        performSuspending(database, false, true, AppTimerLambda(this, appTimer, 1))
        performSuspending(
            database, false, true,
            ScheduleDeletion(appTimerGroupEntity.appTimer.observerId!!)
        )
        // Each schedule is stamped with the timer's id, whatever id it carried before, so all of
        // them attach to this timer.
        val schedules = appTimerGroupEntity.schedules.map {
            it.copy(observerId = appTimerGroupEntity.appTimer.observerId)
        }
        performSuspending(database, false, true, ActionDispatcher(15, this, schedules))
    }

    /**
     * Adds to each list in longSparseArray the schedules whose observer id equals that list's key.
     * Keys with no schedules keep their lists unchanged, and an empty array returns at once.
     */
    fun loadSchedulesByObserver(
        connection: SQLiteConnection,
        longSparseArray: LongSparseArray<ArrayList<AppTimerScheduleEntity>>) {
        if (longSparseArray.isEmpty()) { return }
        // Queries in batches of at most 999 bound parameters.
        if (longSparseArray.size() > 999) {
            // The batch array is reused: it is cleared after each full batch, but its values are
            // the caller's own lists, so rows still land in them. For example, 2100 keys run as
            // batches of 999, 999 and 102.
            var `__tmpLongSparseArray`: LongSparseArray<ArrayList<AppTimerScheduleEntity>> = LongSparseArray(999)
            var i: Int = 0
            var count: Int = 0
            val limit: Int = longSparseArray.size()
            while (i < limit) {
                `__tmpLongSparseArray`.put(longSparseArray.keyAt(i), longSparseArray.valueAt(i))
                i++
                count++
                if (count == 999) {
                  // A full batch holds exactly 999 keys, which is not above the limit, so the
                  // recursive call queries directly instead of splitting again.
                  loadSchedulesByObserver(connection, `__tmpLongSparseArray`)
                  `__tmpLongSparseArray`.clear()
                  count = 0
                }
            }
            // Sends the last partial batch. When the size is a multiple of 999, count is 0 here
            // and no empty query is run.
            if (count > 0) {
              loadSchedulesByObserver(connection, `__tmpLongSparseArray`)
            }
          return
        }
        val _stringBuilder: StringBuilder = StringBuilder()
        _stringBuilder.append("SELECT `scheduleId`,`time_limit`,`observer_id`,`enabled`,`enable_days` FROM `apptimer_schedule_table` WHERE `observer_id` IN (")
        // Writes one placeholder per key; the keys are bound below in the same order, starting at
        // index 1.
        appendPlaceholders(_stringBuilder, longSparseArray.size())
        _stringBuilder.append(")")
        val _sql: String = _stringBuilder.toString()
        val _stmt: SQLiteStatement = connection.prepare(_sql)
        var _argIndex: Int = 1
        for (i in 0 until longSparseArray.size()) {
            _stmt.bindLong(_argIndex, longSparseArray.keyAt(i))
            _argIndex++
        }
        try {
            val _cursorIndexOfObserverId: Int = getColumnIndex(_stmt, "observer_id")
            // Without an observer_id column no row can be matched to a list, so nothing is added;
            // the finally block still closes the statement.
            if (_cursorIndexOfObserverId == -1) {
              return
            }
            // Rows with a null observer id, or with an id that is not among the keys, are skipped.
            while (_stmt.step()) {
                val _tmpKey: Long?
                if (_stmt.isNull(_cursorIndexOfObserverId)) {
                  _tmpKey = null
                } else {
                  _tmpKey = _stmt.getLong(_cursorIndexOfObserverId)
                }
                val _tmpRelation: ArrayList<AppTimerScheduleEntity>?
                if (_tmpKey != null) {
                  _tmpRelation = longSparseArray.get(_tmpKey)
                  if (_tmpRelation != null) {
                    val _item: AppTimerScheduleEntity
                    val _tmpScheduleId: Int?
                    if (_stmt.isNull(0)) {
                      _tmpScheduleId = null
                    } else {
                      _tmpScheduleId = _stmt.getLong(0).toInt()
                    }
                    val _tmpTimeLimit: Int?
                    if (_stmt.isNull(1)) {
                      _tmpTimeLimit = null
                    } else {
                      _tmpTimeLimit = _stmt.getLong(1).toInt()
                    }
                    val _tmpObserverId: Int?
                    if (_stmt.isNull(2)) {
                      _tmpObserverId = null
                    } else {
                      _tmpObserverId = _stmt.getLong(2).toInt()
                    }
                    val _tmpEnabled: Int?
                    if (_stmt.isNull(3)) {
                      _tmpEnabled = null
                    } else {
                      _tmpEnabled = _stmt.getLong(3).toInt()
                    }
                    val _tmpEnableDays: Int?
                    if (_stmt.isNull(4)) {
                      _tmpEnableDays = null
                    } else {
                      _tmpEnableDays = _stmt.getLong(4).toInt()
                    }
                    _item = AppTimerScheduleEntity(_tmpScheduleId, _tmpTimeLimit, _tmpObserverId, _tmpEnabled, _tmpEnableDays)
                    _tmpRelation.add(_item)
                  }
                }
            }
        } finally {
            // Closes the statement on every exit, including the early return and any thrown error.
            _stmt.close()
        }
    }
}
