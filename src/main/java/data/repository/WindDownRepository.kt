/*
 * Turns off wind down in three steps. First it broadcasts a request to system UI to remove the
 * BedtimeMode quick-settings tile. Next it cancels the popup, wakeup and sleep alarms. Last it
 * reads the stored DND zen rule id and logs an error if one is still there. Nothing in this method
 * removes that rule.
 */
package data.repository

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import app.logging2.LogHelper
import app.persistence.PersistenceCache
import app.persistence.PersistenceDataSource
import app.persistence.ZenRuleId

class WindDownRepositoryImpl(
    val context: Context,
    val zenRuleSource: PersistenceDataSource,
) : WindDownRepository {
    /**
     * Every PendingIntent uses request code 0 and the app's own package, with the action as the
     * only difference. AlarmManager.cancel removes an alarm only when its PendingIntent matches on
     * action, package and request code.
     */
    fun createBroadcastPendingIntent(action: String): PendingIntent =
        PendingIntent.getBroadcast(
            context,
            0,
            Intent(action).apply { setPackage(context.packageName) },
            PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
        )

    override suspend fun disableWindDown() {

        context.sendBroadcast(
            Intent(
                ("com.samsung.systemui.qs.action.ACTION_UPDATE_CUSTOMTILE_VISIBILITY")).also {
                it.putExtra("operation", "remove")
                it.putExtra("componentName", "com.samsung.android.forest.winddown.BedtimeModeTile")
                it.putExtra("packageName", context.packageName)
                it.putExtra("tileName", "BedtimeMode")
            }
        )

        // If the alarm service is unavailable, none of the three alarms is cancelled.
        val alarmMgr = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmMgr?.cancel(createBroadcastPendingIntent("com.samsung.android.forest.winddown.intent.action.WINDDOWN_POPUP"))
        alarmMgr?.cancel(createBroadcastPendingIntent("com.samsung.android.forest.winddown.intent.action.WINDDOWN_WAKEUP"))
        alarmMgr?.cancel(createBroadcastPendingIntent("com.samsung.android.forest.winddown.intent.action.WINDDOWN_SLEEP"))

        val zenRuleId = ZenRuleId.DND_ZEN_RULE_ID
        // The cast requires the source to be a PersistenceCache and throws otherwise. A non-empty
        // value means a rule id is still stored.
        val zenRuleRemained: String = (zenRuleSource as PersistenceCache).loadValue(zenRuleId)
        if (zenRuleRemained.isNotEmpty()) {
            LogHelper.errorTagged(
                "WindDownRepositoryImpl",
                "WindDown Zen rule is remained"
            )
        }
    }
}
