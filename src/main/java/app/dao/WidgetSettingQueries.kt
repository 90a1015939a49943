package app.dao

import androidx.room.coroutines.createFlow
import androidx.room.util.performSuspending
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity
import kotlinx.coroutines.flow.Flow

/*
 * The queries of the `widgetsSetting` table: one row per home screen widget, keyed by the
 * widget's app widget id (uniqueId).
 */

/** The settings of the widget [uniqueId], null when it has none. */
fun WidgetSettingDao.getWidgetSetting(uniqueId: Int): Flow<WidgetSettingEntity?> =
    createFlow(database, false, arrayOf(WidgetSettingEntity.TABLE_NAME)) { connection ->
        connection.prepare("SELECT * FROM widgetsSetting WHERE uniqueId = ? LIMIT 1").use {
            it.bindLong(1, uniqueId.toLong())
            if (it.step()) WidgetSettingDao.mapWidgetSetting(it) else null
        }
    }

/** Stores the settings of a widget that has none yet. */
suspend fun WidgetSettingDao.insert(entity: WidgetSettingEntity) {
    performSuspending(database, false, true, WidgetSettingLambda(this, entity, 0))
}

/** Rewrites the stored settings of a widget (matched by its row id). */
suspend fun WidgetSettingDao.update(entity: WidgetSettingEntity) {
    performSuspending(database, false, true, WidgetSettingLambda(this, entity, 1))
}

/** Deletes the settings of the widgets [uniqueIds]. */
suspend fun WidgetSettingDao.deleteWidgetSetting(vararg uniqueIds: Int): Int =
    performSuspending(database, false, true) { connection ->
        if (uniqueIds.isEmpty()) return@performSuspending 0
        val placeholders = uniqueIds.joinToString(",") { "?" }
        connection.change("DELETE FROM widgetsSetting WHERE uniqueId IN ($placeholders)", *uniqueIds.toTypedArray())
    }
