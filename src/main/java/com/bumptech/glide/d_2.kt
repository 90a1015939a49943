/*
 * Collects static helpers behind one abstract class. A logger sends level-tagged entries to logcat
 * when debugLogEnabled is set, and to a pair of alternating files when fileLogEnabled and
 * logDirectory are set; setupLogging is expected to run first so the directory and package name
 * exist. Ack helpers read pending acks from AckDatabase, post them through WidgetHelper, and keep
 * the "last_ack_complete_time" preference that scheduleAckCheck uses to pick the next
 * SmpTaskHelper alarm. Parsers turn cookie date strings into UTC millis and Compose
 * source-information strings into ParsedSource. The class body maps a width and height to a
 * power-of-two code using thresholds that subclasses supply.
 */
package com.bumptech.glide

import smp.db.AckDatabase
import app.forest.coroutine.WidgetHelper
import app.upload.SmpRequest
import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.os.Bundle
import android.os.IBinder
import android.os.IInterface
import android.os.Process
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import app.service.AppPreferenceAccess
import app.service.SmpPreferences
import log.AppLog
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.common.util.concurrent.ListenableFuture
import androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
import cookies.CookieParser
import app.forest.queries.RoundedCornerHost
import httputil.HttpUtil
import java.io.DataInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.charset.StandardCharsets
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.concurrent.CancellationException
import smp.upload.SmpTaskHelper
import smp.upload.SystemTaskType
import kotlin.coroutines.suspendCoroutine
import metadataversion.VersionInfo
import androidx.work.impl.model.WorkGenerationalId
import app.apptimer2.DataHolder
import androidx.work.impl.model.WorkSpec
import app.persistence.PersistenceRegistry
import remote.BinderDeathListener
import remote.RemoteCall
import remote.RemoteTags
import remote.ResultCallback
import sourcedata.LocationInfo
import sourcedata.ParameterInfo
import sourcedata.ParsedSource
import sourceparse.SourceCursor
import androidx.sqlite.db.SupportSQLiteDatabase
import corner.ListDividerDrawable
import app.notification2.TimeIntervals
import androidx.work.Logger

/**
 * Subclasses supply only the nine threshold getters that cornerIndex compares against; all
 * companion members are static and use no instance.
 */
abstract class d_2 {

    companion object {

        const val zeroIndex = 0
        const val zeroOffset = 0
        const val zeroLevel = 0

        @JvmField
        var logEnabled = false
        /**
         * Gates logcat output for the level helpers; setupLogging can set it but never clears it,
         * because it ORs the new flag with the old value.
         */
        @JvmField
        var debugLogEnabled = false
        /**
         * Gates every writeLogToFile call from the level helpers; a write still needs a non-empty
         * logDirectory.
         */
        @JvmField
        var fileLogEnabled = false
        /**
         * Grows by one on each rotation, but only its parity reaches the file name, so logs
         * alternate between two files.
         */
        @JvmField
        var logFileIndex = 0
        /**
         * logFile and logStream are replaced together inside writeLogToFile, under the companion's
         * lock, whenever the file is missing or rotated.
         */
        @JvmField
        var logFile: File? = null
        @JvmField
        var logStream: FileOutputStream? = null
        /**
         * Set by setupLogging to "<external files dir>/ppmt" when file logging is on; when it is
         * null or empty, writeLogToFile drops every entry.
         */
        @JvmField
        var logDirectory: String? = null
        @JvmField
        var packageName: String? = null

        /**
         * 5 MiB, compared against the file length after each write; exceeding it starts a
         * rotation.
         */
        private const val MAX_LOG_FILE_SIZE = 5 * 1024 * 1024L

        /**
         * Returns defaults for every (feature, name) in PersistenceRegistry that is absent from
         * existData, in the table's iteration order. Existing entries are never overridden, and
         * the result is empty when nothing is missing.
         */
        @JvmStatic
        fun missingDataEntries(existData: Map<Pair<String, String>, String>): LinkedHashMap<Pair<String, String>, String> {
            val nullableList = PersistenceRegistry.registry.keys.map { feature ->
                PersistenceRegistry.registry[feature]?.filterNot { existData.containsKey(Pair(feature, it.id)) }
            }.filterNotNull()
            val missingElements = nullableList.flatten()
            // Result keys pair each entry's title with its id and map to its defaultValue;
            // associate keeps the last value when two entries give the same pair.
            val map = missingElements.associate { Pair(it.title, it.id) to it.defaultValue }
            return LinkedHashMap(map)
        }

        @JvmStatic
        fun hasAckDataToSend(context: Context?): Boolean {
            if (context == null) {
                logError("d", "hasAckDataToSend fail. context null")
            } else {
                val dbHandler: AckDatabase? = AckDatabase.getInstance(context)
                if (dbHandler == null) {
                    logError("d", "hasAckDataToSend fail. dbHandler null")
                } else {
                    val ackCount: Int
                    synchronized(dbHandler) {
                        ackCount = dbHandler.getCount("ack", "getAckCount")
                    }
                    dbHandler.close()
                    return ackCount > 0
                }
            }

            return false
        }

        // Converts a pair of ints packed into a long into a pair of floats packed the same way.
        @JvmStatic
        fun swapFloatHalves(packed: Long): Long {
            // Takes the upper 32 bits as a signed int and converts it numerically to float; its
            // raw bits become the new upper half. For example, int 3 becomes 0x40400000.
            val high: Long = java.lang.Float.floatToRawIntBits(packed.shr(32).toInt().toFloat()).toLong()
            // The mask stops a negative lower float's sign extension from overwriting the upper
            // half once it is ORed with high.
            return java.lang.Float.floatToRawIntBits(packed.and(0xFFFF_FFFFL).toInt().toFloat()).toLong()
                .and(0xFFFF_FFFFL).or(high.shl(32))
        }

        @JvmStatic
        fun previewProviderArgs(count: Int, providerClass: Class<*>?): Array<Any?> {
            if (providerClass != null) {
                try {
                    val constructor = providerClass.constructors.singleOrNull { it.parameterTypes.isEmpty() }
                        ?: throw IllegalArgumentException("PreviewParameterProvider constructor can not have parameters")
                    // Lets newInstance run even when the constructor is not otherwise accessible
                    // to this caller.
                    constructor.isAccessible = true
                    constructor.newInstance()
                        ?: throw NullPointerException("null cannot be cast to non-null type androidx.compose.ui.tooling.preview.PreviewParameterProvider<*>")
                    // The provider cast can never succeed here.
                    throw ClassCastException()
                } catch (error: KotlinReflectionNotSupportedError) {
                    // Turns the reflection error into an IllegalStateException whose message tells
                    // the user which dependency to add.
                    throw IllegalStateException("Deploying Compose Previews with PreviewParameterProvider arguments requires adding a dependency to the kotlin-reflect library.\nConsider adding 'debugImplementation \"org.jetbrains.kotlin:kotlin-reflect:\$kotlin_version\"' to the module's build.gradle.")
                }
            } else {
                return arrayOfNulls(0)
            }
        }

        @JvmStatic
        fun sendPendingAcks(context: Context?) {
            if (context == null) {
                logError("d", "sendAck fail. context null")
                return
            }
            val dbHandler: AckDatabase? = AckDatabase.getInstance(context)
            if (dbHandler == null) {
                logError("d", "sendAck fail. dbHandler null")
                return
            }
            try {
                val pendingAcks = dbHandler.getAckList()
                // Returning from inside try still runs the finally block, so the handler is closed
                // even when nothing is pending.
                if (pendingAcks.size == 0) {
                    return
                }

                val appId = AppPreferenceAccess.getInstance().getAppId(context)
                if (!TextUtils.isEmpty(appId)) {
                    // The request carries the list read above, together with the value 60; acks
                    // added after this read are not part of this send.
                    val response = WidgetHelper.sendRequest(context, SmpRequest(context, appId, pendingAcks), 60)
                    if (response.success) {
                        val prefs = SmpPreferences.getInstance(context)
                        val time = System.currentTimeMillis()
                        // The completion time is stored before the rows are deleted, so
                        // scheduleAckCheck measures the next period from this send.
                        synchronized(prefs) {
                            prefs.putLong(time, "last_ack_complete_time")
                        }
                        dbHandler.deleteAcks(pendingAcks)
                        return
                    }
                    val responseCode = response.code
                    // A response code from 400 to 499 is treated as final for this batch: its acks
                    // are deleted with no retry.
                    if (responseCode >= 400 && responseCode < 500) {
                        dbHandler.deleteAcks(pendingAcks)
                        return
                    }
                    synchronized(dbHandler) {
                        // Re-reads the list under the lock, so every row now stored gets its fail
                        // count raised, including rows added after the send.
                        val pendingAckList = dbHandler.getAckList()
                        dbHandler.incrementAckFailCount(pendingAckList)
                    }
                    // pruneAcks runs before the remaining count is checked, so only acks it leaves
                    // behind trigger a retry alarm; the "is_retry" extra marks that alarm.
                    dbHandler.pruneAcks()
                    if (dbHandler.getAckList().size > 0) {
                        val extras = Bundle()
                        extras.putBoolean("is_retry", true)
                        SmpTaskHelper.setAlarm(
                            context,
                            DataHolder(6, SystemTaskType.SEND_ACK, extras),
                            System.currentTimeMillis() + TimeIntervals.RETRY_INTERVAL,
                            1
                        )
                    }
                    return
                }
                // Without an app id the acks can never be sent, so they are deleted rather than
                // kept.
                logError("d", "sendAck fail. appId is empty")
                dbHandler.deleteAcks(pendingAcks)
            } finally {
                dbHandler.close()
            }
        }

        @JvmStatic
        fun isExternalStorageReadOnly(context: Context): Boolean {
            var logPath: String? = null
            try {
                val dir: File? = context.getExternalFilesDir(null)
                if (dir != null) {
                    logPath = dir.absolutePath + "/ppmt"
                }

                if (!TextUtils.isEmpty(logPath)) {
                    val existingDir = File(logPath)
                    if (existingDir.exists()) {
                        return !existingDir.canWrite()
                    }

                    // A directory that mkdir just created but that is not writable falls through
                    // to the final true.
                    if (existingDir.mkdir() && existingDir.canWrite()) {
                        return false
                    }
                }
            } catch (ignored: Exception) {
            }

            return true
        }

        @JvmStatic
        fun logErrorPrint(tag: String?, message: String?) {
            var logMessage = "[SMP] $message"
            Log.e("SmpLog", logMessage)
            if (fileLogEnabled) {
                writeLogToFile(6, tag, message)
            }
        }

        @JvmStatic
        fun logToLogcat(priority: Int, tag: String?, message: String?) {
            var logTag = "SmpLog"
            var logMessage = "[$tag] $message"

            when (priority) {
                1 -> Log.e(logTag, logMessage)
                2 -> Log.w(logTag, logMessage)
                3 -> Log.i(logTag, logMessage)
                4 -> Log.d(logTag, logMessage)
                5 -> Log.v(logTag, logMessage)
            }
        }

        @JvmStatic
        fun logInfoMessage(tag: String?, message: String?) {
            if (debugLogEnabled) {
                logToLogcat(3, tag, message)
            }

            if (fileLogEnabled) {
                writeLogToFile(3, tag, message)
            }
        }

        @JvmStatic
        fun logErrorTagged(tag: String?, event: String?, message: String?) {
            logError(tag, "[$event] $message")
        }

        @JvmStatic
        suspend fun transactAndAwait(iInterface: IInterface, call: RemoteCall): ByteArray {
            var deathRecipient: IBinder.DeathRecipient? = null
            val binder = iInterface.asBinder()
            try {
                return suspendCoroutine { continuation ->
                    val listener = BinderDeathListener(continuation)
                    // Stored before linkToDeath, so if linking itself throws, finally still tries
                    // to unlink; the NoSuchElementException that unlinkToDeath then raises is
                    // ignored.
                    deathRecipient = listener
                    // Linking before execute means a death during the call is seen by the
                    // listener.
                    binder.linkToDeath(listener, 0)
                    call.execute(iInterface, ResultCallback(continuation))
                }
            } catch (throwable: Throwable) {
                if (throwable !is CancellationException) {
                    // Cancellation is rethrown without being logged; every other failure is logged
                    // and then rethrown.
                    Logger.get().error(RemoteTags.TAG, "Unable to execute", throwable)
                }
                throw throwable
            } finally {
                val recipient = deathRecipient
                if (recipient != null) {
                    try {
                        binder.unlinkToDeath(recipient, 0)
                    } catch (ignored: NoSuchElementException) {
                    }
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun writeLogToFile(priority: Int, tag: String?, message: String?) {
            val logEntry = StringBuilder().apply {
                append(DateFormat.format("MM/dd/yy HH:mm:ss", System.currentTimeMillis()))
                val level: String = when (priority) {
                    1 -> "E"
                    2 -> "W"
                    3 -> "I"
                    4 -> "D"
                    6 -> "H"
                    else -> "V"
                }
                append(' ').append(level).append(' ')
                append(Process.myPid()).append(' ').append(Process.myTid())
                append(" [").append(tag).append("] ").append(message)
                append('\n')
            }.toString()

            val logBytes = logEntry.toByteArray(StandardCharsets.UTF_8)

            // The entry is already formatted at this point; without a directory it is discarded
            // and no file is opened.
            if (TextUtils.isEmpty(logDirectory)) {
                return
            }

            // Runs on the first write and whenever the file was deleted from outside: the old
            // stream is closed and a new append stream is opened on the current name.
            if (logFile == null || !logFile!!.exists()) {
                try {
                    logStream?.close()
                    logStream = null

                    val logDirFile = File(logDirectory!!)
                    // If the directory neither exists nor can be created, the entry is dropped and
                    // state is left unchanged.
                    if (!logDirFile.exists() && !logDirFile.mkdir()) {
                        return
                    }

                    val logFilePath = logDirectory + File.separator + getCurrentLogFileName()
                    logFile = File(logFilePath)
                    logStream = FileOutputStream(logFile, true)
                    // Re-enters this method while holding the lock. By then logFile exists, so
                    // when file logging is on, this notice becomes the first line of the new file.
                    logDebug("SmpLog", "Smp log file is created at $logFilePath")
                } catch (e: Exception) {
                    e.printStackTrace()
                    return
                }
            }

            try {
                logStream!!.write(logBytes)
                logStream!!.flush()

                // Rotation checks the length after the write, so a file can grow slightly past 5
                // MiB before the next index is used.
                if (logFile!!.length() > MAX_LOG_FILE_SIZE) {
                    logStream!!.close()
                    logStream = null
                    rotateLogFile()
                }
            } catch (e: Exception) {
                e.printStackTrace()
                // Clearing logFile makes the next call reopen a stream instead of reusing the
                // failed one.
                logFile = null
                try {
                    logStream?.close()
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }

        @JvmStatic
        fun regionEquals(
            offsetA: Int,
            offsetB: Int,
            length: Int,
            a: ByteArray,
            b: ByteArray
        ): Boolean {
            for (index in 0 until length) {
                if (a[offsetA + index] != b[offsetB + index]) {
                    return false
                }
            }
            return true
        }

        @JvmStatic
        fun logWarning(tag: String?, message: String?) {
            if (debugLogEnabled) {
                logToLogcat(2, tag, message)
            }

            if (fileLogEnabled) {
                writeLogToFile(2, tag, message)
            }
        }

        @JvmStatic
        fun logWarningTagged(tag: String?, event: String?, message: String?) {
            logWarning(tag, "[$event] $message")
        }

        @JvmStatic
        fun createFuture(jobCreator: Resolver<Any?>): ListenableFuture<Any?> {
            return CallbackToFutureAdapter.getFuture(jobCreator)
        }

        @JvmStatic
        fun formatDuration(delta: Long): String {
            var formatted: Any = when {
                // The cut-offs sit at 999_500 rather than 1_000_000 so that a value which would
                // round up to 1000 moves to the next unit. For example, 999_600 gives "1 ms", not
                // "1000 µs".
                delta <= -999_500_000L -> "${(delta - 500_000_000) / 1_000_000_000} s "
                delta <= -999_500L -> "${(delta - 500_000) / 1_000_000} ms"
                // Zero falls here: (0 - 500) / 1_000 truncates to 0, giving "0 µs".
                delta <= 0L -> "${(delta - 500) / 1_000} \u00B5s"
                delta < 999_500L -> "${(delta + 500) / 1_000} \u00B5s"
                delta < 999_500_000L -> "${(delta + 500_000) / 1_000_000} ms"
                else -> "${(delta + 500_000_000) / 1_000_000_000} s "
            }
            // %6s pads on the left and never truncates, so longer results keep their full length.
            return String.format("%6s", formatted)
        }

        @JvmStatic
        fun isLongEqual(l1: Long, l2: Long): Boolean {
            return l1 == l2
        }

        @JvmStatic
        fun setupLogging(context: Context?, enableLog: Boolean, enableFile: Boolean) {
            if (context == null) {
                logErrorPrint("SmpLog", "Fail to set log. context null")
                return
            }
            packageName = context.packageName
            logEnabled = enableLog
            debugLogEnabled = enableLog || debugLogEnabled
            fileLogEnabled = enableFile
            // When file logging is off, logDirectory keeps any earlier value; no writes happen,
            // though, because fileLogEnabled is now false.
            if (!enableFile) {
                return
            }
            val externalFilesDir = context.getExternalFilesDir(null)
            // A null external files directory leaves logDirectory null, which makes writeLogToFile
            // drop entries.
            logDirectory = if (externalFilesDir != null) externalFilesDir.absolutePath + "/ppmt" else null
        }

        /**
         * The next send is due ackPeriod (default 360) times TimeIntervals.ONE_MINUTE after the last
         * completed send. If that time has passed, any pending job is cancelled and one starts at
         * once. Otherwise the job is scheduled for that time. With no stored completion,
         * lastAckTime is 0, so the job runs immediately.
         */
        @JvmStatic
        fun scheduleAckCheck(context: Context) {
            val now: Long = System.currentTimeMillis()
            // A stored completion time later than now means the clock moved back. It is reset to
            // now, so the next send is a full period away instead of being held off by a future
            // timestamp.
            val prefs = SmpPreferences.getInstance(context)
            val lastComplete: Long
            synchronized(prefs) {
                lastComplete = prefs.getLong(0L, "last_ack_complete_time")
            }
            if (now < lastComplete) {
                logWarning("d", "device time is changed. update last ack complete time")
                val updatePrefs = SmpPreferences.getInstance(context)
                val time = System.currentTimeMillis()
                synchronized(updatePrefs) {
                    updatePrefs.putLong(time, "last_ack_complete_time")
                }
            }

            val request = DataHolder(6, SystemTaskType.SEND_ACK, null)
            val instance = SmpPreferences.getInstance(context)
            // Read again after the possible reset, so triggerAt is based on the corrected value.
            val lastAckTime = synchronized(instance) {
                instance.getLong(0L, "last_ack_complete_time")
            }
            val period = synchronized(instance) {
                instance.getLong(360L, "ackPeriod")
            }

            // With the default period of 360 and no stored completion (0), triggerAt is 360 ×
            // ONE_MINUTE after time zero, which has already passed, so the job runs at once.
            val triggerAt: Long = period * TimeIntervals.ONE_MINUTE + lastAckTime

            if (System.currentTimeMillis() > triggerAt) {
                // Cancelling first keeps a still-pending alarm for the same request from firing
                // again after the immediate run.
                SmpTaskHelper.cancelAlarm(context.applicationContext, request)
                SmpTaskHelper.dispatchService(context.applicationContext, request)
                return
            }
            SmpTaskHelper.setAlarm(context, request, triggerAt, 1)
        }

        @JvmStatic
        fun walkViewParents(connection: InputConnection?, info: EditorInfo, view: TextView) {
            if (connection != null && info.hintText == null) {
                var current = view.parent
                while (current is View) {
                    current = current.parent
                }
            }
        }

        @JvmStatic
        fun parseDateToMillis(end: Int, date: String): Long {
            var year = -1
            var month = -1
            var dayOfMonth = -1
            var hour = -1
            var minute = -1
            var second = -1
            // With invert false this skips leading delimiters and lands on the first token
            // character.
            var index = findDateTokenEnd(date, 0, end, false)
            val matcher = CookieParser.TIME_PATTERN.matcher(date)

            while (index < end) {
                // With invert true this finds the first delimiter after the token start, so
                // [index, tokenEnd) holds one token.
                val tokenEnd = findDateTokenEnd(date, index + 1, end, true)
                matcher.region(index, tokenEnd)
                // Because branches are tried in order and each applies only while its field is
                // unset, a token like "12" becomes the day when the day is unset, even if it could
                // also match the year pattern.
                when {
                    hour == -1 && matcher.usePattern(CookieParser.TIME_PATTERN).matches() -> {
                        hour = matcher.group(1).toInt()
                        minute = matcher.group(2).toInt()
                        second = matcher.group(3).toInt()
                    }

                    dayOfMonth == -1 && matcher.usePattern(CookieParser.DAY_OF_MONTH_PATTERN).matches() ->
                        dayOfMonth = matcher.group(1).toInt()

                    month == -1 && matcher.usePattern(CookieParser.MONTH_PATTERN).matches() -> {
                        val monthString = matcher.group(1).lowercase(Locale.US)
                        // Month names sit four characters apart in the pattern text.
                        month = CookieParser.MONTH_PATTERN.pattern().indexOf(monthString) / 4
                    }

                    year == -1 && matcher.usePattern(CookieParser.YEAR_PATTERN).matches() ->
                        year = matcher.group(1).toInt()
                }

                // Skips the delimiter at tokenEnd and any that follow, moving to the next token's
                // start.
                index = findDateTokenEnd(date, tokenEnd + 1, end, false)
            }

            // Two-digit years are widened: 70 to 99 gain 1900, and 0 to 69 gain 2000. For example,
            // 85 becomes 1985 and 5 becomes 2005. A missing year stays -1 and fails the check
            // below.
            if (70 <= year && year < 100) year += 1900

            if (year in 0..69) year += 2000

            require(year >= 1601)
            require(month != -1)
            require(dayOfMonth in 1..31)
            require(hour in 0..23)
            require(minute in 0..59)
            require(second in 0..59)

            val calendar = GregorianCalendar(HttpUtil.UTC)
            // With lenient off, a day that the month lacks (31 in a 30-day month) makes
            // timeInMillis throw instead of rolling over.
            calendar.isLenient = false
            calendar.set(Calendar.YEAR, year)
            // The month value from the pattern index is one-based, so one is subtracted for
            // Calendar's zero-based MONTH.
            calendar.set(Calendar.MONTH, month - 1)
            calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth)
            calendar.set(Calendar.HOUR_OF_DAY, hour)
            calendar.set(Calendar.MINUTE, minute)
            calendar.set(Calendar.SECOND, second)
            calendar.set(Calendar.MILLISECOND, 0)
            return calendar.timeInMillis
        }

        @JvmStatic
        fun parseSourceInformation(data: String): ParsedSource {
            val cursor = SourceCursor(data)
            var isCall = false
            var isInline = false
            var callName: String? = null
            // A second 'C' marks the call as inline. Either way the parsed value reports a call.
            if (cursor.isAt('C')) {
                cursor.position++
                if (cursor.isAt('C')) {
                    cursor.position++
                    isInline = true
                }
                if (cursor.isAt('(')) {
                    cursor.position++
                    callName = cursor.takeUntil(")")
                    cursor.verify()
                    cursor.position++
                }
                isCall = true
            }

            var locations: List<LocationInfo> = emptyList()
            var parameters: List<ParameterInfo> = emptyList()
            // A section starts only where a letter is directly followed by '('. Both N and P
            // replace parameters, so when both appear the later section wins.
            while (cursor.position < data.length - 1 && Character.isLetter(data[cursor.position]) &&
                data[cursor.position + 1] == '('
            ) {
                when (data[cursor.position]) {
                    'N' -> {
                        // Each name gets the next list position as its index. After ':' comes an
                        // inline class, whose "c#" prefix is expanded to "androidx.compose.".
                        cursor.position += 2
                        val list = ArrayList<ParameterInfo>()
                        parameters = list
                        while (!cursor.atEnd() && !cursor.isAt(')')) {
                            val name = cursor.takeUntil(":,)")
                            val inlineClass = if (cursor.isAt(':')) {
                                cursor.position++
                                cursor.takeUntil(",)").replace("c#", "androidx.compose.")
                            } else {
                                null
                            }
                            val size = list.size
                            list.add(ParameterInfo(size, name, inlineClass))
                            if (cursor.isAt(',')) {
                                cursor.position++
                            }
                        }
                        cursor.verify()
                        cursor.position++
                    }

                    'P' -> {
                        // Entries are explicit indices, "!k" or a bare "!". For example, "P(!,2)"
                        // fills in 0 and 1, then adds 2, giving indices 0, 1, 2.
                        cursor.position += 2
                        val list = ArrayList<ParameterInfo>()
                        parameters = list
                        var fillRemaining = false
                        while (!cursor.atEnd() && !cursor.isAt(')')) {
                            if (cursor.isAt('!')) {
                                cursor.position++
                                val countText = cursor.takeUntil("!,)")
                                // A bare "!" defers filling until the next explicit index, which
                                // then first receives every missing index below it.
                                if (countText.length == 0) {
                                    fillRemaining = true
                                } else {
                                    var remaining = countText.toInt()
                                    var nextIndex = 0
                                    // Adds the k lowest indices not yet in the list. The scan
                                    // restarts whenever nextIndex is already present; for example,
                                    // with [0] present, "!2" adds 1 and 2.
                                    next@ while (remaining > 0) {
                                        val size = list.size
                                        for (i in 0 until size) {
                                            if (list[i].index == nextIndex) {
                                                nextIndex++
                                                continue@next
                                            }
                                        }
                                        list.add(ParameterInfo(nextIndex))
                                        remaining--
                                    }
                                }
                            } else {
                                val parameterIndex = cursor.parseInt("!:,)")
                                val inlineClass = if (cursor.isAt(':')) {
                                    cursor.position++
                                    cursor.takeUntil("!,)").replace("c#", "androidx.compose.")
                                } else {
                                    null
                                }
                                if (fillRemaining) {
                                    var nextIndex = 0
                                    fill@ while (nextIndex < parameterIndex) {
                                        val size = list.size
                                        for (i in 0 until size) {
                                            if (list[i].index == nextIndex) {
                                                nextIndex++
                                                continue@fill
                                            }
                                        }
                                        list.add(ParameterInfo(nextIndex))
                                    }
                                    fillRemaining = false
                                }
                                list.add(ParameterInfo(parameterIndex, inlineClass = inlineClass))
                            }
                            if (cursor.isAt(',')) {
                                cursor.position++
                            }
                        }
                        cursor.verify()
                        cursor.position++
                    }

                    else -> {
                        // Skips an unknown section, keeping track of nested parentheses.
                        cursor.position += 2
                        var depth = 0
                        // Stops only at a ')' seen at depth 0, so nested groups such as "X(a(b)c)"
                        // are skipped whole; reaching the end first makes cursor.fail throw.
                        while (depth > 0 || !cursor.isAt(')')) {
                            if (cursor.atEnd()) {
                                cursor.fail("unexpected end")
                            }
                            if (cursor.isAt('(')) {
                                depth++
                            } else if (cursor.isAt(')')) {
                                depth--
                            }
                            cursor.position++
                        }
                        cursor.verify()
                        cursor.position++
                    }
                }
            }

            // A ':' here means there are no locations, so the list stays empty and the ':' is
            // skipped.
            if (!cursor.isAt(':')) {
                val list = ArrayList<LocationInfo>()
                locations = list
                while (!cursor.atEnd() && !cursor.isAt(':')) {
                    val isRepeatable = if (cursor.isAt('*')) {
                        cursor.position++
                        true
                    } else {
                        false
                    }
                    // Line numbers are stored one higher than written, so "12@" becomes 13. An
                    // entry starting with '@' has no line and is stored as -1.
                    val lineNumber: Int? = if (!cursor.isAt('@')) {
                        cursor.parseInt("@") + 1
                    } else {
                        null
                    }
                    cursor.position++
                    val offset = cursor.parseInt("L,:")
                    val length: Int? = if (cursor.isAt('L')) {
                        cursor.position++
                        cursor.parseInt(",:")
                    } else {
                        null
                    }
                    // A missing length is stored as -1. A leading '*' marks the location as
                    // repeatable.
                    list.add(LocationInfo(lineNumber ?: -1, offset, length ?: -1, isRepeatable))
                    if (cursor.isAt(',')) {
                        cursor.position++
                    }
                }
                // Skips the ':' that ended the list, or steps past the end when the input had
                // none.
                cursor.position++
            } else {
                cursor.position++
            }

            // An empty name becomes null. Everything after '#' to the end of the input is kept as
            // the package hash.
            val fileName = cursor.takeUntil("#")
            val sourceFile = if (fileName.length > 0) fileName else null
            var packageHash: String? = null
            if (cursor.isAt('#')) {
                cursor.position++
                packageHash = data.substring(cursor.position, data.length)
            }
            return ParsedSource(isCall, isInline, callName, sourceFile, parameters, packageHash, locations)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readBinaryVersion(stream: InputStream): VersionInfo {
            val dataStream = DataInputStream(stream)
            val values = (1..dataStream.readInt()).map { dataStream.readInt() }
            return VersionInfo(*values.toIntArray())
        }

        /**
         * A NoSuchMethodError while styling is logged and the unstyled context is returned. Null
         * comes back only when the ListDividerDrawable constructor throws it.
         */
        @JvmStatic
        fun createRoundedCornerContext(styler: RoundedCornerHost, context: Context): ListDividerDrawable? {
            var themedContext: ListDividerDrawable? = null
            try {
                themedContext = ListDividerDrawable(context, 0)
                val value = TypedValue()
                context.theme.resolveAttribute(androidx.appcompat.R.attr.roundedCornerColor, value, true)
                styler.configureCorners(context, themedContext, value.data)
                return themedContext
            } catch (e: NoSuchMethodError) {
                AppLog.log("RoundedCornerAttribute", e.message)
                return themedContext
            }
        }

        @JvmStatic
        fun insertPersistence(db: SupportSQLiteDatabase, values: LinkedHashMap<Pair<String, String>, String>) {
            db.beginTransaction()
            try {
                val statement = db.compileStatement(
                    "            INSERT INTO persistence\n            (feature,name,value)\n            VALUES (?,?,?)"
                )
                statement.use {
                    for (entry in values.entries) {
                        statement.bindString(1, entry.key.first)
                        statement.bindString(2, entry.key.second)
                        statement.bindString(3, entry.value)
                        if (statement.executeInsert() == -1L) {
                            AppLog.log("PersistenceDbUtils", "insertion failed about $entry")
                        }
                        // Bindings are cleared between rows so no value from one entry carries
                        // over to the next.
                        statement.clearBindings()
                    }
                }
                db.setTransactionSuccessful()
            } catch (e: Exception) {
                AppLog.error("Error while inserting persistence db. " + e.message)
            } finally {
                db.endTransaction()
            }
        }

        @JvmStatic
        fun loadPreviewProviderClass(className: String): Class<*>? {
            return try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                Log.e("PreviewLogger", "Unable to find PreviewProvider '$className'", e)
                null
            }
        }

        @JvmStatic
        fun checkOffsetAndCount(size: Long, offset: Long, byteCount: Long) {
            // ORing the two values is negative when either is negative. Comparing size - offset
            // avoids the overflow that offset + byteCount could hit. For example, size 10, offset
            // 8 and count 3 give 2 < 3, which throws.
            if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
                throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
            }
        }

        @JvmStatic
        fun logDebug(tag: String?, message: String?) {
            if (debugLogEnabled) {
                logToLogcat(4, tag, message)
            }

            if (fileLogEnabled) {
                writeLogToFile(4, tag, message)
            }
        }

        @JvmStatic
        fun logDebugTagged(tag: String?, event: String?, message: String?) {
            logDebug(tag, "[$event] $message")
        }

        @JvmStatic
        fun logError(tag: String?, message: String?) {
            if (debugLogEnabled) {
                logToLogcat(1, tag, message)
            }

            if (fileLogEnabled) {
                writeLogToFile(1, tag, message)
            }
        }

        @JvmStatic
        fun logInfo(tag: String?, message: String?) {
            var logMessage = "[SMP] $message"
            Log.i("SmpLog", logMessage)
            if (fileLogEnabled) {
                writeLogToFile(6, tag, message)
            }
        }

        @JvmStatic
        fun logInfoTagged(tag: String?, event: String?, message: String?) {
            logInfoMessage(tag, "[$event] $message")
        }

        @JvmStatic
        fun logVerbose(tag: String?, message: String?) {
            if (debugLogEnabled && !TextUtils.isEmpty(packageName) &&
                packageName!!.startsWith("com.samsung.android.test.smp")
            ) {
                logToLogcat(5, tag, message)
            }
        }

        // Returns the first index in [startIndex, endIndex) whose date-character status differs from invert.
        @JvmStatic
        fun findDateTokenEnd(input: String, startIndex: Int, endIndex: Int, invert: Boolean): Int {
            for (i in startIndex until endIndex) {
                val c = input[i]
                // Token characters are control characters other than tab, anything at or above
                // 0x7F, ASCII letters and digits, and ':'. Tab, space and other punctuation are
                // delimiters.
                val dateCharacter = c < ' ' && c != '\t' || c >= '\u007F' ||
                    c in '0'..'9' || c in 'a'..'z' || c in 'A'..'Z' || c == ':'
                if (dateCharacter == !invert) {
                    return i
                }
            }

            return endIndex
        }

        @JvmStatic
        fun rotateLogFile() {
            val rotate: Boolean
            if (logFile!!.length() > MAX_LOG_FILE_SIZE) {
                rotate = true
            } else {
                rotate = false
            }
            if (rotate) {
                ++logFileIndex
            }

            val file = File(logDirectory + File.separator + getCurrentLogFileName())
            try {
                // When opening fails, logStream and logFile keep their previous values and the
                // error is only printed.
                logStream = FileOutputStream(file, !rotate)
                logFile = file
            } catch (exception: Exception) {
                exception.printStackTrace()
            }
        }

        @JvmStatic
        fun toKeyPair(record: WorkSpec): WorkGenerationalId {
            return WorkGenerationalId(record.id, record.generation)
        }

        @JvmStatic
        fun getCurrentLogFileName(): String {
            return if (!TextUtils.isEmpty(packageName)) {
                "Smplog_${packageName}_${logFileIndex % 2}.txt"
            } else {
                "Smplog${logFileIndex % 2}.txt"
            }
        }
    }

    /**
     * Width is checked against maxYBoundary first, then maxXBoundary; inside a band, height is
     * tested from the first getter down, and the first threshold reached decides. For example,
     * width ≥ maxXBoundary but below maxYBoundary, with height ≥ getRightEdge, gives 8. Values
     * below both width thresholds give 1.
     */
    fun cornerIndex(width: Float, height: Float): Int {
        if (width >= maxYBoundary()) {
            if (height >= getHeightStart()) {
                return 64
            }
            if (height >= getTopEdge()) {
                return 32
            }
            if (height >= getRightEdge()) {
                return 16
            }
            return 4
        }
        if (width >= maxXBoundary()) {
            if (height >= getRightEdge()) {
                return 8
            }
            return 2
        }
        return 1
    }

    abstract fun lowYBoundary(): Float
    abstract fun midYBoundary(): Float
    abstract fun maxXBoundary(): Float
    abstract fun maxYBoundary(): Float
    abstract fun minXBoundary(): Float
    abstract fun getLeftEdge(): Float
    abstract fun getRightEdge(): Float
    abstract fun getTopEdge(): Float
    abstract fun getHeightStart(): Float
}
