package support

import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.alarm.Alarm
import com.samsung.android.forest.domain.type.PendingIntentType
import com.samsung.android.forest.service.WAlarmIntentService

/** Action of the intent an alarm fires with. */
const val ACTION_ALARM_EXPIRED = "com.samsung.android.forest.common.util.alarm.WALARM_EXPIRED"

/**
 * The intent this alarm fires with: the alarm-expired action, identified by the alarm type's id
 * (the alarm service queues the alarm's work under it). Equal for equal types, so setting and
 * cancelling an alarm reach the same scheduled intent.
 */
fun Alarm.createAlarmPendingIntent(context: Context): PendingIntent {
    val intent = Intent(ACTION_ALARM_EXPIRED).setPackage(context.packageName).setIdentifier(type.id)
    val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
    return when (pendingIntentType) {
        PendingIntentType.SERVICE ->
            PendingIntent.getService(context, 0, intent.setClass(context, WAlarmIntentService::class.java), flags)
        PendingIntentType.BROADCAST -> PendingIntent.getBroadcast(context, 0, intent, flags)
    }
}
