/*
 * Registers and removes app usage observers on UsageStatsManager, keyed by the id passed as limit.
 * Every observer reports through the same mutable broadcast PendingIntent, which is addressed to
 * this app's own package. Both methods swallow NoSuchMethodError, so calls on a system without
 * these methods do nothing.
 */
package usage

import android.app.PendingIntent
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import app.logging2.LogHelper
import java.util.concurrent.TimeUnit

class UsageStatsObserverRegistrar(context: Context) : UsageStatsObserver {
    val usageStatsManager: UsageStatsManager = context.getSystemService(UsageStatsManager::class.java)
    /**
     * The intent names the app's own package, and FLAG_INCLUDE_STOPPED_PACKAGES lets it reach the
     * app while the app is stopped. Request code 0 gives every observer the same PendingIntent.
     */
    val limitReachedIntent = Intent("com.samsung.android.forest.APPTIMER_LIMIT_REACHED").apply {
        setPackage(context.packageName)
        addFlags(Intent.FLAG_INCLUDE_STOPPED_PACKAGES)
    }.let {
        PendingIntent.getBroadcast(
            context,
            0,
            it,
            PendingIntent.FLAG_MUTABLE
        )
    }

    override fun registerObserver(
        limit: Int,
        timeoutMs: Long,
        packageNames: Array<String>
    ) {
        // An empty package list is logged and skipped instead of being passed to the system.
        if (packageNames.isEmpty()) {
            LogHelper.warnTagged("UsageStatsDataSource", "Warning observer empty package List, observerId : $limit")
            return
        }
        try {
            // limit is passed as the observer id. timeoutMs is read in minutes because
            // TimeUnit.MINUTES goes with it, so a value of 30 means thirty minutes.
            usageStatsManager.registerAppUsageObserver(
                limit,
                packageNames,
                timeoutMs,
                TimeUnit.MINUTES,
                limitReachedIntent
            )
        } catch (e: NoSuchMethodError) {
            // ignore this if UsageStatsManager doesn't support this method
        }
    }

    override fun unregisterObserver(limit: Int) {
        try {
            // The id must match the limit used at registration for this to remove that observer.
            usageStatsManager.unregisterAppUsageObserver(limit)
        } catch (e: NoSuchMethodError) {
            // ignore this if UsageStatsManager doesn't support this method
        }
    }
}
