/*
 * Holds the use cases and repositories that the usage lambdas read, and builds the daily usage
 * flow for a device. The flow starts from the parser's boolean flow, and transformLatest runs a
 * kind-0 WeekUsageLambda for each new flag value, cancelling the previous one. That lambda reads
 * this store's members to build its result.
 */
package app.usage.flow

import com.samsung.android.forest.domain.model.device.DeviceSerial
import app.usage.calc.DailyUsageConverter
import app.datetime.Moment
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transformLatest
import app.forest.usecase.StreamImageParser
import app.pkg.usecase.VisiblePkgFlowUseCase
import repository.DailyUsageRepository
import repository.TimeTrackingRepository

class UsageStore(
    val getUsagePkgUseCase: VisiblePkgFlowUseCase,
    val timeRepository: TimeTrackingRepository,
    val usageDataRepository: DailyUsageRepository,
    val getUsageIntervalsUseCase: GetUsageIntervalsUseCase,
    val dailyUsageConverter: DailyUsageConverter,
    val streamImageParser: StreamImageParser,
    val getUsageRangeUseCase: DeviceFlowCache
) {

    fun usageFlow(date: Moment, serial: DeviceSerial): Flow<Any?> {
        return streamImageParser.createFlow(true)
            .transformLatest(WeekUsageLambda(0, serial, date, this))
    }

    /** [usageFlow] of device [serial], by its plain serial number. */
    fun flowFor(date: Moment, serial: Int): Flow<Any?> = usageFlow(date, DeviceSerial(serial))

    /** [usageFlow] of this device. */
    fun usageFlowForMySerial(date: Moment): Flow<Any?> = usageFlow(date, DeviceSerial.MY_SERIAL)

    /**
     * Static form of usageFlowForMySerial, so Java callers can reach it through JvmStatic without
     * an instance.
     */
    companion object {
        @JvmStatic
        fun usageFlowForMySerial(store: UsageStore, date: Moment): Flow<Any?> {
            return store.usageFlow(date, DeviceSerial.MY_SERIAL)
        }
    }
}
