package database

import android.content.Context
import app.work.impl.DbCallback
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import kotlinx.coroutines.CoroutineScope

/**
 * kind 2, the reset's "clear DB" step: empties every table of the app database (the given one, or
 * the process's) and writes the default rows again, as on creation; gives the database back.
 */
class DatabaseTask(
    val context: Context,
    val database: DwbDatabase?,
    val kind: Int,
) : suspend (CoroutineScope) -> DwbDatabase {

    override suspend fun invoke(scope: CoroutineScope): DwbDatabase {
        val db = database ?: DwbDatabase.getInstance(context)
        db.clearAllTables()
        DbCallback(1, context).onCreate2(db.openHelper.writableDatabase)
        return db
    }
}
