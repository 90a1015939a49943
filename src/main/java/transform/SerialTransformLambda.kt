package transform

import app.dashboard.HomeScreenSuspendLambda
import app.dashboard.UsageSummaryBuilder
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.map

/**
 * The home screen-time card's state for the shown device ([kind] 5): today's usage of that device,
 * turned into the card's state each time it changes.
 */
class SerialTransformLambda(
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
    private val builder: UsageSummaryBuilder,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (FlowCollector<Any>, DeviceSerial) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Any>, serial: DeviceSerial) {
        collector.emitAll(
            builder.usageRepository.flowFor(serial.value).map { usage ->
                HomeScreenSuspendLambda(builder, 0).invoke(usage) as Any
            }
        )
    }
}
