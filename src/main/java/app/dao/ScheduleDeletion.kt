package app.dao

import androidx.room.util.getTotalChangedRows
import androidx.sqlite.SQLiteConnection

/**
 * Deletes the schedules of one app timer (rows of `apptimer_schedule_table` whose observer_id is
 * [observerId]) on a connection, and gives the number of rows deleted.
 */
class ScheduleDeletion(val observerId: Int) : (SQLiteConnection) -> Int {
    override fun invoke(connection: SQLiteConnection): Int {
        val statement = connection.prepare("DELETE FROM apptimer_schedule_table WHERE observer_id = ?")
        try {
            statement.bindLong(1, observerId.toLong())
            statement.step()
        } finally {
            statement.close()
        }
        return getTotalChangedRows(connection)
    }
}
