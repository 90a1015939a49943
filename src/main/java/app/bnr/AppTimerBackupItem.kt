/*
 * Turns this device's app timers into backup text, and hands restored text back to the restore
 * handler. Backup takes one snapshot of the timer groups and writes one row per schedule, with
 * package names converted by a PackageNameConverter built with 2. Restore converts each row with
 * one built with 0, then passes the whole text to the handler.
 */
package app.bnr

import app.logging2.LogHelper
import app.restore.AppTimerRestoreDataHandler
import com.samsung.android.forest.domain.model.bnr.BackUpDataModel
import com.samsung.android.forest.domain.model.bnr.BnrSourceInfoHelper
import com.samsung.android.forest.domain.model.bnr.RestoreErrorType
import com.samsung.android.forest.domain.model.bnr.RestoreResData
import com.samsung.android.forest.domain.model.bnr.RestoreResultType
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.first
import repository.AppTimerRepository

/**
 * Backs up the app timers of this device: one row per schedule, rows joined by "\u0018" and
 * columns by "\u0019", in the column order [AppTimerRestoreDataHandler] reads back. Package
 * names travel as the source's package indexes.
 */
class AppTimerBackupItem(
    private val appTimerRepository: AppTimerRepository,
    private val restoreDataHandler: AppTimerRestoreDataHandler,
) : BnrItem("/DigitalWellbeing/CommonDb/AppTimers") {

    override suspend fun readFromSource(helper: BnrSourceInfoHelper): String {
        // first() takes only the current list, so later timer changes do not reach this backup.
        val groups = appTimerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first()
        val toIndex = PackageNameConverter(helper, 2)
        // A timer with three schedules gives three rows that repeat its own columns, and a timer
        // with no schedules gives no row.
        val rows = groups.flatMap { group ->
            val timer = group.appTimer
            group.schedules.map { schedule ->
                listOf(
                    timer.pkgName.split(", ").joinToString(", ", transform = toIndex),
                    schedule.timeLimit,
                    timer.observerId ?: -1,
                    timer.extendedTimeLimitMinutes,
                    timer.appTimerExtendedDate,
                    if (timer.isSuspended) 1 else 0,
                    schedule.enabledDays.value,
                    schedule.id ?: -1,
                    timer.timerName,
                    timer.iconData.color ?: 0,
                    timer.iconData.key ?: "",
                    if (schedule.enabled) 1 else 0,
                    timer.alarmList.joinToString(", "),
                ).joinToString("\u0019")
            }
        }
        LogHelper.debugTagged(TAG, "readFromSource(): ${rows.size} rows")
        // An empty timer list gives an empty string.
        return rows.joinToString("\u0018")
    }

    override suspend fun restoreItem(backUpModel: BackUpDataModel, helper: BnrSourceInfoHelper): RestoreResData {
        // Empty text fails with INVALID_DATA before the handler is touched.
        if (backUpModel.value.isEmpty()) {
            return RestoreResData(key, RestoreResultType.RESULT_FAIL, RestoreErrorType.INVALID_DATA)
        }
        // Package indexes go back to this device's package names before the rows are handed on.
        val rows = backUpModel.value.split("\u0018").joinToString("\u0018", transform = PackageNameConverter(helper, 0))
        // The candidate rows are set before receiveDataFromProvider is called, and the result
        // names only the key once both calls return.
        restoreDataHandler.setCandidateData(rows)
        restoreDataHandler.receiveDataFromProvider()
        return RestoreResData(key)
    }

    private companion object {
        const val TAG = "BnrItemAppTimers"
    }
}
