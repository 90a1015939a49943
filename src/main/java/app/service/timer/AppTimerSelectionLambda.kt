/*
 * Applies one app timer setting change chosen by kind, using a receiver whose type depends on that
 * kind.
 */
package app.service.timer

import com.samsung.android.forest.service.apptimer.AppTimerService
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSelectFragment
import kotlinx.coroutines.flow.first

internal class AppTimerSelectionLambda(
    private val kind: Int,
    private val appTimerId: Int,
    private val value: Int,
    private val receiver: Any,
) {
    suspend operator fun invoke() {
        // Kind 0 expects an AppTimerService receiver, and every other kind expects a
        // WidgetAppTimerSelectFragment; otherwise the cast throws.
        when (kind) {
            0 -> {
                val service = receiver as AppTimerService
                // Reads only the first emission, and saves nothing when no timer has this id.
                val existingSetting = service.getAppTimerUseCase.appTimerRepository.getAppTimerBy(appTimerId)
                    .first() ?: return
                // Copies the timer with intervalType set to value and keeps its schedules.
                service.setAppTimerUseCase.save(
                    existingSetting.copy(
                        existingSetting.appTimer.copy(intervalType = value),
                        existingSetting.schedules,
                    ),
                )
            }

            else -> {
                val fragment = receiver as WidgetAppTimerSelectFragment
                fragment.setWidgetAppTimerIdUseCase.execute(appTimerId, value)
            }
        }
    }
}
