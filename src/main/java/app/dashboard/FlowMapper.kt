package app.dashboard

import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.flow.FlowCollector

class FlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val owner: HomeScreenTimeViewModel,
) : FlowCollector<List<*>> {

    override suspend fun emit(value: List<*>) {
        val mapped = owner.appTimerUseCase.buildSpecs(owner.getDeviceSerial(), value)
        downstream.emit(mapped)
    }

    suspend fun emitDeviceName(model: DeviceModel?) {
        // The device's own serial yields null. Any other device yields its model name, or null
        // when the model is null.
        val deviceName = if (isMyDevice(owner.getDeviceSerial())) null else model?.deviceName
        downstream.emit(deviceName)
    }
}
