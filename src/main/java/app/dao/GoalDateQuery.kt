package app.dao

import androidx.sqlite.SQLiteConnection
import com.samsung.android.forest.data.datasource.local.database.entity.GoalEntity

/**
 * Reads the goal stored for one day: the `promovenceScreenTime` row whose date is [date], or null
 * when that day has none. `kind` 1 is this read by date, the only kind there is.
 */
class GoalDateQuery(val kind: Int, val date: Long) : (SQLiteConnection) -> GoalEntity? {
    override fun invoke(connection: SQLiteConnection): GoalEntity? {
        val statement = connection.prepare("SELECT * FROM promovenceScreenTime WHERE date = ? LIMIT 1")
        try {
            statement.bindLong(1, date)
            return if (statement.step()) PromovenceScreenTimeDao.readGoalEntity(statement) else null
        } finally {
            statement.close()
        }
    }
}
