package app.forest.util

import android.content.Intent
import androidx.work.Data
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import app.logging2.LogHelper
import com.samsung.android.forest.service.WAlarmIntentService
import com.samsung.android.forest.worker.AlarmWorker
import kotlin.jvm.internal.Ref

/**
 * What WAlarmIntentService does with an expired alarm ([arg], whose identifier is the alarm's
 * name): unless [state] says the alarm was already handled, the alarm's work is queued again, tagged
 * and keyed by that name (an earlier one with the tag is cancelled first); then the service stops
 * for start id [alarmId]. (The app role of the R8-merged AlarmTaskDispatcher.kt, which stays out of
 * the build with its Compose fragments.)
 */
class AlarmTaskDispatcher(
    @JvmField val target: WAlarmIntentService,
    @JvmField val alarmId: Int,
    @JvmField val arg: Intent,
    @JvmField val state: Ref.BooleanRef,
) : (Any?) -> Any? {

    override operator fun invoke(input: Any?): Any? {
        val alarmName = arg.identifier
        if (!alarmName.isNullOrEmpty()) {
            if (!state.element) {
                LogHelper.info("WAlarmIntentService", "$alarmName is expired(id = $alarmId)")
                val workManager = WorkManager.getInstance(target)
                try {
                    // A failed cancel is only logged and doesn't stop the new work from being queued.
                    workManager.cancelAllWorkByTag(alarmName)
                } catch (e: Exception) {
                    LogHelper.error("AlarmWorker", "to cancel $alarmName is failed, ${e.message}")
                }
                val request = OneTimeWorkRequest.Builder(AlarmWorker::class.java)
                    .addTag(alarmName)
                    .setInputData(Data.Builder().putString("alarmType", alarmName).build())
                    .build()
                workManager.enqueue(request)
            }
        } else {
            LogHelper.error("WAlarmIntentService", "alarmName is empty")
        }
        // On every path, so the service always stops for this start id.
        target.stopSelf(alarmId)
        return Unit
    }
}
