/*
 * Refreshes the stored usage events for this device so they cover a rolling window from midnight
 * 29 days ago up to now, at most once an hour unless forced. A mutex serialises calls and guards
 * lastUpdateTime, which is kept only in this instance. Each run first deletes stored events that
 * fall outside the window, or all of them when the newest lies in the future. It then fetches
 * events from just after the newest stored one for all known packages plus the system package.
 */
package app.usage.flow

import android.app.AlarmManager
import app.apptimer2.MultiPurposeAdapter
import app.datetime.Moment
import app.logging2.CallTrace
import app.logging2.LogHelper
import app.pkg.usecase.GetAllPkgUseCase
import repository.PkgCategoryRepository
import repository.UsageEventRepository
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlin.math.abs
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class UpdateUsageEventUseCase(
    private val usageEventRepository: UsageEventRepository,
    private val pkgCategoryRepository: PkgCategoryRepository,
    private val getAllPkgUseCase: GetAllPkgUseCase,
    private val logger: MultiPurposeAdapter
) {
    private val mutex = Mutex()
    private var lastUpdateTime = 0L
    suspend fun updateUsageEvents(force: Boolean) {
        mutex.withLock {
            val currentTime = System.currentTimeMillis()
            // skip when the last update was less than an hour ago, unless forced
            if (!force && abs(currentTime - lastUpdateTime) < AlarmManager.INTERVAL_HOUR) {
                return
            }

            lastUpdateTime = currentTime

            CallTrace().apply { logCall("UpdateUsageEventUseCase", "UpdateUsageEventUseCase()") }.use {
                // ensure android system package has been created previously
                pkgCategoryRepository.getOrInsertPkgCategoryByName("android")

                val serial = DeviceSerial.MY_SERIAL

                val currentTime = Moment.now()
                val firstDay = Moment.withTime(currentTime.plusDays(-29), 0, 0)

                // One millisecond is added so that the newest stored event is not fetched again.
                val lastEventTime = usageEventRepository.getLastEventTime(serial).first()
                    ?.plusMillis(1L)

                // a stored event newer than now makes the stored events unusable
                if (lastEventTime != null && lastEventTime > currentTime) {
                    val message = "Error : LastEventTimeInDb ( $lastEventTime )is more than currentTime ( $currentTime ) "
                    logger.logMessage("UpdateUsageEventUseCase", message)
                    LogHelper.errorTagged("UpdateUsageEventUseCase", message)

                    usageEventRepository.deleteUsageEvents(serial)
                } else {
                    usageEventRepository.deleteUsageEventsOutsideRange(serial, firstDay, currentTime)
                }

                // When there is no stored event, or the newest one lay after now and everything
                // was deleted, the fetch restarts from firstDay.
                val fetchStartTime = lastEventTime?.takeIf { it <= currentTime } ?: firstDay

                val pkgSet = getAllPkgUseCase.getAllPkgsForDevice(serial).first().getPkgNames()
                val allPkgNames = pkgSet + "android"

                usageEventRepository.fetchUsageEvents(
                    fetchStartTime,
                    currentTime,
                    allPkgNames
                )
            }
        }
    }
}
