package app.home

import app.persistence.CollectFlow
import app.receiver.PushEventLambda
import app.timer.ui.StatusState
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.device.isMyDevice
import data.repository.StateMapper
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import repository.DeviceRepository

internal data class DeviceFlowLoader(
    private val index: Int,
    private val vm: HomeViewModel,
) : suspend (FlowCollector<Any?>, Any?) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any?>, value: Any?) {
        // value must be a non-null Boolean; anything else fails the cast.
        if (index == 0) {
            val f = if (value as Boolean) {
                (vm.deviceRepository.value as DeviceRepository).getAllAsFlow()
            } else {
                // When value is false, a fixed value is emitted, so collectors never wait on the
                // repository.
                StateMapper(5, emptyList<Any>())
            }
            collector.emitAll(f)
        } else {
            val g = if (value as Boolean) {
                val dev = vm.mySerialState
                val dev2 = vm.mdeRegistrationState
                CollectFlow(dev, dev2, PushEventLambda(vm, null, 1))
            } else {
                StateMapper(
                    5,
                    DeviceState(isMyDevice = DeviceSerial.MY_SERIAL.isMyDevice(), device = null, status = StatusState()),
                )
            }
            collector.emitAll(g)
        }
    }
}
