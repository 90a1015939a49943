package com.samsung.android.forest.data.datasource.remote

import androidx.sqlite.SQLiteConnection
import app.dao.PersistenceDao
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity

/**
 * Reads the `persistence` row of one key on a connection: [feature] and [name] select the row.
 * `kind` 2 serves an observed flow and 3 a single read; both run the same query. A key never
 * written has no row and gives null.
 */
class PersistenceQuery(
    val kind: Int,
    val feature: String,
    val name: String,
) : (SQLiteConnection) -> PersistenceEntity? {

    override fun invoke(connection: SQLiteConnection): PersistenceEntity? {
        val statement = connection.prepare("SELECT * FROM persistence WHERE feature = ? AND name = ?")
        try {
            statement.bindText(1, feature)
            statement.bindText(2, name)
            return if (statement.step()) PersistenceDao.fromCursor(statement) else null
        } finally {
            statement.close()
        }
    }
}
