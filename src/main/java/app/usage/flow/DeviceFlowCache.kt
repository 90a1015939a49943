package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.WhileSubscribed
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.flow.shareIn
import repository.DeviceRepository
import repository.UsageEventRepository
import app.sync.DeviceTimeProvider
import java.util.concurrent.ConcurrentHashMap
import javax.inject.Inject
import kotlin.time.Duration.Companion.seconds

class DeviceFlowCache @Inject constructor(
    private val deviceRepository: DeviceRepository,
    private val dataSource: DeviceTimeProvider,
    private val usageEventRepository: UsageEventRepository,
    private val ioScope: CoroutineScope
) {
    // one shared flow per device serial
    private val flowsBySerial = ConcurrentHashMap<DeviceSerial, Flow<Option<*>>>()

    /**
     * computeIfAbsent builds the shared flow once per serial. mapNotNull is applied outside it, so
     * each call wraps that same cached flow.
     */
    fun flowForDevice(id: Int) =
        flowsBySerial.computeIfAbsent(DeviceSerial(id)) { serial ->
            deviceRepository.devicesWithLocalDevice().map { devs ->
                devs.find { it.serial == serial }
            }
                .flatMapLatest { found ->
                    if (found == null) return@flatMapLatest emptyFlow()
                    // flatMapLatest cancels the previous combine whenever the device list emits
                    // again. A device missing from the list yields no values.
                    combine(
                        found.toDevice().getUsageEvent(),
                        dataSource.getCurrentDeviceTimeFlowFor(serial)
                    ) { oUsageEvent, clock ->
                        val usageEvent = oUsageEvent.toNullable() ?: return@combine null

                        val timestamp = clock.timestamp
                        AlarmUseCase.calculateAlarmAllocationFor(
                            usageEvent.category,
                            usageEvent.serial,
                            usageEvent.date,
                            timestamp
                        )
                    }
                        .map { v -> if (v != null) Some(v) else Some(null) }
                        .onStart { emit(None) }
                }
                .shareIn(ioScope, SharingStarted.WhileSubscribed(5.seconds), 1)
        }.mapNotNull { it.getValue() }
}
