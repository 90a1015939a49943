package app.receiver2

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.events.BroadcastHandler
import com.bumptech.glide.d_2
import smp.upload.MarketingRequest
import smp.upload.NotificationEventType
import smp.upload.SmpTaskHelper

/**
 * The app's part of the R8-merged ConnectivityReceiver (ConnectivityReceiver.java, kept out of the
 * build; its type 1 was firebase-messaging's connectivity receiver for the background token sync).
 *
 * type 0: the screen unlock that fires the push SDK's scheduled screen-on marketing (target: the
 * ScreenOnScheduler); any other type hands the broadcast to target, a BroadcastHandler.
 */
class ConnectivityReceiver(@JvmField val type: Int, @JvmField var target: Any?) : BroadcastReceiver() {

    override fun onReceive(context: Context, intent: Intent) {
        if (type != 0) {
            (target as BroadcastHandler).handleBroadcast()
            return
        }
        d_2.logInfoMessage("c", "screen unlock")
        val scheduler = target as ScreenOnScheduler
        // A copy of the keys: finish removes entries while the loop runs.
        for (key in scheduler.timeDataMap.keys.toList()) {
            val timeData = scheduler.timeDataMap[key]
            if (timeData == null) {
                d_2.logWarningTagged("c", key, "fail to get timedata")
                continue
            }
            // An entry whose end time has passed is finished without firing its event.
            if (timeData.screenOnEndTime < System.currentTimeMillis()) {
                d_2.logInfoTagged("c", key, "already passed screen on end time")
                ScreenOnScheduler.finish(scheduler, context, key)
                continue
            }
            // Outside the display window the entry is kept, so a later unlock can still fire it.
            if (!ScreenOnScheduler.isDisplayTime(timeData.startDate, timeData.endDate, timeData.startTime, timeData.endTime)) {
                d_2.logInfoTagged("c", key, "not yet display time. keep on waiting screen on event")
                continue
            }
            val bundle = Bundle()
            bundle.putString("marketing_sub_action", "screen_on_fired")
            SmpTaskHelper.dispatchService(context, MarketingRequest(NotificationEventType.SCREEN_ON, bundle, key))
            ScreenOnScheduler.finish(scheduler, context, key)
        }
    }
}
