package app.timer

import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.apptimer.getAllPkgsFrom
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import repository.AppTimerRepository
import usage.DailyUsageFlowSource

/**
 * Today's use of this device's app timers: each timer with the time its apps (named ones and those
 * of its categories) have been used today, kept up to date.
 */
class GetAppTimerUsageUseCase(
    val appTimerRepository: AppTimerRepository,
    private val dailyUsageFlowSource: DailyUsageFlowSource,
) {
    /**
     * The timer that limits [pkgName], by name or through the app's category, with the least time
     * left today; null when no timer covers it. Of timers with equal time left, the first stored
     * one is taken.
     */
    operator fun invoke(pkgName: String): Flow<AppTimerUsageModel?> =
        combine(appTimerRepository.getAppTimerList(DeviceSerial.MY_SERIAL), dailyUsageFlowSource.dailyUsageFlow()) { groups, usage ->
            val category = usage.targetPkgSet.getCategory(pkgName)
            groups.filter { pkgName in it.appTimer.pkgs || (category != null && category in it.appTimer.categories) }
                .map { usageOf(it, usage) }
                .minByOrNull { it.remainedTimeInMin }
        }

    /** Today's use of the timer with id [observerId]; null while there is no such timer. */
    fun getAppTimerUsage(observerId: Int): Flow<AppTimerUsageModel?> =
        combine(appTimerRepository.getAppTimerBy(observerId), dailyUsageFlowSource.dailyUsageFlow()) { groups, usage ->
            groups.firstOrNull()?.let { usageOf(it, usage) }
        }

    /** Today's use of every timer of the device [serial] (this device by default). */
    fun getAppTimerUsageList(serial: DeviceSerial = DeviceSerial.MY_SERIAL): Flow<List<AppTimerUsageModel>> =
        combine(appTimerRepository.getAppTimerList(serial), dailyUsageFlowSource.flowFor(serial.value)) { groups, usage ->
            groups.map { usageOf(it, usage) }
        }

    /** Today's use of every timer of the device [serial] (see [getAppTimerUsageList]). */
    fun usageListFor(serial: DeviceSerial): Flow<List<AppTimerUsageModel>> = getAppTimerUsageList(serial)

    private fun usageOf(group: AppTimerGroupModel, usage: DailyDeviceUsageModel): AppTimerUsageModel {
        val pkgs = group.getAllPkgsFrom(usage.targetPkgSet).distinct()
        return AppTimerUsageModel(group, pkgs.sumOf { usage.getAppUsage(it).screenTime }, usage.date)
    }
}
