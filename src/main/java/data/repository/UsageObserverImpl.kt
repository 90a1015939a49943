/*
 * Registers and unregisters app usage observers with the system. Limit observers call hidden
 * UsageStatsManager methods through a shared ReflectionHelper, with minute counts converted to
 * Duration. Warning observers go straight to UsageStatsDataSource methods.
 */
package data.repository

import android.app.PendingIntent
import app.logging2.LogHelper
import app.reflection.ReflectionHelper
import repository.UsageLimitObserver
import usage.UsageStatsDataSource
import java.time.Duration

class UsageObserverImpl(
    private val usageStatsDataSource: UsageStatsDataSource
) : UsageLimitObserver {
    override fun registerUsageLimitObserver(observerId: Int, limitTimeMinutes: Long, sessionTimeMinutes: Long, packages: Array<String>) {
        // With no packages nothing is registered; the call only logs and returns.
        if (packages.isEmpty()) {
            LogHelper.infoTagged("UsageStatsDataSource", "Limit observer empty package List, observerId : $observerId")
            return
        }
        // Only NoSuchMethodError is caught and ignored, so where the method is missing,
        // registration is skipped without notice; other errors reach the caller.
        try {
            // The shared ReflectionHelper is created on first use by either register or
            // unregister, and reused afterwards.
            if (ReflectionHelper.instance == null) {
                ReflectionHelper.instance = ReflectionHelper(3)
            }
            val reflectionHelper = ReflectionHelper.instance!!
            val usageStatsManager = usageStatsDataSource.usageStatsManager
            // The Class array in the call below must match the hidden method's parameters exactly,
            // with int as a primitive. Minute values become Durations, so a limitTimeMinutes of 30
            // is passed as a 30-minute Duration.
            val limitIntent = usageStatsDataSource.limitReachedIntent
            // Hidden UsageStatsManager API, reached through reflection
            reflectionHelper.invoke(
                usageStatsManager,
                "registerAppUsageLimitObserver",
                arrayOf<Class<*>>(
                    Int::class.javaPrimitiveType!!,
                    Array<String>::class.java,
                    Duration::class.java,
                    Duration::class.java,
                    PendingIntent::class.java
                ),
                observerId,
                packages,
                Duration.ofMinutes(limitTimeMinutes),
                Duration.ofMinutes(sessionTimeMinutes),
                limitIntent
            )
        } catch (e: NoSuchMethodError) {
        }
    }

    override fun registerUsageWarningObserver(observerId: Int, sessionTimeMinutes: Long, packages: Array<String>) {
        // No reflection here: the data source handles warning observers with the session time
        // alone.
        usageStatsDataSource.registerObserver(observerId, sessionTimeMinutes, packages)
    }

    override fun unregisterUsageLimitObserver(observerId: Int) {
        // Same lazy helper setup and NoSuchMethodError handling as registration; the observer id
        // alone selects what to remove.
        try {
            if (ReflectionHelper.instance == null) {
                ReflectionHelper.instance = ReflectionHelper(3)
            }
            val reflectionHelper = ReflectionHelper.instance!!
            val usageStatsManager = usageStatsDataSource.usageStatsManager
            reflectionHelper.invoke(
                usageStatsManager,
                "unregisterAppUsageLimitObserver",
                arrayOf<Class<*>>(Int::class.javaPrimitiveType!!),
                observerId
            )
        } catch (e: NoSuchMethodError) { }
    }

    override fun unregisterUsageWarningObserver(observerId: Int) {
        usageStatsDataSource.unregisterObserver(observerId)
    }
}
