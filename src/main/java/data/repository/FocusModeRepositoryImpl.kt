/*
 * Turns off the focus mode in use. It reads the active mode id from persistent settings and resets
 * the stored focus state. It records that mode's name as the last one used and writes the mode
 * back to the database with the current time. It then broadcasts a request to system UI to remove
 * the quick settings tile. When the timer flag is set, it cancels that mode's reminder alarm
 * before clearing the flag.
 */
package data.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.dao.FocusModeDao
import app.dao.getById
import app.dao.insert
import app.logging2.LogHelper
import app.persistence.FocusModeKey
import app.persistence.PersistenceDataSource
import com.samsung.android.forest.data.datasource.local.database.entity.FocusModeEntity
import repository.FocusModeRepository
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

class FocusModeRepositoryImpl(
    private val context: Context,
    private val dao: FocusModeDao,
    private val persistenceDataSource: PersistenceDataSource
) : FocusModeRepository {

    // Writes the mode back with the current time; -1 when the mode does not exist.
    private suspend fun saveCurrentFocusMode(modeId: Int) =
        dao.getById(modeId).map { it?.toModel() }.first()?.let {
            // Rebuilds the entity from the model, copying every field except the fourth, which
            // becomes System.currentTimeMillis(); the expression's value is what insert returns.
            dao.insert(
                FocusModeEntity(
                    it.id,
                    it.name,
                    it.startTimeStamp,
                    System.currentTimeMillis(),
                    it.usageCount,
                    it.type,
                    it.isEdited
                )
            )
        } ?: -1

    override suspend fun clearFocusModeStatus() {
        // Read before the writes below, since MODE_ID_OF_USING is overwritten with 0; reading it
        // afterwards would look up mode 0 instead.
        val modeId =
            persistenceDataSource.loadValue<Int>(FocusModeKey.MODE_ID_OF_USING)

        with(persistenceDataSource) {
            write(FocusModeKey.IS_ON, false)
            write(FocusModeKey.EXTRA_OF_USING, "")
            write(
                FocusModeKey.MODE_ID_OF_USING,
                0
            )
            // Falls back to an empty name when no entity exists for the id.
            write(
                FocusModeKey.LAST_USED_MODE_NAME,
                dao.getById(modeId).map { it?.toModel() }.first()?.name ?: ""
            )
        }

        // Uses the id captured before the reset, so the mode that was on gets the new time stamp.
        saveCurrentFocusMode(modeId)

        // The extras name the tile by component and package, and "remove" asks system UI to hide
        // it.
        Intent("com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY").apply {
            putExtra("operation", "remove")
            putExtra("componentName", "com.samsung.android.forest.focus.FocusModeTile")
            putExtra("packageName", context.packageName)
            putExtra("tileName", "FocusMode")
        }.also { intent ->
            context.sendBroadcast(intent)
        }

        // If a ClassCastException is thrown here, it is logged and the timer flag is left
        // unchanged.
        try {
            if (persistenceDataSource.loadValue(
                    FocusModeKey.IS_FOCUS_MODE_TIMER_ON
                )
            ) {
                val alarmManager =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
                alarmManager?.let {
                    // Cancel only finds the alarm if this PendingIntent matches the scheduled one:
                    // same action, package and request code 0. Extras such as mode_id play no part
                    // in Intent matching.
                    val intent =
                        Intent("com.samsung.android.forest.focus.NOTIFY_FOCUS_MODE_REMINDER").apply {
                            setPackage(context.packageName)
                            putExtra("mode_id", modeId)
                        }
                    val pendingIntent = PendingIntent.getBroadcast(
                        context,
                        0,
                        intent,
                        PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                    alarmManager.cancel(pendingIntent)
                }
            }

            // Cleared even when no AlarmManager was available.
            persistenceDataSource.write(FocusModeKey.IS_FOCUS_MODE_TIMER_ON, false)
        } catch (e: ClassCastException) {
            LogHelper.errorTagged(
                "FocusModeRepository",
                e.message
            )
        }
    }
}
