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
    val triggerTime: Long,
    val scheduleType: AlarmScheduleType,
    val pendingIntentType: PendingIntentType,
    val settings: InAppSettingsWatcher,
    val target: StreamImageParser
) {
    abstract val state: Moment

    abstract suspend fun onEvent(): Boolean

    abstract suspend fun isExpired(): Boolean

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
