/*
 * Gathers diagnostic rows into one shared in-memory list and writes them as text to a PrintWriter.
 * dump clears the list, then runs five collectors one after another inside runBlocking. Each
 * collector appends a section header followed by its rows. The data comes through DumpSources and
 * UsageStatsManager: app and build info, stored usage events and usage totals, recorded log rows,
 * preference values and app timer groups. Formatting starts only after every collector has
 * finished, and only when a writer is given.
 */
package app.data.sync

import android.app.usage.UsageStatsManager
import android.content.Context
import android.os.Build
import com.samsung.android.forest.domain.model.device.DeviceSerial
import app.datetime.Moment
import java.io.PrintWriter
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import app.logging2.LogHelper
import app.logging2.TaggedValue
import preference.Category
import app.persistence.FeatureKey
import app.persistence.PersistenceRegistry
import app.persistence.PkgInfo

/**
 * Collects diagnostic data (settings, recorded logs, usage events and app timers) for a dump.
 */
class DwbDumper(val context: Context) {
    private val tag = DwbDumper::class.java.simpleName
    /**
     * Every collect method appends to this list and dump reads it, so insertion order is the
     * printed order. Generated rows carry timestamp -1 so that no time column is printed for them.
     */
    private val dumpEntries = mutableListOf<TaggedValue>()
    private val component = DumpSources(context)

    private suspend fun collectAppTimerInfo() {
        dumpEntries += TaggedValue(-1, "------------------------------------AppTimerInfo", "------------------------------------")
        // One Date instance is reused to format every extended time stamp
        Date().apply {
            component.appTimerDao().allTimerGroups().forEach {
                with(it.appTimer) {
                    val pkgName = packageName
                    val timerSec = timeLimit
                    val observerId = observerId
                    val extendedTimeMs = extendedTimeLimit
                    val extendedTimeStampMs = extendedTimeStamp
                    val isSuspended = isSuspended
                    val mode = enableDays
                    // A null or non-positive stamp prints as None. Otherwise the reused Date is
                    // set to the stamp and rendered with Date.toString.
                    val extendedTimestamp = if (extendedTimeStampMs != null && extendedTimeStampMs > 0L) {
                        this@apply.time = extendedTimeStampMs
                        this@apply.toString()
                    } else {
                        "None"
                    }
                    // Fields are separated by spaces: package, limit, observer id, extended limit,
                    // the bracketed extended stamp, the suspended flag and the enabled days.
                    dumpEntries += TaggedValue(
                        -1L,
                        "AppTimer:DB",
                        "$pkgName $timerSec $observerId $extendedTimeMs <$extendedTimestamp> $isSuspended $mode"
                    )
                }
            }
        }
    }

    private suspend fun collectCommonInfo() {
        dumpEntries += TaggedValue(-1, "------------------------------------CommonInfo", "------------------------------------")
        dumpEntries += TaggedValue(-1, "App version", component.appInfoProvider().appVersionCode(context.packageName).toString())

        // This reads a JVM system property, not an Android system property, and the row shows
        // false when it is unset.
        val supportLog = System.getProperty("is.support.volumemonitor") ?: "false"
        dumpEntries += TaggedValue(-1, "is.support.volumemonitor", supportLog)

        // True only for eng and userdebug builds, so user builds report false.
        val isDeveloper = ((Build.TYPE == "eng") || (Build.TYPE == "userdebug")).toString()
        dumpEntries += TaggedValue(-1, "IsDeveloper", isDeveloper)

        // The child account flag only counts while parental test mode is on
        val isChildAccountInTestMode = if (component.persistenceCache().loadValue(FeatureKey.PARENTAL_TEST) as Boolean) {
            component.persistenceCache().loadValue(FeatureKey.CHILD_ACCOUNT) as Boolean
        } else {
            false
        }
        dumpEntries += TaggedValue(-1, "isChildAccountInTestMode", isChildAccountInTestMode.toString())

        val isParentalTest = component.persistenceCache().loadValue(FeatureKey.PARENTAL_TEST) as Boolean
        dumpEntries += TaggedValue(-1, "isParentalTest", isParentalTest.toString())
    }

    private suspend fun collectPreferenceInfo() {
        dumpEntries += TaggedValue(-1, "------------------------------------PreferenceInfo", "------------------------------------")

        // Walks every key list in the registry but keeps only keys whose isEnabled is false. Each
        // value is read according to its category.
        PersistenceRegistry.registry.values.forEach { keys ->
            keys.forEach {
                if (!it.isEnabled) {
                    val value = readPreferenceValue(it)
                    dumpEntries += TaggedValue(-1, it.id, value)
                }
            }
        }
    }

    private suspend fun collectRecordedInfo() {
        dumpEntries += TaggedValue(-1, "------------------------------------RecordedInfo", "------------------------------------")

        // Unlike the other rows, logged entities keep their own time stamp, so dump prints a
        // formatted time for any stamp of zero or more.
        val loggedData = component.loggingDao().allLoggings().map { entity ->
            TaggedValue(entity.timeStamp, entity.key, entity.value)
        }
        dumpEntries += loggedData

        dumpEntries += TaggedValue(-1, " ", " ")
    }

    private suspend fun collectUsageEventInfo() {
        dumpEntries += TaggedValue(-1, "------------------------------------UsageEvent", "------------------------------------")

        // The window runs from two days before now to one day after now, in epoch milliseconds.
        // The same bounds are reused for the UsageStatsManager query below.
        val startDate = Moment.now(null).plusDays(-2).toEpochMillisInstant()
        val endDate = Moment.now(null).plusDays(1).toEpochMillisInstant()

        // first() suspends until the flow emits, then uses only that one list.
        component.usageEventsDao().usageEvents(DeviceSerial.MY_SERIAL, startDate, endDate).first().apply {
            dumpEntries += TaggedValue(-1, "fillUsageEvent", "usageEvents.size : $size")
            // Reversing and then taking 500 keeps the last 500 list elements, last one first. With
            // 1200 events, the size row shows 1200 and the rows come from indices 1199 down to
            // 700.
            reversed().take(500).forEach {
                with(it) {
                    dumpEntries += TaggedValue(-1, "fillUsageEvent::LocalDB", "$timeStamp $pkgName $eventType $deviceSerial")
                }
            }
        }

        val usageStatsManager = context.getSystemService(UsageStatsManager::class.java)
        val monthIntervalUsageStats = usageStatsManager.queryUsageStats(
            UsageStatsManager.INTERVAL_BEST, startDate, endDate
        )
        for (i in monthIntervalUsageStats.indices) {
            // Stats with no package name or with zero visible time are skipped.
            monthIntervalUsageStats[i].packageName?.let { pkg ->
                val totalTimeVisible = monthIntervalUsageStats[i].totalTimeVisible
                if (totalTimeVisible > 0) {
                    val totalTimeInForeground = monthIntervalUsageStats[i].totalTimeInForeground
                    dumpEntries += TaggedValue(
                        -1,
                        "fillUsageEvent::USM",
                        "$pkg TotalTimeVisible : $totalTimeVisible, TotalTimeInForeground : $totalTimeInForeground"
                    )
                }
            }
        }
    }

    private suspend fun readPreferenceValue(pkg: PkgInfo): String {
        val cache = component.persistenceCache()
        // The when expression has no else branch, so any new Category constant must be handled
        // here before this compiles. Each branch casts the cached value to that category's type.
        return when (pkg.category) {
            Category.BOOLEAN -> (cache.loadValue(pkg) as Boolean).toString()
            Category.STRING -> cache.loadValue(pkg) as String
            Category.INT -> (cache.loadValue(pkg) as Int).toString()
            Category.LONG -> (cache.loadValue(pkg) as Long).toString()
            Category.FLOAT -> (cache.loadValue(pkg) as Float).toString()
            Category.DOUBLE -> (cache.loadValue(pkg) as Double).toString()
        }
    }

    /**
     * With a null writer, the data is still gathered and the debug logs still fire, but nothing is
     * printed.
     */
    fun dump(pw: PrintWriter?) {
        LogHelper.debugTagged(tag, "dwb_dump")

        // This blocks the calling thread until all collectors finish. Clearing first keeps a
        // second dump from repeating the previous dump's rows.
        runBlocking {
            dumpEntries.clear()
            collectCommonInfo()
            collectUsageEventInfo()
            collectRecordedInfo()
            collectPreferenceInfo()
            collectAppTimerInfo()
        }

        LogHelper.debugTagged(tag, "gatheredDumpData")

        if (pw != null) {
            val title = "----------------------dwb_dump----------------------"
            pw.println(title)
            LogHelper.debugTagged(tag, "----------------dwb_dump------------------")

            val dateFormatter = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS")
            val calendar = Calendar.getInstance()

            if (dumpEntries.isNotEmpty()) {
                val builder = StringBuilder()
                dumpEntries.forEach {
                    with(it) {
                        // %50s right-aligns the tag in a 50-character column, and longer tags are
                        // not cut.
                        builder.append(String.format("%50s", tag))
                        builder.append("\t")
                        builder.append(value)
                        builder.append("\t")
                        // Negative time stamps mark entries without a time
                        if (timestamp >= 0) {
                            calendar.timeInMillis = timestamp
                            builder.append(dateFormatter.format(calendar.time))
                        }
                        // Each row ends with a newline and then a space, so every row after the
                        // first starts indented by one space.
                        builder.append("\n ")
                    }
                }
                pw.print(builder.toString())
            }
            LogHelper.debugTagged(tag, "complete")
            pw.println("------------------------------------------------------")
        }
    }
}
