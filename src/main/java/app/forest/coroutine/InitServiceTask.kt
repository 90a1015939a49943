/*
 * Runs one InitService start-up action chosen by an integer variant, logging a debug line under
 * the InitService tag before the matching use case is called; each call suspends until that use
 * case returns.
 */
package app.forest.coroutine

import app.logging2.LogHelper
import com.samsung.android.forest.service.InitService

/**
 * Calls various InitService use cases (init alarm, app timer, usage data, stop focus, stop wind down,
 * update component).
 */
class InitServiceTask(
    private val variant: Int,
    private val service: InitService,
) {
    suspend operator fun invoke() {
        // Only one branch runs per invocation, and this class imposes no order between variants.
        when (variant) {
            0 -> {
                LogHelper.debugTagged("InitService", "init alarm")
                service.resetAlarmsUseCase.resetAlarms(null)
            }
            1 -> {
                LogHelper.debugTagged("InitService", "init app timer")
                service.resetAppTimersUseCase.invoke()
            }
            2 -> {
                LogHelper.debugTagged("InitService", "init usage data")
                service.initUsageDataUseCase.invoke()
            }
            3 -> {
                LogHelper.debugTagged("InitService", "stop focus")
                service.stopFocusModeUseCase.invoke()
            }
            4 -> {
                LogHelper.debugTagged("InitService", "stop wind down")
                service.stopWindDownUseCase.invoke()
            }
            else -> {
                // The else branch takes every value outside 0 to 4, so 5 or even -1 both lead to a
                // component update.
                LogHelper.debugTagged("InitService", "update component")
                // This goes through the helper's mutex, so it waits while another component update
                // is running.
                service.componentStateChangeHelper.updateAllComponents()
            }
        }
    }
}
