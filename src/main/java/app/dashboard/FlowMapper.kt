/*
 * A FlowCollector that transforms each value before passing it downstream, choosing by kind: kind
 * 1 turns a device model into a display name, and every other kind turns a list into weekly usage
 * specs for the current device serial.
 */
package app.dashboard

import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.device.isMyDevice
import kotlinx.coroutines.flow.FlowCollector

class FlowMapper(
    private val downstream: FlowCollector<Any?>,
    private val owner: HomeScreenTimeViewModel,
    private val kind: Int = 0,
) : FlowCollector<Any?> {

    /** Kind 0 maps the daily usage list to the dashboard data, kind 1 a device to its name. */
    override suspend fun emit(value: Any?) {
        // Any kind other than 1 takes the list path, so a value that is not a List fails the cast
        // below.
        if (kind == 1) return emitDeviceName(value as DeviceModel?)
        value as List<*>
        val mapped = owner.weeklyUsageCollector.buildSpecs(owner.getDeviceSerial(), value)
        downstream.emit(mapped)
    }

    suspend fun emitDeviceName(model: DeviceModel?) {
        // The name is null when the current serial is the own device, and also when the model is
        // null.
        val deviceName = if (owner.getDeviceSerial().isMyDevice) null else model?.deviceName
        downstream.emit(deviceName)
    }
}
