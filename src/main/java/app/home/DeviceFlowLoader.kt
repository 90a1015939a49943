/*
 * Given a Boolean flag, switches the collector onto one of two flows chosen by index. Index 0
 * streams the repository's device list, or an empty list when the flag is false. Any other index
 * combines two view-model states, or emits one default DeviceCluster.
 */
package app.home

import kotlinx.coroutines.flow.combine
import app.receiver.PushEventLambda
import app.timer.ui.StatusState
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import repository.DeviceRepository

internal data class DeviceFlowLoader(
    private val index: Int,
    private val vm: HomeViewModel,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        if (index == 0) {
            // A null or non-Boolean value makes this cast throw.
            val f = if (value as Boolean) {
                vm.deviceRepository.getAllAsFlow()
            } else {
                flowOf(emptyList<Any>())
            }
            // emitAll suspends until the chosen flow completes.
            collector.emitAll(f)
        } else {
            val g = if (value as Boolean) {
                val dev = vm.mySerialState
                val dev2 = vm.mdeRegistrationState
                // combine emits only after both state flows have emitted, then again whenever
                // either changes.
                combine(dev, dev2) { serial, devices -> PushEventLambda(1, vm, null)(serial, devices) }
            } else {
                flowOf(
                    DeviceCluster(isMyDevice = DeviceSerial.MY_SERIAL.isMyDevice(), machineDevice = null, statusState = StatusState()),
                )
            }
            collector.emitAll(g)
        }
    }
}
