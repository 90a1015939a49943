/*
 * Resets the MIDNIGHT alarms through AlarmResetter, then runs the app timer reset use case.
 */
package app.apptimer

import androidx.lifecycle.ViewModel
import app.alarm.AlarmResetter
import app.apptimer2.UsageHelper
import insight.SummaryBuilder
import app.service.ServiceHub
import app.timer.AppTimerGroupRepository
import app.timer.GetAppTimerUsageUseCase
import app.timer.ResetAppTimersUseCase
import com.samsung.android.forest.domain.type.AlarmType
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject

@HiltViewModel
class MidnightAlarmViewModel @Inject constructor(
    val appTimerGroupRepository: AppTimerGroupRepository,
    val pinCheck: UsageHelper,
    val serviceHub: ServiceHub,
    val usageRepository: GetAppTimerUsageUseCase,
    val summaryBuilder: SummaryBuilder,
    val resetAppTimersUseCase: ResetAppTimersUseCase,
    val alarmResetter: AlarmResetter,
) : ViewModel() {
    /**
     * Both calls suspend, so the timer reset starts only after the alarms have been reset.
     */
    suspend fun resetMidnightAlarm() {
        alarmResetter.resetAlarms(AlarmType.MIDNIGHT)
        resetAppTimersUseCase.invoke()
    }
}
