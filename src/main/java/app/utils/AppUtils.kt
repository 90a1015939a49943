/*
 * Utility routines shared by the app, grouped in one stateless object. They cover several areas:
 * reading a value from a content provider, recording the device id, merging collections, and
 * loading Glide modules and classes by reflection. Other routines build a Room database and move
 * the WorkManager database to the no-backup directory. The rest deal with time spans, packed
 * duration values, day-of-week lists, app-timer status text and analytics logging. The only shared
 * state lives outside the object, in SmpPreferences and the analytics singleton, so callers need
 * no set-up order.
 */
package app.utils

import android.content.ContentResolver
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.UserManager
import android.provider.Settings
import android.text.SpannableString
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.compose.runtime.Composable
import com.bumptech.glide.module.GlideModule
import app.analytics.AnalyticsLog
import app.category2.ForestUtils
import app.datetime.Moment
import app.datetime.RangeUnit
import app.datetime.TimeSpan
import app.logging2.LogHelper
import app.net.TlsProtocol
import app.screens.EventId
import app.screens.ScreenId
import app.service.SmpPreferences
import app.tracking.AppUpdateUseCase
import app.tracking.LogEventBuilder
import androidx.work.Logger
import app.work.impl.IndexChecks
import app.work.impl.WorkDatabaseConstants
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.type.AppTimerExtendLimitType
import com.samsung.android.forest.domain.type.AppTimerStateType
import java.io.File
import java.lang.reflect.Method
import java.time.DayOfWeek
import java.time.format.TextStyle
import java.util.Locale
import java.util.concurrent.TimeUnit
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.time.DurationUnit
import kotlin.time.toTimeUnit
import ui.monitor.MultiActionLambda

/**
 * Holds no mutable fields, so every member can be called from any thread without first creating or
 * initialising anything.
 */
object AppUtils {
    const val CODE_A: Int = 0
    const val CODE_B: Int = 0
    const val CODE_C: Int = 0
    const val CODE_D: Int = 0

    /**
     * Builds a content URI whose last path segment is the key, then reads the column named after
     * that key from the first row. It returns null and logs the error when the cursor is null, has
     * no rows or the query throws. The finally block closes the cursor on every path.
     */
    @JvmStatic
    fun queryValueFromSps(context: Context, key: String): String? {
        val uri: Uri = Uri.parse("content://com.sec.spp.smpc.provider/$key")
        var cursor: Cursor? = null
        return try {
            val contentResolver: ContentResolver = context.contentResolver
            cursor = contentResolver.query(uri, null, null, null, null)
            if (cursor != null && cursor.moveToFirst()) {
                cursor.getString(cursor.getColumnIndex(key))
            } else {
                com.bumptech.glide.d_2.logError("u", "queryValueFromSps error. query fail")
                null
            }
        } catch (e: Exception) {
            com.bumptech.glide.d_2.logError("u", "queryValueFromSps error. $e")
            null
        } finally {
            cursor?.close()
        }
    }

    /**
     * Returns false and leaves the preference unchanged if ForestUtils.setDeviceId throws. Only
     * after a successful call is "random_smpid_generated" set, while holding the lock on the
     * shared preferences instance.
     */
    @JvmStatic
    fun setDeviceIdAppFilter(context: Context, deviceId: String): Boolean {
        com.bumptech.glide.d_2.logInfoMessage("u", "setDeviceIdAppFilter. deviceId:$deviceId")
        try {
            ForestUtils.setDeviceId(context, deviceId)
        } catch (e: Exception) {
            com.bumptech.glide.d_2.logError("u", "setDeviceIdAppFilter error. $e")
            return false
        }
        val instance: SmpPreferences = SmpPreferences.getInstance(context)
        synchronized(instance) {
            instance.putBoolean("random_smpid_generated", true)
        }
        return true
    }

    /**
     * Both inputs are ordered and de-duplicated together, for example [a, b] and [b, c] give {a,
     * b, c}. An empty second collection returns the first one unchanged, even if it is null. A
     * LinkedHashSet given as the first argument is modified in place and returned, so the caller's
     * set changes.
     */
    fun unionCollections(collection1: Collection<Any?>?, collection: Collection<Any?>): Collection<Any?>? {
        if (collection.isEmpty()) {
            return collection1
        }
        if (collection1 == null) {
            return collection
        }
        if (collection1 is LinkedHashSet<*>) {
            (collection1 as LinkedHashSet<Any?>).addAll(collection)
            return collection1
        }
        val result: LinkedHashSet<Any?> = LinkedHashSet(collection1)
        result.addAll(collection)
        return result
    }

    /**
     * Declared as Nothing, so at call sites the compiler treats the expression as one that never
     * returns.
     */
    fun throwInstantiationError(clazz: Class<*>?, e: ReflectiveOperationException?): Nothing {
        throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)
    }

    /**
     * Needs a public no-argument constructor. A missing class becomes IllegalArgumentException.
     * Constructor failures and results that are not a GlideModule become RuntimeException.
     */
    fun instantiateGlideModule(className: String): GlideModule {
        try {
            val clazz: Class<*> = Class.forName(className)
            val instance: Any = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: ReflectiveOperationException) {
                throwInstantiationError(clazz, e)
            }
            if (instance !is GlideModule) throw RuntimeException("Expected instanceof GlideModule, but found: $instance")
            return instance
        } catch (e: ClassNotFoundException) {
            throw IllegalArgumentException("Unable to find GlideModule implementation", e)
        }
    }

    /**
     * Cuts the span into consecutive chunks that touch end to start. Each chunk ends one unit
     * later, clipped to the span end by earlierOf, so the last chunk can be shorter. A span whose
     * start is not before its end gives an empty list.
     */
    fun splitRangeByUnit(timeSpan: TimeSpan, unit: RangeUnit): ArrayList<TimeSpan> {
        // Create a list of TimeSpans
        val timeSpans: ArrayList<TimeSpan> = ArrayList()

        // Create a function to advance a moment by one unit
        val expandMoment: (Any?) -> Any? = when (unit) {
            // Each unit picks a different MultiActionLambda. Its result is cast to Moment in the
            // loop below, and any other RangeUnit throws.
            RangeUnit.DAY -> MultiActionLambda(2)
            RangeUnit.WEEK -> MultiActionLambda(3)
            RangeUnit.MONTH -> MultiActionLambda(4)
            else -> throw NoWhenBranchMatchedException()
        }

        var currentMoment: Moment = timeSpan.start
        val endMoment: Moment = timeSpan.end

        // Split the range into specified unit chunks
        while (currentMoment.compareInstant(endMoment) < 0) {
            val nextMoment: Moment = (expandMoment.invoke(currentMoment) as Moment).earlierOf(endMoment)
            timeSpans.add(TimeSpan(currentMoment, nextMoment))
            currentMoment = nextMoment
        }

        return timeSpans
    }

    /**
     * Calls findViewById on each direct child, which checks that child and its descendants, and
     * returns the first match in child order. A view that is not a ViewGroup, or a group with no
     * match, gives null.
     */
    @JvmStatic
    fun findViewByIdRecursive(id: Int, view: View): View? {
        val previewContainer: View? = null
        if (view is ViewGroup) {
            for (i in 0..<view.getChildCount()) {
                val temp: View? = view.getChildAt(i).findViewById<View?>(id)
                if (temp != null) {
                    return temp
                }
            }
            return previewContainer
        } else {
            return previewContainer
        }
    }

    /**
     * On API levels below the newest branch, bit 256 of the deprecated systemUiVisibility is
     * cleared when fitting and set otherwise. After that, setDecorFitsSystemWindows is called as
     * well.
     */
    fun setFitsSystemWindows(window: Window, fitsSystemWindows: Boolean) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM) {
            window.setDecorFitsSystemWindows(fitsSystemWindows)
        } else {
            val decorView = window.getDecorView()
            val systemUiVisibility = decorView.systemUiVisibility
            if (fitsSystemWindows) decorView.systemUiVisibility =
                systemUiVisibility and 256.inv()
            else decorView.systemUiVisibility = systemUiVisibility or 256
            window.setDecorFitsSystemWindows(fitsSystemWindows)
        }
    }

    /**
     * Starts from the start of the current week and adds 0 to 6 days. The list order therefore
     * follows the first day of the week that startOfWeek uses, not always Monday.
     */
    @JvmStatic
    fun getAllDaysOfWeek(): ArrayList<DayOfWeek> {
        val dayOfWeekIndices: IntRange = 0 until 7
        val arraylist: ArrayList<DayOfWeek> = ArrayList(10)

        for (number in dayOfWeekIndices) {
            arraylist.add(Moment.utils.startOfToday().startOfWeek().plusDays2(number).dayOfWeek)
        }

        return arraylist
    }

    /**
     * Keeps the order of getAllDaysOfWeek and names the days in the device's default locale at
     * call time.
     */
    fun getDayOfWeekNames(textStyle: TextStyle): ArrayList<String> {
        val daysOfWeek: ArrayList<DayOfWeek> = getAllDaysOfWeek()
        val arrayList: ArrayList<String> = ArrayList(daysOfWeek.size)

        for (dayOfWeek in daysOfWeek) {
            arrayList.add(dayOfWeek.getDisplayName(textStyle, Locale.getDefault()))
        }

        return arrayList
    }

    /**
     * Rejects null, blank and ":memory:" names with IllegalArgumentException before anything is
     * built. A null context then fails at the !! with NullPointerException.
     */
    fun buildDatabase(context: Context?, klass: Class<*>?, str: String?): androidx.room.RoomDatabase.Builder<androidx.room.RoomDatabase> {
        if (str.isNullOrBlank()) {
            throw IllegalArgumentException(
                "Cannot build a database with null or empty name."
                        + " If you are trying to create an in memory database, use Room"
                        + ".inMemoryDatabaseBuilder"
            )
        } else if (str == ":memory:") {
            throw IllegalArgumentException(
                "Cannot build a database with the special name ':memory:'."
                        + " If you are trying to create an in memory database, use Room"
                        + ".inMemoryDatabaseBuilder"
            )
        } else {
            @Suppress("UNCHECKED_CAST") return androidx.room.Room.databaseBuilder(context!!, klass as Class<androidx.room.RoomDatabase>, str)
        }
    }

    /**
     * Passing false to Class.forName loads the class without running its static initializers. Only
     * ClassNotFoundException is turned into null.
     */
    fun loadClassOrNull(classLoader: ClassLoader?, fqName: String): Class<*>? {
        return try {
            Class.forName(fqName, false, classLoader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }

    /**
     * Maps a Sunday-first number to DayOfWeek. For 1: (1+6)%7 = 0 gives SUNDAY. For 2: 8%7 = 1
     * gives MONDAY. For 7: 13%7 = 6 gives SATURDAY. A negative input leaves a negative remainder,
     * which DayOfWeek.of rejects.
     */
    @JvmStatic
    fun toDayOfWeek(firstDayOfWeek: Int): DayOfWeek {
        val dayOfWeek: Int = (firstDayOfWeek + 6) % 7
        if (dayOfWeek == 0) return DayOfWeek.SUNDAY
        return DayOfWeek.of(dayOfWeek)
    }

    /**
     * Matches exact, case-sensitive Java protocol names. Any other string, including lower-case
     * forms, throws IllegalArgumentException.
     */
    fun sslVnFromString(javaName: String): TlsProtocol {
        when (javaName) {
            "SSLv3" -> return TlsProtocol.SSL_3_0
            "TLSv1" -> return TlsProtocol.TLS_1_0
            "TLSv1.1" -> return TlsProtocol.TLS_1_1
            "TLSv1.2" -> return TlsProtocol.TLS_1_2
            "TLSv1.3" -> return TlsProtocol.TLS_1_3
        }
        throw IllegalArgumentException("Unexpected TLS version: $javaName")
    }

    /**
     * Does nothing unless the old database file exists. Each file is paired with the same name
     * under noBackupFilesDir: the main file plus one file per suffix in EXTRA_FILES. A pair is
     * moved only if its source exists. An existing target is overwritten with a warning, and a
     * failed rename is only logged, never thrown.
     */
    fun migrateWorkDatabase(context: Context) {
        val from: File = context.getDatabasePath("androidx.work.workdb")
        if (from.exists()) {
            Logger.get().debug(WorkDatabaseConstants.TAG, "Migrating WorkDatabase to the no-backup directory")
            val databasePath: File = context.getDatabasePath("androidx.work.workdb")
            val target = File(context.getNoBackupFilesDir(), "androidx.work.workdb")

            val pairs: Map<File, File> = WorkDatabaseConstants.EXTRA_FILES.associate { extra ->
                File(databasePath.path + extra) to File(target.path + extra)
            } + (databasePath to target)

            for ((file2, file1) in pairs) {
                if (file2.exists()) {
                    if (file1.exists()) {
                        Logger.get().warning(
                            WorkDatabaseConstants.TAG, "Over-writing contents of $file1"
                        )
                    }
                    if (file2.renameTo(file1)) {
                        Logger.get().debug(
                            WorkDatabaseConstants.TAG, "Migrated $file2 to $file1"
                        )
                    } else {
                        Logger.get().debug(
                            WorkDatabaseConstants.TAG, "Renaming $file2 to $file1 failed"
                        )
                    }
                }
            }
        }
    }

    /**
     * Packs the value as nanoseconds shifted left one bit, which leaves the low bit 0. For
     * example, 3 SECONDS gives 3,000,000,000 ns and 6,000,000,000 after the shift. Units coarser
     * than seconds go through toDurationLong, which does the range check.
     */
    fun toDurationInt(value: Int, unit: DurationUnit): Long {
        if (unit.compareTo(DurationUnit.SECONDS) <= 0) {
            // Up to seconds an Int always fits when stored in nanoseconds.
            val valueInNs = TimeUnit.NANOSECONDS.convert(value.toLong(), unit.toTimeUnit())
            return (valueInNs shl 1)
        }
        return toDurationLong(value.toLong(), unit)
    }

    /**
     * Values inside ±limitInUnit are stored as nanoseconds shifted left, with low bit 0. Larger
     * values are turned into milliseconds, clamped to ±MAX_MILLIS, and encoded with the low bit
     * set.
     */
    fun toDurationLong(value: Long, unit: DurationUnit): Long {
        // Largest value in the given unit that still fits when stored in nanoseconds
        val limitInUnit = unit.toTimeUnit().convert(MAX_NANOS, TimeUnit.NANOSECONDS)
        if (-limitInUnit <= value && value <= limitInUnit) {
            val nanos = TimeUnit.NANOSECONDS.convert(value, unit.toTimeUnit())
            return nanos shl 1
        } else {
            // Too large for nanoseconds: store in milliseconds instead
            val millis = TimeUnit.MILLISECONDS.convert(
                value,
                unit.toTimeUnit()
            ).coerceIn(-MAX_MILLIS, MAX_MILLIS)
            return encodeDuration(millis)
        }
    }

    /**
     * Shifts left and sets the low bit. For example, 5 ms gives (5 shl 1) + 1 = 11.
     */
    fun encodeDuration(value: Long): Long {
        return (value shl 1) + RAW_UNIT_MARK
    }

    /**
     * Treats a single element as a whole context: removing its own key leaves the empty context,
     * and any other key leaves it unchanged.
     */
    fun minusKey(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext {
        return if (element.key == key) EmptyCoroutineContext else element
    }

    fun plusContext(element: CoroutineContext.Element, context: CoroutineContext): CoroutineContext {
        return element.plus(context)
    }

    /**
     * Returns the element only when its key matches, which is how a single-element context answers
     * a lookup.
     */
    fun getElement(element: CoroutineContext.Element, key: CoroutineContext.Key<*>): CoroutineContext.Element? {
        if (element.key == key) {
            return element
        }
        return null
    }

    /**
     * Walks two lists with one index each, so both lists are assumed sorted and free of overlaps.
     * Example: events [1,5), [6,9) and filter [4,7). Step one adds [4,5) and advances the event
     * index because 5 < 7. Step two adds [6,7) and advances the filter index because 9 is not
     * below 7. The loop then ends.
     */
    fun intersectRanges(eventRanges: List<TimeSpan>, filterRanges: List<TimeSpan>): ArrayList<TimeSpan> {
        val intersection: ArrayList<TimeSpan> = ArrayList()
        var i = 0
        var j = 0

        while (i < eventRanges.size && j < filterRanges.size) {
            val eventSpan = eventRanges[i]
            val focusSpan = filterRanges[j]

            val intersectionStart: Moment = eventSpan.start.laterOf(focusSpan.start)
            val intersectionEnd: Moment = eventSpan.end.earlierOf(focusSpan.end)

            // Keeps only spans of positive length, so ranges that merely touch add nothing.
            if (intersectionStart.compareInstant(intersectionEnd) < 0) {
                intersection.add(TimeSpan(intersectionStart, intersectionEnd))
            }

            // Advances whichever span ends first, because it cannot overlap any later span in the
            // other list.
            if (eventSpan.end.compareInstant(focusSpan.end) < 0) {
                i++
            } else {
                j++
            }
        }
        return intersection
    }

    /**
     * Adds millisBetween for each span as given, so time shared by overlapping spans is counted
     * more than once.
     */
    fun sumDurations(ranges: List<TimeSpan>): Long {
        var sum: Long = 0
        for (range in ranges) {
            sum += range.millisBetween()
        }
        return sum
    }

    /**
     * Sorts by start, then extends the current span while the next one starts at or before its
     * end. Spans that only touch are merged too. Example: [1,3], [3,5], [7,8] give [1,5], [7,8].
     */
    fun mergeOverlappingRanges(ranges: List<TimeSpan>): List<TimeSpan> {
        if (ranges.isEmpty()) return emptyList()

        // Sort the ranges before merging.
        val sortedTimes = ranges.sortedBy { it.start }

        val merged: MutableList<TimeSpan> = ArrayList()
        var current = sortedTimes[0]

        for (i in 1..sortedTimes.size - 1) {
            val next = sortedTimes[i]
            if (current.end.compareInstant(next.start) >= 0) { // Ranges overlap.
                current = TimeSpan(current.start, current.end.laterOf(next.end))
            } else {
                merged.add(current)
                current = next
            }
        }

        // Add the last range
        merged.add(current)
        return merged
    }

    /**
     * Looks up a hidden static method on Settings.System by reflection and uses its result only if
     * it is a String. When the method is missing or returns anything else, the key falls back to
     * "pen_hovering". Each read repeats the lookup.
     */
    val penHoveringSetting: String
        get() {
            val seslGetHiddenMethod: Method? = com.bumptech.glide.CompatUtils.findDeclaredMethod(
                Settings.System::class.java, "hidden_SEM_PEN_HOVERING"
            )
            var seslPenHoveringValue: Any? = null
            if (seslGetHiddenMethod != null) {
                seslPenHoveringValue = com.bumptech.glide.CompatUtils.invokeMethodSafely(null, seslGetHiddenMethod)
            }
            if (seslPenHoveringValue is String) {
                return seslPenHoveringValue
            }
            return "pen_hovering"
        }

    fun isUserUnlocked2(context: Context): Boolean {
        val um = context.getSystemService(UserManager::class.java)
        return um.isUserUnlocked
    }

    fun getFloatResource(context: Context, resId: Int): Float {
        return context.getResources().getFloat(resId)
    }

    /**
     * Returns the fraction of today's limit already used. For example, a limit of 60 with 15 left
     * gives 45/60 = 0.75. A limit of zero reports 1.0 without dividing.
     */
    fun getUsageProgress(uiModel: AppTimerUsageModel): Float {
        // Avoid dividing by zero when there is no limit for today.
        if (uiModel.totalLimitTimeForToday == 0) {
            return 1.0f
        }
        return (uiModel.totalLimitTimeForToday - uiModel.remainedTimeInMin) / (uiModel.totalLimitTimeForToday * 1f)
    }

    /**
     * The order of the checks decides the result. A timer that is disabled today is TIMER_OFF
     * before any other test. The no-limit extension is checked next. A suspended timer counts as
     * OVER even with minutes left.
     */
    @JvmStatic
    fun getTimerState(uiModel: AppTimerUsageModel): AppTimerStateType {
        if (!uiModel.hasEnabledTimerForToday) {
            return AppTimerStateType.TIMER_OFF
        }

        if (uiModel.appTimer.extendedTimeLimitMinutes ==
            AppTimerExtendLimitType.EXTEND_APP_TIMER_NO_LIMIT.minutes
        ) {
            return AppTimerStateType.NO_LIMIT
        }

        return if (!uiModel.appTimer.isSuspended && uiModel.remainedTimeInMin > 0) {
            AppTimerStateType.PROGRESSING
        } else {
            AppTimerStateType.OVER
        }
    }

    /**
     * Minutes are turned into milliseconds and then into Int, for example 90 min gives 5,400,000.
     * Only PROGRESSING uses formatTimerDuration here; every other state reuses the text of
     * getTimerStatusText.
     */
    fun getTimeLeftText(uiModel: AppTimerUsageModel, context: Context): String {
        val remainingTimeMillis =
            TimeUnit.MINUTES
                .toMillis(uiModel.remainedTimeInMin.toLong())
                .toInt()

        return when (getTimerState(uiModel)) {
            AppTimerStateType.PROGRESSING ->
                context.getString(
                    R.string.time_left,
                    ForestUtils.formatTimerDuration(context, remainingTimeMillis)
                )

            else ->
                getTimerStatusText(
                    uiModel,
                    context
                ).toString()
        }
    }

    /**
     * The PROGRESSING case formats the same milliseconds with formatDuration instead, so the two
     * methods can word the remaining time differently.
     */
    fun getTimerStatusText(uiModel: AppTimerUsageModel, context: Context): SpannableString {
        val time = TimeUnit.MINUTES.toMillis(uiModel.remainedTimeInMin.toLong()).toInt()
        return when (getTimerState(uiModel)) {
            AppTimerStateType.TIMER_OFF -> SpannableString(context.getString(R.string.app_timer_no_limit))
            AppTimerStateType.NO_LIMIT -> SpannableString(
                context.getString(R.string.app_timer_extend_time_no_limit))
            AppTimerStateType.OVER -> SpannableString(
                context.getString(R.string.overdue))
            else -> SpannableString(
                context.getString(R.string.time_left, ForestUtils.formatDuration(context, time))
            )
        }
    }

    /**
     * A null screen or event is logged as an error and nothing is sent. Otherwise the page and
     * event names from the ids' values are built into a map and passed to the analytics singleton.
     */
    fun insertEventLog(screenId: ScreenId?, eventId: EventId?) {
        if (screenId == null || eventId == null) {
            LogHelper.error("insertEventLog failed S=$screenId, E=$eventId")
            return
        } else {
            val sALogging = AppUpdateUseCase.getInstance()
            val logDataBuilder = LogEventBuilder(0)
            logDataBuilder.setPageName(screenId.value)
            logDataBuilder.setEventName(eventId.value)
            @Suppress("UNCHECKED_CAST") sALogging.sendLog(logDataBuilder.build() as Map<String, String>)
            LogHelper.debugTagged(TAG_SA_LOGGING, "insertEventLog screenID : $screenId / eventID : $eventId")
        }
    }

    /**
     * Sends a screen view log for the given screen.
     * @param screenId screen to log
     */
    fun insertScreenPageLog(screenId: ScreenId?) {
        // A null screen is logged and nothing is sent. For a non-null screen, sendLog is called
        // even when the screen name is empty, and in that case it receives null instead of a map.
        if (screenId == null) {
            LogHelper.error("insertScreenPageLog failed S=$screenId")
            return
        } else {
            val sALogging = AppUpdateUseCase.getInstance()
            val conditions: HashMap<String?, String?> = HashMap<String?, String?>()

            val screenName = screenId.value
            if (TextUtils.isEmpty(screenName)) {
                AnalyticsLog.print("Failure to set Screen View : Screen name cannot be null.")
            } else {
                conditions.put("pn", screenName)
            }

            val map: HashMap<String?, String?>?
            if (TextUtils.isEmpty(conditions["pn"])) {
                AnalyticsLog.print("Failure to build Log : Screen name cannot be null")
                map = null
            } else {
                // Only a map with a page name gets "t" set to "pv" and "ts" set to the current
                // time in milliseconds. The map sent is a copy of conditions.
                conditions.put("t", "pv")
                conditions.put("ts", System.currentTimeMillis().toString())
                map = HashMap(conditions)
            }
            sALogging.sendLog(map)
            LogHelper.debugTagged(TAG_SA_LOGGING, "insertScreenPageLog screenID : $screenId")
            return
        }
    }

    // Low bit marking a raw value stored in milliseconds rather than nanoseconds
    private const val RAW_UNIT_MARK: Long = 0x1L

    /**
     * Tag under which the two analytics methods write their debug lines.
     */
    private const val TAG_SA_LOGGING: String = "SALogging"

    /**
     * Upper bound for the millisecond form in toDurationLong. Converted values are clamped to
     * ±MAX_MILLIS before encoding.
     */
    private const val MAX_MILLIS: Long = 4611686018427387903L

    /**
     * toDurationLong converts this nanosecond bound into the caller's unit to decide whether the
     * nanosecond form can hold the value.
     */
    private const val MAX_NANOS: Long = 4611686018426999999L

    /** The package's info with the given flags (androidx.core's PackageManagerCompat form). */
    @JvmStatic
    @Throws(android.content.pm.PackageManager.NameNotFoundException::class)
    fun getPackageInfoCompat(context: Context, flags: Int, packageName: String): android.content.pm.PackageInfo =
        app.util3.AppUtils.getPackageInfoCompat(context, flags, packageName)

    /** The SPS store's value for key (the push SDK's name for queryValueFromSps). */
    @JvmStatic
    fun querySpsValue(context: Context, key: String): String? = queryValueFromSps(context, key)

    /** The view with the given id under root, root included (ViewBindings' lookup, id first). */
    @JvmStatic
    fun findChildViewById(id: Int, root: View): View? = androidx.viewbinding.ViewBindings.findChildViewById(root, id)
}
