package app.sync

import app.apptimer2.MultiPurposeAdapter
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import app.logging2.LogHelper
import result.Result
import repository.TimeTrackingRepository
import app.cache.SystemTimeSource
import zone.ZoneRepository
import java.util.TimeZone

/**
 * UseCase when timezone is changed
 */
class TimeZoneChangeHandler(
    val timeRepository: TimeTrackingRepository,
    systemTimeSource: SystemTimeSource,
    val zoneRepository: ZoneRepository,
    val logger: MultiPurposeAdapter
) {

    val mutex: Mutex = Mutex()
    val TAG: String = TimeZoneChangeHandler::class.simpleName!!

    suspend fun handleTimeZoneChange(): Result<String> {
        // Serializes concurrent zone-change events so the stored zone and change time stay
        // consistent.
        mutex.withLock {
            LogHelper.infoTagged(
                "ChangeTimeZoneUseCase",
                "TimeZone changed detected!"
            )

            val prevTimeZone: String = timeRepository.getTimeZoneId()
            val currentTimezone: String = TimeZone.getDefault().id
            val now: Long = System.currentTimeMillis()
            // Both offsets are taken at the same instant. Two different zone IDs with the same
            // current offset therefore do not count as a change; the new ID is still stored, so
            // the next comparison uses the zone in force.
            val prevOffsetAtNow: Int =
                TimeZone.getTimeZone(prevTimeZone).getOffset(now)
            val currOffsetAtNow: Int =
                TimeZone.getTimeZone(currentTimezone).getOffset(now)
            LogHelper.infoTagged(
                TAG,
                "prevTimeZone( $prevTimeZone ), currentTimezone( $currentTimezone ), now( $now )"
            )
            logger.logMessage(
                TAG,
                "prevTimeZone( $prevTimeZone ), currentTimezone( $currentTimezone ), now( $now )"
            )
            // An empty stored ID means no zone has been recorded yet, so the current one is always
            // saved.
            if (prevTimeZone.isEmpty() || prevOffsetAtNow != currOffsetAtNow) {
                timeRepository.setTimeZoneId(currentTimezone)
                timeRepository.setTimeZoneChangedTime(now)
                timeRepository.updateCurrentTime()
            } else if (prevTimeZone != currentTimezone) {
                timeRepository.setTimeZoneId(currentTimezone)
            }
            // Runs whether or not the zone was updated.
            return zoneRepository.fetchTimeZone()
        }
    }


}
