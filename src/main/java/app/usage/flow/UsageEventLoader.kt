package app.usage.flow

import app.datetime.Moment
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import com.samsung.android.forest.domain.model.pkg.PkgSet
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import kotlinx.coroutines.flow.first
import repository.DeviceRepository
import repository.UsageEventRepository

/**
 * Reads the stored usage events of a device for the usage calculation, in time order.
 */
class UsageEventLoader(
    private val deviceRepository: DeviceRepository,
    private val usageEventRepository: UsageEventRepository,
) {
    /**
     * The events between [start] and [end] of the tracked packages and of the system ("android",
     * which reports the screen and keyguard changes). Another device's events get that device's
     * time zone, so its days and hours are counted on its own clock.
     */
    suspend fun getUsageEvents(start: Moment, end: Moment, pkgSet: PkgSet, serial: Int): List<UsageEventModel> {
        val deviceSerial = DeviceSerial(serial)
        val events = usageEventRepository.getUsageEvents(deviceSerial, start, end, pkgSet.getPkgNames() + SYSTEM_PACKAGE)
        val zoneId = if (deviceSerial.isMyDevice) null else deviceRepository.getTimeZoneBySerial(deviceSerial).first()
        return events
            .map { if (zoneId == null) it else it.copy(eventTime = Moment(it.eventTime.toEpochMillisInstant(), zoneId)) }
            .sortedBy { it.eventTime }
    }

    companion object {
        const val SYSTEM_PACKAGE = "android"
    }
}
