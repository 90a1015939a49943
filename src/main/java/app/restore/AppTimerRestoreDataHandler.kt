/*
 * Rebuilds app timer groups from serialized candidate restore data, registers them, and then
 * passes the triggering event on to the widget restore handler. applyCandidateData splits the text
 * into rows. parseRow turns each row into a group with one schedule, and rows that share an
 * observer id are merged into one group. restoreAppTimerData runs the app task handler once and
 * adds each group. The widget event is sent even when no timer was restored.
 */
package app.restore

import app.logging2.LogHelper
import app.receiver2.AppTaskHandler
import repository.AppTimerRepository
import app.timer.AppTimerGroupRepository
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.apptimer.EnabledDays
import com.samsung.android.forest.domain.model.apptimer.IconData
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.PkgCategoryType

class AppTimerRestoreDataHandler(
    private val appTimerRepository: AppTimerRepository,
    private val appTimerWidgetDataHandler: AppTimerWidgetRestoreDataHandler,
    private val appTaskReceiverHandler: AppTaskHandler,
    private val appTimerManager: AppTimerGroupRepository,
): RestoreDataHandler("AppTimerRestoreDataHandler") {

    override suspend fun applyCandidateData(event: Map<String, String>) {
        LogHelper.logI(TAG, "++ applyCandidateData()")

        // Null or empty candidate data gives an empty list, which restoreAppTimerData logs as an
        // error and skips.
        val appTimerData = getCandidateData()?.toString()
        val listAppTimerSchedule = if (appTimerData.isNullOrEmpty()) {
            emptyList()
        } else {
            // Rows are split on one control character and columns on another, so no field value
            // can contain either character.
            val rows = appTimerData.split("\u0018").toTypedArray()
            // Keyed by observer id. The first row for an id supplies the timer settings and
            // labels, and later rows add only their schedules. Rows with ids 3, 3 and 5 give two
            // groups, and the group for 3 holds two schedules.
            val mapGroups = mutableMapOf<Int, AppTimerGroupModel>()
            for (row in rows) {
                val restoredInfo = parseRow(row)
                restoredInfo ?: continue
                val groupId = restoredInfo.observerId ?: continue
                if (groupId in mapGroups) {
                    val group = mapGroups[groupId]
                    group ?: continue
                    val schedules = group.schedules + restoredInfo.schedules
                    mapGroups[groupId] = group.copy(schedules = schedules)
                } else {
                    mapGroups[groupId] = restoredInfo
                }
            }
            // Merging is complete at this point, so the observer id is cleared on each group's
            // timer only. The schedules keep their ids.
            mapGroups.values.map {
                val appTimer = it.appTimer.copy(observerId = null)
                it.copy(appTimer = appTimer)
            }
        }

        restoreAppTimerData(listAppTimerSchedule)
        // The event is extended with notify_from=apptimer. The widget handler's restore is
        // attempted only after the timers above have been added.
        appTimerWidgetDataHandler.receiveExternalEvent(event + ("notify_from" to "apptimer"))
        LogHelper.logI(TAG, "-- applyCandidateData()")
    }

    override suspend fun resetData() {
        LogHelper.logI(TAG, "resetData()")
        appTimerRepository.resetCandidateData()
    }

    override val repository: AppTimerRepository
        get() = appTimerRepository

    /**
     * Groups are added in map iteration order. For mutableMapOf this is the order in which each
     * observer id first appeared.
     */
    private suspend fun restoreAppTimerData(appTimerList: List<AppTimerGroupModel>) {
        if (appTimerList.isEmpty()) {
            LogHelper.logE(TAG, "restoreAppTimerData(): AppTimer data is empty")
            return
        }
        LogHelper.logI(TAG, "restoreAppTimerData()")
        appTaskReceiverHandler.execute()
        appTimerList.forEach { appTimerManager.addAppTimerGroup(it) }
    }

    /**
     * Column 0 holds labels separated by ", ". Columns 1 to 5 are the time limit, the observer id,
     * the extended minutes, the extended date, and a suspended flag that is true when positive. A
     * required numeric column that is not an integer makes toInt throw instead of returning null.
     */
    private fun parseRow(row: String): AppTimerGroupModel? = if (row.isNotEmpty()) {
        val columns = row.split("\u0019").toTypedArray()
        // Columns 0 to 5 are required; later columns are optional and fall back to defaults: every
        // day (0b01111111), id -1, empty timer name, snooze times 1, 5, 10, and schedule enabled.
        if (columns.size >= 6) {
            val observerId = columns[2].toInt()
            // An icon color of 0 is stored as null.
            val iconColor = columns.getOrNull(ICON_COLOR)?.toInt()
            // The serial is always DeviceSerial.MY_SERIAL, not a value from the row. Snooze times
            // are parsed as ", "-separated integers.
            val appTimer = AppTimerModel(
                observerId = observerId,
                extendedTimeLimitMinutes = columns[3].toInt(),
                appTimerExtendedDate = columns[4].toLong(),
                isSuspended = columns[5].toInt() > 0,
                timerName = columns.getOrNull(TIMER_NAME) ?: "",
                iconData = IconData(
                    color = if (iconColor == 0) null else iconColor,
                    key = columns.getOrNull(ICON_KEY),
                ),
                serial = DeviceSerial.MY_SERIAL,
                alarmList = columns.getOrNull(SNOOZE_TIMES)?.split(", ")
                    ?.map { it.toInt() } ?: listOf(1,5,10)
            )

            // A label that PkgCategoryType.isCategory accepts becomes a category, and every other
            // label becomes a package. For "a, b" where only b is a category, pkgs is [a] and
            // categories holds b's category.
            val splitLabels = columns[0].split(", ")
                .toList()
            val appTimerData = AppTimerGroupModel(
                appTimer = appTimer.copy(
                    pkgs =  splitLabels.filter { !PkgCategoryType.isCategory(it) } ,
                    categories = splitLabels.filter { PkgCategoryType.isCategory(it)}
                        .map { i -> PkgCategoryType.getCategoryByName(i) }
                ),
                schedules = listOf(
                    AppTimerScheduleModel(
                        id = columns.getOrNull(ID)?.toInt() ?: -1,
                        timeLimit = columns[1].toInt(),
                        observerId = observerId,
                        enabled = columns.getOrNull(SCHEDULE_ENABLED)?.toInt()?.let{ it > 0} ?: true,
                        enabledDays = EnabledDays(columns.getOrNull(DAY_IN_WEEK)?.toInt() ?: 0b01111111)
                    )
                )
            )
            LogHelper.logD(TAG, "AppTimerData: $appTimerData")
            appTimerData
        } else {
            LogHelper.logE(TAG, "given row got split to ${columns.size}. it should be 7")
            null
        }
    } else {
        null
    }

    /**
     * These are indices of the optional trailing columns; parseRow reads columns 0 to 5 directly.
     */
    companion object {
        private const val TAG = "AppTimerRestoreDataHandler"
        private const val DAY_IN_WEEK = 6
        private const val ID = 7
        private const val TIMER_NAME = 8
        private const val ICON_COLOR = 9
        private const val ICON_KEY = 10
        private const val SCHEDULE_ENABLED = 11
        private const val SNOOZE_TIMES = 12
    }
}
