package app.receiver2

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import app.device.MarketingTimeRange
import com.bumptech.glide.d_2
import timeutil.PropertyValidator

/**
 * The push SDK's screen-on marketing: between a marketing's "listening_start" and its display
 * time, the next screen unlock inside the display window (and outside do-not-disturb) displays it.
 * One receiver of screen unlocks serves every waiting marketing; it goes when the last one ends.
 */
class ScreenOnScheduler private constructor() {

    /** The waiting marketings by message id. */
    @JvmField
    val timeDataMap = HashMap<String, ScreenOnTimeData>()

    private var receiver: ConnectivityReceiver? = null

    companion object {
        private var instance: ScreenOnScheduler? = null

        /** Waits for screen unlocks for the marketing mid (the schedule in extras). */
        @JvmStatic
        @Synchronized
        fun start(context: Context, mid: String, extras: Bundle) {
            val scheduler = instance ?: ScreenOnScheduler().also { instance = it }
            val data = ScreenOnTimeData()
            data.startDate = MarketingTimeRange(extras.getInt("display_start_hour", -1), extras.getInt("display_start_min", -1))
            data.endDate = MarketingTimeRange(extras.getInt("display_end_hour", -1), extras.getInt("display_end_min", -1))
            data.startTime = MarketingTimeRange(extras.getInt("do_not_disturb_start_hour", -1), extras.getInt("do_not_disturb_start_min", -1))
            data.endTime = MarketingTimeRange(extras.getInt("do_not_disturb_end_hour", -1), extras.getInt("do_not_disturb_end_min", -1))
            data.screenOnEndTime = extras.getLong("screen_on_end_time", 0L)
            scheduler.timeDataMap[mid] = data
            d_2.logInfoTagged("c", mid, "start listening screen on")
            if (scheduler.receiver == null) {
                val receiver = ConnectivityReceiver(0, scheduler)
                context.applicationContext.registerReceiver(receiver, IntentFilter(Intent.ACTION_USER_PRESENT))
                scheduler.receiver = receiver
            }
        }

        /** mid stops waiting; the receiver is unregistered once nothing waits. */
        @JvmStatic
        @Synchronized
        fun finish(scheduler: ScreenOnScheduler, context: Context, mid: String) {
            scheduler.timeDataMap.remove(mid)
            val receiver = scheduler.receiver
            if (scheduler.timeDataMap.isEmpty() && receiver != null) {
                try {
                    context.applicationContext.unregisterReceiver(receiver)
                } catch (e: IllegalArgumentException) {
                    d_2.logError("c", "screen on receiver not registered")
                }
                scheduler.receiver = null
            }
        }

        /** Now lies in the display window [displayStart, displayEnd) and not in do-not-disturb. */
        @JvmStatic
        fun isDisplayTime(
            displayStart: MarketingTimeRange?,
            displayEnd: MarketingTimeRange?,
            doNotDisturbStart: MarketingTimeRange?,
            doNotDisturbEnd: MarketingTimeRange?,
        ): Boolean {
            val now = System.currentTimeMillis()
            return PropertyValidator.containsMillis(displayStart, displayEnd, now) &&
                !PropertyValidator.containsMillis(doNotDisturbStart, doNotDisturbEnd, now)
        }
    }
}
