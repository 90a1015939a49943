package app.alarm

import app.datetime.Moment
import app.forest.usecase.InAppSettingsWatcher
import app.forest.usecase.StreamImageParser
import app.logging2.LogHelper
import com.samsung.android.forest.domain.type.AlarmScheduleType
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.PendingIntentType
import kotlinx.coroutines.flow.first

abstract class Alarm(
    val type: AlarmType,
    val intervalMillis: Long,
    val scheduleType: AlarmScheduleType,
    val pendingIntentType: PendingIntentType,
    val settings: InAppSettingsWatcher,
    val target: StreamImageParser
) {
    abstract fun getState(): Moment

    /** By default an alarm only reports whether it has expired. */
    open suspend fun onEvent(): Boolean = handleExpired(this)

    /** By default an alarm expires while the in-app settings let it run. */
    open suspend fun isExpired(): Boolean = applyIfEnabled(this)

    /** The moment the alarm is scheduled for: the next [getState]. */
    fun triggerTime(): Moment = getState()

    // Member forms of the checks below, for subclasses.
    suspend fun handleExpired(): Boolean = handleExpired(this)

    suspend fun canRun(): Boolean = handleExpired(this)

    suspend fun applyIfEnabled(): Boolean = applyIfEnabled(this)

    companion object {
        @JvmStatic
        suspend fun handleExpired(model: Alarm): Boolean {
            if (!model.isExpired()) {
                return false
            }
            LogHelper.instance.i(
                "AlarmModel",
                "${model.type.name} alarm expired."
            )
            return true
        }

        @JvmStatic
        suspend fun applyIfEnabled(model: Alarm): Boolean {
            // When internal features are disabled, createFlow is never called and the result is
            // false.
            val shouldStart =
                model.settings.inAppSettingsRepository.isEnabledAllInternalFeatures().first() as Boolean
            if (!shouldStart) {
                return false
            }
            val modelResult = model.target.createFlow(false).first() as Boolean
            return modelResult
        }
    }
}
