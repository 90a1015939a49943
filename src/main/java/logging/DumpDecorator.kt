package logging

import app.dao.LoggingDao
import app.logging2.LogEntry
import app.logging2.LogSink
import com.samsung.android.forest.data.datasource.local.database.entity.LoggingEntity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Records every entry it receives in the Logging table, with the time it was written, so that a
 * later dump can list it under the recorded logs. Rows are inserted on [scope], so logging never
 * waits for the database.
 */
class DumpDecorator(
    private val loggingDao: LoggingDao,
    private val scope: CoroutineScope
) : LogSink() {
    override fun write(entry: LogEntry) {
        val row = LoggingEntity(null, entry.tag, entry.message, System.currentTimeMillis())
        scope.launch {
            loggingDao.insertAll(listOf(row))
        }
    }
}
