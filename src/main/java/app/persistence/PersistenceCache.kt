/*
 * Keeps an in-memory map of raw string values in front of a Room-backed persistence table, and
 * parses them by each key's category on read. Reads check the map first and otherwise query the
 * database. Writes and removals change the database first and only then update or drop the map
 * entry. observe turns a table query into a flow that emits null when no row arrives and
 * suppresses repeats. logRead and logWrite use lastRead and lastWritten to skip a log line when
 * the same key repeats.
 */
package app.persistence

import app.dao.PersistenceDao
import app.dao.PersistenceWriter
import app.logging2.LogHelper
import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity
import com.samsung.android.forest.data.datasource.remote.PersistenceQuery
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.onEmpty

class PersistenceCache(
    val persistenceDao: PersistenceDao
) : PersistenceDataSource {
    // region Initialization
    val values = ConcurrentHashMap<PkgInfo, String>()
    val lastRead = AtomicReference<PkgInfo?>(null)
    val lastWritten = AtomicReference<PkgInfo?>(null)
    // endregion

    // region Get
    override suspend fun <T> loadValue(info: PkgInfo): T {
        fun Any.log() = apply {
            logRead(info, toString())
        }

        // A hit returns without touching the database. The string is parsed again on every call.
        values[info]?.let { cached ->
            return info.category.parse(cached).log() as T
        }

        val entity = performSuspending(
            persistenceDao.database,
            true,
            false,
            PersistenceQuery(3, info.title, info.id)
        )
        // If another caller cached this key first, putIfAbsent returns that string, so both
        // callers parse the same value. With no row, the default is returned but not cached.
        val value = entity?.value?.let { v ->
            values.putIfAbsent(info, v) ?: v
        } ?: info.defaultValue
        return info.category.parse(value).log() as T
    }

    override fun <T> observe(persistence: PkgInfo): Flow<T> {
        val title = persistence.title
        val id = persistence.id
        val flow = createFlow(persistenceDao.database, false, arrayOf("persistence"), PersistenceQuery(2, title, id))
        // Lambda 0 emits null when the query ends without a row, so the flow always yields a value.
        val startLambda = PersistenceSuspendLambda(0)
        // onEmpty fires only if the query flow completes without emitting. distinctUntilChanged
        // then drops consecutive equal results.
        val distinctFlow = flow.onEmpty { startLambda(this) }.distinctUntilChanged()
        return CollectFlow(0, distinctFlow, persistence, this) as Flow<T>
    }

    fun logRead(info: PkgInfo, value: String) {
        val prev = lastRead.getAndSet(info)
        // Consecutive reads of one key log once. Reading another key in between makes the next
        // read of the first key log again.
        if (prev == info) return

        var result = value
        if(info.isEnabled) {
            result = LogHelper.mask(value)
        }
        val message = "Persistence: READ `$result` <== ${info.title}[${info.id}]"
        LogHelper.info(message)
    }

    fun logWrite(info: PkgInfo, value: String) {
        val prev = lastWritten.getAndSet(info)
        if (prev == info) return

        var result = value
        if(info.isEnabled) {
            result = LogHelper.mask(value)
        }
        val message = "Persistence: WRITE `$result` ==> ${info.title}[${info.id}]"
        LogHelper.info(message)
    }
    // endregion

    // region Set
    override suspend fun saveDefault(info: PkgInfo) {
        write(info, info.defaultValue)
    }

    override suspend fun write(info: PkgInfo, value: Any?) {
        val stringValue = value.toString()

        try {
            // Try update first, and insert in the same transaction, so that a concurrent first
            // write of the key can't insert its row in between.
            performSuspending(persistenceDao.database, false, true) { connection ->
                val updatedRows = PersistenceWriter(0, value.toString(), info.title, info.id).invoke(connection) as Number
                // Zero updated rows means the key has no row yet, so it is inserted.
                if (updatedRows.toInt() <= 0) {
                    PersistenceWriter(1, info.title, info.id, value.toString()).invoke(connection)
                }
            }
            // The map changes only after the transaction returns. An IllegalArgumentException
            // skips both this update and the write log.
            values[info] = stringValue
            logWrite(info, stringValue)
        } catch (e: IllegalArgumentException) {
            val loggedValue = if (info.isEnabled) LogHelper.mask(stringValue) else value
            LogHelper.error("Persistence: ERROR: ${info.title}[${info.id}] value=$loggedValue")
        }
    }

    override suspend fun remove(info: PkgInfo) {
        performSuspending(persistenceDao.database, false, true) { connection ->
            val statement = connection.prepare("DELETE FROM persistence WHERE feature = ? AND name = ?")
            try {
                statement.bindText(1, info.title)
                statement.bindText(2, info.id)
                statement.step()
            } finally {
                statement.close()
            }
        }
        // Dropped after the row is gone, so the next read falls back to the default.
        values.remove(info)
        // Logs the default because that is what reads now return.
        logWrite(info, info.defaultValue)
    }
    // endregion
}
