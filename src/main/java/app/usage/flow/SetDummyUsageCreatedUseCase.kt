/*
 * Switches this device's usage data between generated test events and none, keeping the stored
 * dummy flag and usage start time in step with it.
 */
package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import app.datetime.DateHelper
import app.apptimer2.UsageHelper
import kotlinx.coroutines.flow.first
import app.logging2.LogHelper
import repository.UsageEventRepository
import javax.inject.Inject

class SetDummyUsageCreatedUseCase @Inject constructor(
    private val usageEventRepository: UsageEventRepository,
    private val dummyEventFactory: UsageHelper
) {
    suspend operator fun invoke(isOn: Boolean) {
        val prevSwitch = usageEventRepository.isDummyUsageEventEnabled().first()
        when {
            // When the request matches the stored flag, nothing happens, so repeated calls neither
            // regenerate nor delete events.
            prevSwitch == isOn -> return
            isOn -> {
                dummyEventFactory.generateTestEvents()
                    .also { LogHelper.debugTagged("SetDummyUsageCreatedUseCase", "dummy usage event size :  ${it.size}") }
                    .also {
                        // Existing events of this device are deleted before the generated ones are
                        // inserted. The start time is then set to midnight today minus 28 days,
                        // the time DeviceFlowCache.getRange reads for this device's span.
                        usageEventRepository.deleteUsageEvents(DeviceSerial.MY_SERIAL)
                        usageEventRepository.insertUsageEvents(DeviceSerial.MY_SERIAL, it)
                        usageEventRepository.setDummyUsageEventEnabled(true)
                        usageEventRepository.setUsageStartTime(DateHelper.startOfToday().plusDays(-28).toEpochMillisInstant())
                    }
            }
            else -> {
                // Turning off deletes every event of this device and resets the start time to 0.
                usageEventRepository.deleteUsageEvents(DeviceSerial.MY_SERIAL).also {
                    usageEventRepository.setDummyUsageEventEnabled(false)
                    usageEventRepository.setUsageStartTime(0)
                }
            }
        }
    }
}
