package app.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import app.datetime.Moment
import com.samsung.android.forest.data.datasource.local.database.entity.UsageEventsEntity
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow

/*
 * The queries of the `usageEvents` table (serial = device, timeStamp = epoch millis of the event).
 * Reads are flows that run again after each change of the table; writes answer the number of rows
 * they changed.
 */

private const val TABLE = "usageEvents"


/** Time of the first event of [serial] from [start] until [end], null when there is none. */
fun UsageEventsDao.getFirstEventTime(serial: DeviceSerial, start: Long, end: Long): Flow<Long?> =
    createFlow(database, false, arrayOf(TABLE)) { connection ->
        UsageEventsQuery(serial.value, 3, start, end).invoke(connection) as Long?
    }

/** Time of the last stored event of [serial], null when there is none. */
fun UsageEventsDao.getLastEventTime(serial: DeviceSerial): Flow<Moment?> =
    createFlow(database, false, arrayOf(TABLE)) { connection ->
        connection.prepare("SELECT MAX(timeStamp) FROM usageEvents WHERE serial = ?").use {
            it.bindLong(1, serial.value.toLong())
            if (it.step() && !it.isNull(0)) Moment.fromEpochMillis(it.getLong(0)) else null
        }
    }

/** The events of [serial] from [start] until [end], oldest first. */
@Suppress("UNCHECKED_CAST")
fun UsageEventsDao.observeTimeframe(serial: DeviceSerial, start: Long, end: Long): Flow<List<UsageEventsEntity>> =
    createFlow(database, false, arrayOf(TABLE)) { connection ->
        UsageEventsQuery(serial.value, 1, start, end).invoke(connection) as List<UsageEventsEntity>
    }

/** Stores [entities]; answers how many were stored. */
suspend fun UsageEventsDao.insertUsageEvents(entities: List<UsageEventsEntity>): Int {
    insertInChunks(ArrayList<Any>(entities))
    return entities.size
}

/** Deletes the events of every device other than [mySerial] (the downloaded ones). */
suspend fun UsageEventsDao.clearRemoteData(mySerial: DeviceSerial): Int =
    performSuspending(database, false, true) {
        it.change("DELETE FROM usageEvents WHERE serial != ?", mySerial.value)
    }

/** Deletes every event of [serial]. */
suspend fun UsageEventsDao.deleteAllBy(serial: DeviceSerial): Int =
    performSuspending(database, false, true) {
        it.change("DELETE FROM usageEvents WHERE serial = ?", serial.value)
    }

/** Deletes the events of [serial] before [start] or after [end]. */
suspend fun UsageEventsDao.deleteOutsideRange(serial: DeviceSerial, start: Long, end: Long) {
    performSuspending(database, false, true, UsageEventsQuery(serial.value, 0, start, end))
}

/** Deletes the events of [serial] from [start] (inclusive) to [end] (exclusive). */
suspend fun UsageEventsDao.deleteWithinRange(serial: DeviceSerial, start: Long, end: Long): Int =
    performSuspending(database, false, true, UsageEventsQuery(serial.value, 2, start, end)) as Int

/** Moves every event time of [serial] by [shift] milliseconds (a clock or time-zone change). */
suspend fun UsageEventsDao.shiftTimestamp(serial: DeviceSerial, shift: Long) {
    performSuspending(database, false, true, TimestampUpdateBlock(serial.value, 4, shift))
}

/** Whether events of a device other than [mySerial] (downloaded ones) are stored. */
suspend fun UsageEventsDao.hasRemoteData(mySerial: DeviceSerial): Boolean =
    performSuspending(database, true, false) {
        it.exists("SELECT 1 FROM usageEvents WHERE serial != ?", mySerial.value)
    }
