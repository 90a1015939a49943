/*
 * Builds a flow of app-timer suggestions for one package on this device. It merges the device's
 * app timer list, its package usage and its usage settings, and passes their latest values to a
 * LeastRemainingTimerLambda created for pkg.
 */
package app.timer

import app.pkg.usecase.GetUsagePkgFlowUseCase
import app.usage.flow.UsageSettingsRepository
import com.samsung.android.forest.domain.model.device.DeviceSerial
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class AppTimerSuggestionUseCase2(
    val appTimerRepository: GetAppTimerListUseCase,
    val usageRepository: GetUsagePkgFlowUseCase,
    val settingsRepository: UsageSettingsRepository,
) {
    fun observeSuggestion(pkg: String): Flow<Any?> {
        val timerFlow = appTimerRepository.repository.getAppTimerList(DeviceSerial.MY_SERIAL)
        val usageFlow = usageRepository.getUsagePkgs(DeviceSerial.MY_SERIAL)
        val settingsFlow = settingsRepository.getUsageFlow(DeviceSerial.MY_SERIAL)
        val leastTimerFlow = LeastRemainingTimerLambda(pkg)

        // combine waits until every one of the three flows has emitted, then emits again each time
        // any of them produces a new value.
        return combine(timerFlow, usageFlow, settingsFlow, leastTimerFlow)
    }
}
