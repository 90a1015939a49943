package app.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.AppTimerWidgetEntity
import kotlinx.coroutines.flow.Flow

/*
 * The queries of the `appTimerWidget` table: which app timer each app timer widget shows.
 */

/** The app timer link of the widget [widgetId], null when the widget has none. */
fun AppTimerWidgetDao.getByWidgetId(widgetId: Int): Flow<AppTimerWidgetEntity?> =
    createFlow(database, false, arrayOf(AppTimerWidgetEntity.TABLE_NAME)) { connection ->
        connection.prepare("SELECT * FROM appTimerWidget WHERE widgetUniqueId = ? LIMIT 1").use {
            it.bindLong(1, widgetId.toLong())
            if (!it.step()) return@use null
            val id = getColumnIndexOrThrow(it, "id")
            AppTimerWidgetEntity(
                if (it.isNull(id)) null else it.getLong(id),
                it.getLong(getColumnIndexOrThrow(it, "widgetUniqueId")).toInt(),
                it.getLong(getColumnIndexOrThrow(it, "appTimerObserverId")).toInt(),
            )
        }
    }

/** Rewrites a stored link (matched by its row id). */
suspend fun AppTimerWidgetDao.update(entity: AppTimerWidgetEntity): Int =
    performSuspending(database, false, true) { updateAdapter.handle(it, entity) }

/** Runs the delete [sql] with one placeholder per id of [ids]; answers how many rows went. */
suspend fun AppTimerWidgetDao.deleteIds(sql: String, ids: IntArray): Int =
    performSuspending(database, false, true) { it.change(sql, *ids.toTypedArray()) }
