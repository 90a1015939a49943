/*
 * Adapts one upstream flow to a downstream target chosen by an integer type. Type 0 maps widget
 * setting entities to models, type 1 clamps time spans, and any other type tags each value with
 * its index and sends it into a channel. The emitter is held as Any and cast on every emission, so
 * the caller must pair each type with the matching kind of target.
 */
package data.repository

import app.datetime.TimeSpan
import app.logging2.LogHelper
import com.samsung.android.forest.data.datasource.local.database.entity.WidgetSettingEntity
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.yield

internal class IndexedFlowCollector(
    private val emitter: Any,
    private val emitterIndex: Int,
    private val emitterType: Int,
) : FlowCollector<Any?> {
    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(element: Any?) {
        when (emitterType) {
            // A null entity still emits something: a default model whose uniqueId is emitterIndex.
            0 -> (emitter as FlowCollector<WidgetSettingModel>).emit(
                (element as WidgetSettingEntity?)?.let {
                    WidgetSettingModel(
                        it.id,
                        it.uniqueId,
                        // 컴포넌트 이름이 없으면 스크린타임 위젯 프로바이더로 간주
                        it.componentName
                            ?: "com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider",
                        it.shapeIndex,
                        it.colorMode,
                        it.alpha,
                    )
                } ?: WidgetSettingModel(uniqueId = emitterIndex)
            )

            1 -> {
                val usageRange = element as TimeSpan
                // An inverted span, for example start 100 and end 40, is logged with the device
                // serial and sent on as the empty span 100..100.
                val emitValue = if (usageRange.end < usageRange.start) {
                    LogHelper.errorTagged(
                        tag = "GetUsageRangeUseCase",
                        msg = "UsageRange end < start -> ${DeviceSerial(emitterIndex)}, $usageRange",
                    )
                    TimeSpan(usageRange.start, usageRange.start)
                } else {
                    usageRange
                }
                (emitter as FlowCollector<TimeSpan>).emit(emitValue)
            }

            else -> {
                // 인덱스와 함께 채널로 전달한 뒤 양보
                (emitter as SendChannel<IndexedValue<Any?>>).send(
                    IndexedValue(emitterIndex, element)
                )
                // Yielding after each send lets other coroutines, such as the channel's receiver,
                // run before the next upstream value is handled.
                yield()
            }
        }
    }
}
