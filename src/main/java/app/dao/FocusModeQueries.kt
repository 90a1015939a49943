package app.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity
import kotlinx.coroutines.flow.Flow

/** The focus mode [modeId], null when there is none. */
fun FocusModeDao.getById(modeId: Int): Flow<FocusModeEntity?> =
    createFlow(database, false, arrayOf(FocusModeEntity.TABLE_NAME)) { connection ->
        connection.prepare("SELECT * FROM focusMode WHERE modeId = ?").use {
            it.bindLong(1, modeId.toLong())
            if (it.step()) FocusModeDao.fromCursor(it) else null
        }
    }

/** Stores [entity]: a stored mode (same id) is rewritten, a new one inserted. Answers its id. */
suspend fun FocusModeDao.insert(entity: FocusModeEntity): Long =
    performSuspending(database, false, true) { connection ->
        if (entity.id != null && updateAdapter.handle(connection, entity) > 0) entity.id
        else insertionAdapter.insertAndReturnId(connection, entity)
    }
