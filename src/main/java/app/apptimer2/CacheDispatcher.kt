/*
 * Bundles many unrelated behaviours into one class: two untyped slots, owner and store, are filled
 * by whichever constructor built the instance, and the integer type records which one. Each method
 * casts owner and store to the types its own constructor placed there. A method therefore only
 * works on an instance built by the matching constructor, and any other instance fails with
 * ClassCastException. For example, pollFromCache, putInCache, removeLastValue and the
 * GroupedLinkedMap toString all need the type 29 instance, which has a LinkedEntry head in owner
 * and a HashMap in store. The behaviours include a grouped pool of values, a log table with a
 * reusable result queue, chart entry building, backend class lookup from service metadata, a
 * cross-process file lock, per-lifecycle manager caching and several repository-backed suspend
 * operations.
 */
package app.apptimer2

import alarm.AlarmCatalog
import android.content.ComponentName
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.graphics.ImageDecoder
import android.graphics.drawable.AnimatedImageDrawable
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.i0_2
import androidx.lifecycle.p_2
import androidx.work.impl.WorkDatabase_Impl
import apptimerblocks.ApplyAppTimerBlock
import apptimerblocks.SaveDownloadBlock
import chart.ChartData
import chart.DailyChartRequest
import chart.HourlyChartData
import chart.HourlyChartRequest
import chart.StackedChartRequest
import chart.WeeklyChartData
import chartrequest.ChartRequest
import com.bumptech.glide.b_2
import com.bumptech.glide.m_2
import com.github.mikephil.charting.data.BarEntry
import com.google.android.datatransport.cct.CctBackendFactory
import com.google.android.datatransport.runtime.backends.TransportBackendDiscovery
import com.google.android.gms.common.R
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.pkg.PkgCategoryChange
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.SubUsage
import com.samsung.android.forest.domain.model.usage.extractHourlyUsages
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.model.usage.getSortedSubUsages
import com.samsung.android.forest.domain.model.usage.getUsageTarget
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.UsageType
import common.Failures
import common.KeyValueMap
import common.ValueList
import daytime.DayTime
import download.DownloadDeviceDataUseCase
import emoji.EmojiCallback
import emoji.EmojiGlyphSpan
import emoji.EmojiRasterizer
import emoji.TrackedSpannable
import glidefactory.ManagerFactory
import glidelifecycle.LifecycleBridge
import glidelifecycle.LifecycleRemovalListener
import glidetree.ManagerTreeNode
import glideutil.ThreadAsserts
import goal.GoalSource
import goalflow.GoalFlowBlock
import http.CallConverter
import http.CallbackCall
import http.RemoteCall
import imagedecode.HeaderListener
import imageoptions.DecodeOptions
import imageresource.DrawableResource
import java.io.File
import java.io.IOException
import java.io.RandomAccessFile
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Type
import java.nio.channels.FileChannel
import java.nio.channels.FileLock
import java.nio.channels.OverlappingFileLockException
import java.time.ZoneId
import java.time.ZonedDateTime
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executor
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.TimeUnit
import log.AppLog
import logdb.LogDatabaseHelper
import logging.LogTagProvider
import logrecord.LogRecord
import logtype.LogTypes
import lookup.LookupEntry
import lookup.LookupKey
import marker.MarkerDataFactory
import pool.LinkedEntry
import pool.PoolKey
import push.SendPushTokenUseCase
import repository.AlarmRepository
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.GoalRepository
import repository.PkgRepository
import repository.SmpRepository
import roomquery.QueryPool
import roomutil.DbQueries
import rpc.MessengerRpc
import rpc.ResultUnwrapper
import rpc.RpcExecutors
import saveable.SaveScope
import saveable.ValueSaver
import scopes.runWithin
import screentime.ScreenTimeInfo
import state.StateKey
import streams.firstValue
import streams.switchLatest
import streamsimpl.MappedFlow
import support.Checks
import support.ClientOptions
import tasks.Promise
import tasks.PromiseContinuation
import tasks.PromiseListener
import tasks.PromiseSource
import timeformat.TimeFormats
import transaction.TransactionScope
import usagelabel.UsageLabelProvider
import weekly.WeeklyMarkerSource

/**
 * Each interface override reads the slots as its own constructor filled them, so one instance
 * serves only one of these roles.
 */
class CacheDispatcher : CallConverter, EmojiCallback, ValueSaver, LogTagProvider, PromiseContinuation, PromiseListener {
    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val type: Int
    /**
     * The runtime type depends on the constructor. Methods read it by an unchecked cast, never by
     * checking type.
     */
    var owner: Any?
    var store: Any?

    constructor(type: Int, owner: Any?, store: Any?) {
        this.type = type
        this.owner = owner
        this.store = store
    }

    /**
     * The container argument is not stored. Only viewGroup and view are kept, in owner and store.
     */
    constructor(
        container: ViewGroup?,
        viewGroup: ViewGroup?,
        view: View?,
        type: Int,
    ) {
        this.type = type
        owner = viewGroup
        store = view
    }

    /**
     * Type 20 keeps the registry in store and the source in owner. onComplete later removes
     * exactly this source from the registry's pending map.
     */
    constructor(registry: PendingTaskRegistry, source: PromiseSource) {
        this.type = 20
        this.store = registry
        this.owner = source
    }

    /**
     * Type 27 is the instance clearPushToken expects.
     */
    constructor(smpRepository: SmpRepository, sendPushToken: SendPushTokenUseCase) {
        this.type = 27
        this.owner = smpRepository
        this.store = sendPushToken
    }

    /**
     * Type 13 is the instance setAlarmForType expects: the catalog in owner and the repository in
     * store.
     */
    constructor(alarmCatalog: AlarmCatalog, alarmRepository: AlarmRepository) {
        this.type = 13
        this.owner = alarmCatalog
        this.store = alarmRepository
    }

    /**
     * Type 5 does not store options. The hourly source in owner serves the hourly chart branch,
     * and the weekly source in store serves the daily branch.
     */
    constructor(hourlyMarkers: HourlyMarkerSource, options: ClientOptions?, weeklyMarkers: WeeklyMarkerSource) {
        this.type = 5
        this.owner = hourlyMarkers
        this.store = weeklyMarkers
    }

    /**
     * Type 23 is the instance onDownloadPushReceived expects.
     */
    constructor(downloader: DownloadDeviceDataUseCase, deviceRepository: DeviceRepository) {
        this.type = 23
        this.owner = downloader
        this.store = deviceRepository
    }

    /**
     * Type 25 is the instance updatePkgCategories expects.
     */
    constructor(pkgRepository: PkgRepository, notifier: PkgChangeNotifier) {
        this.type = 25
        this.owner = pkgRepository
        this.store = notifier
    }

    /**
     * Type 14 is the instance downloadAppTimer expects.
     */
    constructor(appTimerRepository: AppTimerRepository, deviceRepository: DeviceRepository) {
        this.type = 14
        this.owner = appTimerRepository
        this.store = deviceRepository
    }

    /**
     * Type 21 is the instance buildGoalFlow expects.
     */
    constructor(goalSource: GoalSource, goalRepository: GoalRepository) {
        this.type = 21
        this.owner = goalSource
        this.store = goalRepository
    }

    /**
     * Type 2 keeps a map from lifecycle to manager in owner. getOrCreateRequestManager fills and
     * reads this map.
     */
    constructor(factory: ManagerFactory) {
        this.type = 2
        owner = HashMap<Any?, Any?>()
        store = factory
    }

    /**
     * Type 15 keeps the function in owner, with an empty concurrent map in store.
     */
    constructor(function: (Any?) -> Any?) {
        this.type = 15
        owner = function
        store = ConcurrentHashMap<Any?, Any?>()
    }

    /**
     * Type 0 keeps the database in owner, and an insert adapter built over the same database in
     * store. getDependentWorkIds queries owner.
     */
    constructor(m1: WorkDatabase_Impl) {
        this.type = 0
        this.owner = m1
        this.store = WorkInsertAdapter(m1, 0)
    }

    constructor(context: Context?, type: Int) {
        this.type = type
        when (type) {
            // Type 18 opens the log database and creates logs_v2 if it is absent. It then prunes
            // old rows, so every construction trims the table before use. The queue in store is
            // reused by each queryLogs call.
            18 -> {
                val logDatabaseHelper = LogDatabaseHelper(context, "SamsungAnalytics.db", null, 1, 0)
                store = LinkedBlockingQueue<LogRecord>()
                owner = logDatabaseHelper
                logDatabaseHelper.writableDatabase
                    .execSQL("CREATE TABLE IF NOT EXISTS logs_v2 (_id INTEGER PRIMARY KEY AUTOINCREMENT, timestamp INTEGER, logtype TEXT, data TEXT)")
                // Timestamps are in milliseconds. The cutoff is now minus 432,000,000 ms (five
                // days), bound as a string, and every row at or before it is deleted.
                logDatabaseHelper.writableDatabase.delete(
                    "logs_v2",
                    "timestamp <= ?",
                    arrayOf((System.currentTimeMillis() - TimeUnit.DAYS.toMillis(5)).toString()),
                )
            }

            // Type 22 keeps the resources in owner. It keeps in store the package name that owns a
            // known string resource, and getString resolves names inside that package.
            22 -> {
                Checks.notNull(context)
                val resources = context!!.resources
                owner = resources
                store = resources.getResourcePackageName(R.string.common_google_play_services_unknown_issue)
            }

            else -> {
                // In this branch store starts null. For getBackendFactory, null means the backend
                // metadata has not been read yet.
                store = null
                owner = context
            }
        }
    }

    constructor(type: Int) {
        this.type = type
        when (type) {
            // Type 17 keeps two ordered maps. getCachedValue consults store before owner, and
            // getAllValues lists owner first.
            17 -> {
                owner = LinkedHashMap<Any?, Any?>()
                store = LinkedHashMap<Any?, Any?>()
            }

            28 -> {
                owner = ArrayList<Any?>()
                store = ArrayList<Any?>()
            }

            // Type 29 keeps a head entry with a null key in owner, and in store a map from key to
            // entry. The other type 29 methods walk the ring from this head.
            29 -> {
                owner = LinkedEntry(null)
                store = HashMap<Any?, Any?>()
            }

            else -> {
                // The default pair of KeyValueMaps is what removeFromMultiMap reads through store.
                owner = KeyValueMap()
                store = KeyValueMap()
            }
        }
    }

    /**
     * Walks backwards from the tail (head.prev) and returns the last value of the first entry
     * found with a non-null one. Each entry found empty is unlinked, dropped from the map and its
     * key passed to offer(). Example: ring head, A[1,2], B[] gives this sequence: B is removed,
     * then 2 is taken from A. Returns null once the walk reaches the head.
     */
    fun removeLastValue(): Any? {
        val head = owner as LinkedEntry
        var last = head.prev
        while (last != head) {
            val key = last.key
            var removed: Any? = null
            val values = last.values
            val size = values?.size ?: 0
            if (size > 0) {
                removed = last.values.removeAt(size - 1)
            }
            if (removed != null) {
                return removed
            }
            // After unlinking, the entry keeps its own prev pointer, so the walk can still step
            // past it.
            val prev = last.prev
            prev.next = last.next
            last.next.prev = prev
            (store as HashMap<Any?, Any?>).remove(key)
            (key as PoolKey).offer()
            last = last.prev
        }
        return null
    }

    /**
     * Clears the shared queue first, so the same queue object is returned on every call. A queue
     * from an earlier call is emptied and refilled.
     */
    fun queryLogs(sql: String): LinkedBlockingQueue<LogRecord> {
        val queue = store as LinkedBlockingQueue<LogRecord>
        queue.clear()
        val cursor = (owner as LogDatabaseHelper).readableDatabase.rawQuery(sql, null)
        while (cursor.moveToNext()) {
            val record = LogRecord()
            record.id = cursor.getString(cursor.getColumnIndex("_id"))
            record.data = cursor.getString(cursor.getColumnIndex("data"))
            record.timestamp = cursor.getLong(cursor.getColumnIndex("timestamp"))
            // The stored code "dvc" maps to type 1. Any other logtype maps to type 2.
            record.type = if (cursor.getString(cursor.getColumnIndex("logtype")).equals("dvc")) 1 else 2
            queue.add(record)
        }
        cursor.close()
        return queue
    }

    /**
     * Removes the key from store. It returns normally only when the key is absent or its removed
     * value is an empty ValueList. Any other removed value ends in an exception.
     */
    fun removeFromMultiMap(keyToRemove: StateKey) {
        val removed = (store as KeyValueMap).remove(keyToRemove)
        if (removed != null) {
            if (removed !is ValueList) {
                throw ClassCastException()
            }
            if (removed.size > 0) {
                if (removed.content[0] == null) {
                    throw NullPointerException(
                        "null cannot be cast to non-null type V of androidx.compose.runtime.collection.MultiValueMap",
                    )
                }
                throw ClassCastException()
            }
        }
    }

    /**
     * Passes the scope and value straight to the function held in owner.
     */
    override fun invoke2(scope: SaveScope, value: Any?): Any? {
        return (owner as (Any?, Any?) -> Any?).invoke(scope, value)
    }

    /**
     * Picks a branch by request subtype. Every branch uses the bar index as the x value, and any
     * other request type throws.
     */
    fun computeChartData(request: ChartRequest): ChartData {
        return when (request) {
            is HourlyChartRequest -> {
                val markerSource = owner as HourlyMarkerSource
                val usage = request.usage
                val usageType = request.usageType
                // Yields one usage value per hour. Its position in the list becomes the bar's x.
                val hourlyUsages = usage.extractHourlyUsages(usageType, request.dateOfInterest)
                val entries = hourlyUsages.mapIndexed { index, value ->
                    val markerData = (markerSource.markerFactory as MarkerDataFactory).create(null, usageType, value)
                    BarEntry(index.toFloat(), value.toFloat(), markerData)
                }
                // Builds the start of this day and of the next day in the system zone, to see
                // whether daylight saving turns on during this day.
                val epoch = usage.date.toEpoch()
                val zone = ZoneId.systemDefault()
                val nextDayStart = DayTime.atTime(DayTime.fromEpoch(epoch).plusDays(1), 0, 0).toLocalDateTime()
                val nextDayTime = ZonedDateTime.of(nextDayStart, zone)
                val dayTime = ZonedDateTime.of(nextDayStart.minusDays(1L), zone)
                val rules = zone.rules
                // Hour at which daylight saving time starts on this day, or -1
                var dstStartHour = -1
                // The hour search runs only when saving time is in force at the next day's start
                // but not at this day's start, so a day with no transition leaves the value at -1.
                if (rules.isDaylightSavings(nextDayTime.toInstant()) && !rules.isDaylightSavings(dayTime.toInstant())) {
                    // Checks hours 0 to 22. The first hour whose start resolves through DayTime to
                    // the same instant as the next hour's start is reported. If none matches, the
                    // result stays -1.
                    for (hour in 0 until 23) {
                        if (DayTime.atTime(DayTime.fromEpoch(epoch), hour, 0)
                                .isSameInstant(DayTime.atTime(DayTime.fromEpoch(epoch), hour + 1, 0))
                        ) {
                            dstStartHour = hour
                            break
                        }
                    }
                }
                HourlyChartData(dstStartHour, entries)
            }

            is DailyChartRequest -> {
                // Uses the weekly marker source kept in store by the type 5 constructor.
                val markerSource = store as WeeklyMarkerSource
                val usageType = request.usageType
                val weeklyUsage = request.usage
                // Builds seven consecutive dates from firstDayOfWeek. Index 0 to 6 is the bar
                // position for each day.
                val dates = (0 until 7).map { weeklyUsage.firstDayOfWeek.plusDays(it) }
                // Takes the first stored model for each date, or null when a day has no record.
                val dailyUsages = dates.map { date ->
                    weeklyUsage.dailyDeviceUsages.firstOrNull { it.date == date }
                }
                val entries = dates.mapIndexed { index, date ->
                    val model = dailyUsages[index] ?: DailyDeviceUsageModel(date)
                    val usageValue = model.extractUsage(usageType, request.dateOfInterest)
                    // A marker is attached only when the request asks for one. Otherwise the entry
                    // has just x and y.
                    if (request.showMarker) {
                        val markerData = (markerSource.markerFactory as MarkerDataFactory).create(date, usageType, usageValue)
                        BarEntry(index.toFloat(), usageValue.toFloat(), markerData)
                    } else {
                        BarEntry(index.toFloat(), usageValue.toFloat())
                    }
                }
                // One flag per day tells a day with a stored model apart from one filled with an
                // empty model. A real zero and a missing day are therefore distinguishable.
                val hasData = dailyUsages.map { it != null }
                WeeklyChartData(entries, dates, hasData)
            }

            is StackedChartRequest -> {
                val weeklyUsage = request.usage
                val dates = (0 until 7).map { weeklyUsage.firstDayOfWeek.plusDays(it) }
                val dailyUsages = dates.map { date ->
                    weeklyUsage.dailyDeviceUsages.firstOrNull { it.date == date }
                }
                val entries = dates.mapIndexed { index, date ->
                    val model = dailyUsages[index] ?: DailyDeviceUsageModel(date)
                    val usageType = request.usageType
                    // Per-target values come in the order getSortedSubUsages gives. The stack
                    // below keeps that order.
                    val subUsageValues = model.getSortedSubUsages(usageType, request.dateOfInterest)
                        .map { it.extractUsage(usageType) }
                    // Screen time under 60000 ms (one minute) is hidden. Other usage types drop
                    // values that are zero or less.
                    val visibleValues = subUsageValues.filter {
                        when (usageType) {
                            UsageType.SCREEN_TIME -> it >= 60000L
                            else -> it > 0
                        }
                    }
                    // Always yields four floats. With three or more visible values it takes the
                    // first three plus the remainder of the total, so [50,30,20,10,5] becomes
                    // [50,30,20,15] and [50,30,20] becomes [50,30,20,0].
                    val stack: List<Float> = if (visibleValues.size >= 3) {
                        val topValues = visibleValues.take(3).map { it.toFloat() }
                        val total = visibleValues.sum().toFloat()
                        topValues + (total - topValues.sum())
                    } else {
                        // With fewer than three values, zeros pad the stack to four: [40] becomes
                        // [40,0,0,0].
                        visibleValues.map { it.toFloat() } + List(4 - visibleValues.size) { 0f }
                    }
                    BarEntry(index.toFloat(), stack.toFloatArray())
                }
                val hasData = dailyUsages.map { it != null }
                WeeklyChartData(entries, dates, hasData)
            }

            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Spans whose flags have bit 4 set are skipped, yet the method still returns true. On the
     * first span it wraps the paragraph: text that is already Spannable is passed in as it is, and
     * other text is first copied into a SpannableString.
     */
    override fun setSpan2(paragraphText: CharSequence, start: Int, end: Int, spanItem: EmojiRasterizer): Boolean {
        if ((spanItem.flags and 4) > 0) return true
        if (owner == null) {
            owner = TrackedSpannable(
                if (paragraphText is Spannable) paragraphText else SpannableString(paragraphText),
            )
        }
        val span = EmojiGlyphSpan(spanItem)
        (owner as TrackedSpannable).setSpan(span, start, end, 33)
        return true
    }

    override fun getType(): Type? {
        return this.owner as Type?
    }

    /**
     * Removes this instance's source from the registry's pending map, so the finished promise is
     * no longer tracked there.
     */
    override fun onComplete(promise: Promise) {
        ((store as PendingTaskRegistry).pending as MutableMap<Any?, Any?>).remove(owner as PromiseSource?)
    }

    override fun getLogTag(): String {
        return "CheckStateManager"
    }

    /**
     * Null when setSpan2 never wrapped any text.
     */
    override fun getResult(): Any? {
        return this.owner as TrackedSpannable?
    }

    /**
     * A failed receiver is returned unchanged. A successful result is a Bundle. If it holds the
     * "google.messenger" key, the extras in store are sent again through the rpc in owner and that
     * result is unwrapped. Otherwise the original receiver is returned.
     */
    override fun unwrapMessengerResult(receiver: Promise): Any? {
        val rpc = this.owner as MessengerRpc
        val extras = this.store as Bundle
        if (!receiver.isSuccessful()) {
            return receiver
        }
        val result = receiver.getResult() as Bundle?
        return if (result != null && result.containsKey("google.messenger")) {
            rpc.send(extras).onSuccessTask(RpcExecutors.direct, ResultUnwrapper.instance)
        } else {
            receiver
        }
    }

    /**
     * Without an executor in store the call is returned as it is. Otherwise it is wrapped together
     * with that executor.
     */
    override fun adapt(call: RemoteCall): Any? {
        val executor = store as Executor?
        if (executor == null) {
            return call
        }
        return CallbackCall(executor, call)
    }

    /**
     * Reads the metadata lazily. The first call reads the TransportBackendDiscovery service
     * metadata (128 is PackageManager.GET_META_DATA) and caches a name-to-class map in store.
     * Every later call reuses that map, including the empty map cached after a failure, so the
     * read is never retried.
     */
    fun getBackendFactory(name: String): CctBackendFactory? {
        if (store == null) {
            val context = owner as Context
            val metadata: Bundle? = try {
                val packageManager = context.packageManager
                if (packageManager == null) {
                    Log.w("BackendRegistry", "Context has no PackageManager.")
                    null
                } else {
                    val serviceInfo = packageManager.getServiceInfo(
                        ComponentName(context, TransportBackendDiscovery::class.java),
                        128,
                    )
                    if (serviceInfo != null) {
                        serviceInfo.metaData
                    } else {
                        Log.w("BackendRegistry", "TransportBackendDiscovery has no service info.")
                        null
                    }
                }
            } catch (e: PackageManager.NameNotFoundException) {
                Log.w("BackendRegistry", "Application info not found.")
                null
            }
            store = if (metadata == null) {
                Log.w("BackendRegistry", "Could not retrieve metadata, returning empty list of transport backends.")
                Collections.EMPTY_MAP
            } else {
                val backends = HashMap<String, String>()
                for (key in metadata.keySet()) {
                    val value = metadata.get(key)
                    // Only string values under keys starting with "backend:" count. For example,
                    // key "backend:x.Factory" with value "cct, ,other" maps cct and other to
                    // x.Factory. The blank part is dropped, and a name repeated under another key
                    // keeps whichever key was read last.
                    if (value is String && key.startsWith("backend:")) {
                        for (part in value.split(",")) {
                            val backend = part.trim { it <= ' ' }
                            if (backend.isNotEmpty()) {
                                backends[backend] = key.substring(8)
                            }
                        }
                    }
                }
                backends
            }
        }
        // A name absent from the map returns null without any reflection.
        val className = (store as Map<*, *>)[name] as String? ?: return null
        // The class must extend CctBackendFactory and have a no-argument constructor. The listed
        // reflection failures are logged and give null.
        try {
            return Class.forName(className).asSubclass(CctBackendFactory::class.java)
                .getDeclaredConstructor().newInstance()
        } catch (e: ClassNotFoundException) {
            Log.w("BackendRegistry", "Class " + className + " is not found.", e)
        } catch (e: IllegalAccessException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e)
        } catch (e: InstantiationException) {
            Log.w("BackendRegistry", "Could not instantiate " + className + ".", e)
        } catch (e: NoSuchMethodException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e)
        } catch (e: InvocationTargetException) {
            Log.w("BackendRegistry", "Could not instantiate " + className, e)
        }
        return null
    }

    /**
     * store is checked before owner, so a key present in both returns the store entry. containsKey
     * lets a stored null return null rather than fall through.
     */
    fun getCachedValue(key: LookupKey): LookupEntry? {
        val entryResult = owner as LinkedHashMap<Any?, Any?>
        val lrsuCache = store as LinkedHashMap<Any?, Any?>
        return if (lrsuCache.containsKey(key)) {
            lrsuCache[key] as LookupEntry?
        } else {
            if (entryResult.containsKey(key)) {
                entryResult[key] as LookupEntry?
            } else {
                null
            }
        }
    }

    /**
     * Finds or creates the entry for the key. An already-present key passes the incoming key to
     * offer(), and the stored key is kept. The entry is then moved to just after the head. The
     * most recently polled keys therefore sit at the front, and removeLastValue reaches them last.
     */
    fun pollFromCache(cacheKey: PoolKey): Any? {
        val entries = store as HashMap<PoolKey, LinkedEntry>
        var entry = entries[cacheKey]
        if (entry == null) {
            entry = LinkedEntry(cacheKey)
            entries[cacheKey] = entry
        } else {
            cacheKey.offer()
        }
        // Unlinks the entry from its current place before relinking it after the head, so it
        // appears once in the ring.
        val prev = entry.prev
        prev.next = entry.next
        entry.next.prev = prev
        val head = owner as LinkedEntry
        entry.prev = head
        entry.next = head.next
        entry.next.prev = entry
        entry.prev.next = entry
        val values = entry.values
        val size = values?.size ?: 0
        // Returns the most recently added value and removes it. An entry with no values gives null
        // but stays linked.
        if (size > 0) {
            return entry.values.removeAt(size - 1)
        }
        return null
    }

    /**
     * Returns the ids of work specs whose prerequisite is str, or an empty list. The pooled
     * statement is released and the cursor closed in finally, even when reading throws.
     */
    fun getDependentWorkIds(str: String): ArrayList<String?> {
        val statement = QueryPool.acquire(1, "SELECT work_spec_id FROM dependency WHERE prerequisite_id=?")
        statement.bindString(1, str)
        val database = owner as WorkDatabase_Impl
        // Asserts that the thread is not inside a suspending transaction before the blocking query
        // runs on it.
        database.assertNotSuspendingTransaction()
        val cursor = DbQueries.query(database, statement, false)
        try {
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            statement.release()
        }
    }

    /**
     * Lists owner's values, then store's. A key present in both maps contributes two values.
     */
    fun getAllValues(): ArrayList<Any?> {
        val arrayList = ArrayList<Any?>()
        arrayList.addAll((this.owner as LinkedHashMap<Any?, Any?>).values)
        arrayList.addAll((this.store as LinkedHashMap<Any?, Any?>).values)
        return arrayList
    }

    /**
     * Keeps one manager per lifecycle in the owner map and must run on the main thread. On first
     * use it creates the manager and registers a listener bound to this instance and the
     * lifecycle. It calls h() only when isParentVisible is true, and later calls return the cached
     * manager untouched.
     */
    fun getOrCreateRequestManager(
        context: Context,
        glide: b_2,
        lifecycle: p_2,
        fragmentManager: i0_2,
        isParentVisible: Boolean,
    ): m_2 {
        ThreadAsserts.assertMainThread()
        ThreadAsserts.assertMainThread()
        val managers = owner as HashMap<p_2, m_2>
        val existing = managers[lifecycle]
        if (existing == null) {
            val glideLifecycle = LifecycleBridge(lifecycle)
            val treeNode = ManagerTreeNode(this, fragmentManager)
            val created = m_2(glide, glideLifecycle, treeNode, context)
            managers[lifecycle] = created
            glideLifecycle.addListener(LifecycleRemovalListener(this, lifecycle))
            if (isParentVisible) {
                created.h()
            }
            return created
        }
        return existing
    }

    /**
     * getIdentifier returns 0 when the name is not a string resource of that package, and that
     * case gives null.
     */
    fun getString(name: String): String? {
        val packageName = store as String?
        val resources = owner as Resources
        val identifier = resources.getIdentifier(name, "string", packageName)
        if (identifier == 0) {
            return null
        }
        return resources.getString(identifier)
    }

    /**
     * _id is left to AUTOINCREMENT. The numeric type is stored as the code LogTypes.toCode
     * returns, which queryLogs later reads back from logtype.
     */
    fun insertLog(record: LogRecord) {
        val writableDatabase = (owner as LogDatabaseHelper).writableDatabase
        val values = ContentValues()
        values.put("timestamp", record.timestamp)
        values.put("data", record.data)
        values.put("logtype", LogTypes.toCode(record.type))
        writableDatabase.insert("logs_v2", null, values)
    }

    /**
     * Clears the stored token first, then sends an empty token.
     */
    suspend fun clearPushToken() {
        (owner as SmpRepository).clearPushToken()
        (store as SendPushTokenUseCase).send("")
    }

    /**
     * The download result is saved in the transaction before the serial check, so a device without
     * a serial still has its result saved and then gets the missing-serial failure. The apply
     * block runs only for a successful result with a non-null body. Otherwise the raw result is
     * returned.
     */
    suspend fun downloadAppTimer(
        deviceModel: DeviceModel,
        transactionScope: TransactionScope,
    ): Any? {
        val result = (owner as AppTimerRepository).downloadApptimer(deviceModel)
        transactionScope.execute(SaveDownloadBlock(result, null, 0))
        val serial = deviceModel.serial ?: return Failures.missing("serial")
        if (!result.isErr) {
            val value = result.value as DownloadAppTimerRes?
            if (value != null) {
                runWithin(transactionScope, ApplyAppTimerBlock(this, serial, value, null, 0))
            }
        }
        return result
    }

    /**
     * Given a type, only the first catalog alarm of that type is set, and a type with no match
     * sets nothing. A null type sets every alarm in the catalog.
     */
    suspend fun setAlarmForType(type: AlarmType?) {
        val alarmRepository = store as AlarmRepository
        val alarms = (owner as AlarmCatalog).alarms
        if (type != null) {
            val alarm = alarms.firstOrNull { it.type == type }
            if (alarm != null) {
                alarmRepository.setAlarm(alarm)
            }
            return
        }
        for (alarm in alarms) {
            alarmRepository.setAlarm(alarm)
        }
    }

    /**
     * For type 29 it lists each entry from the front as key and value count, for example
     * "GroupedLinkedMap( {a:2}, {b:0} )". An empty ring gives "GroupedLinkedMap(  )". Other types
     * use the default text.
     */
    override fun toString(): String {
        return when (type) {
            29 -> {
                val builder = StringBuilder("GroupedLinkedMap( ")
                val head = owner as LinkedEntry
                var current = head.next
                var hasEntries = false
                while (current != head) {
                    builder.append('{')
                    builder.append(current.key)
                    builder.append(':')
                    builder.append(current.values?.size ?: 0)
                    builder.append("}, ")
                    current = current.next
                    hasEntries = true
                }
                if (hasEntries) {
                    // Removes the trailing ", " left after the last entry.
                    builder.delete(builder.length - 2, builder.length)
                }
                builder.append(" )").toString()
            }

            else -> super.toString()
        }
    }

    /**
     * The device id is masked before it is logged. An unknown device returns a missing-device
     * failure without starting a download.
     */
    suspend fun onDownloadPushReceived(deviceId: String): Any? {
        AppLog.info("OnDownloadPushReceivedUseCase", "PUSH: onDownloadData(" + AppLog.mask(deviceId) + ")")
        val deviceModel = (store as DeviceRepository).getDeviceById(deviceId)
            ?: return Failures.missing("device")
        return (owner as DownloadDeviceDataUseCase).download(deviceModel)
    }

    /**
     * Empty input returns before any repository read. A package is written when it has no saved
     * category, or when its saved category is not fixed and differs. Example: saved A fixed and
     * B=x, input A=y, B=y, C=z, so B and C are written.
     */
    suspend fun updatePkgCategories(categories: ArrayList<PkgCategoryModel>) {
        val pkgRepository = owner as PkgRepository
        if (categories.isEmpty()) {
            return
        }
        val savedCategories = pkgRepository.getPkgCategoryByNames(categories.map { it.pkgName }).firstValue()
        val savedTypes = savedCategories.associateBy({ it.pkgName }, { it.categoryType })
        val changed = categories.filter {
            val savedType = savedTypes[it.pkgName]
            savedType == null || !savedType.isCategoryFixed() && savedType != it.categoryType
        }
        if (changed.isEmpty()) {
            return
        }
        // Listeners hear about the changes only after a successful write, with the old type given
        // as null for new packages. A failed write is logged and not rethrown.
        runCatching {
            AppLog.info("SetPkgCategoryUseCase", "update pkg category size : " + changed.size)
            pkgRepository.setPkgCategory(changed)
        }.onSuccess {
            (store as PkgChangeNotifier).notifyChanges(
                changed.map { PkgCategoryChange(it.pkgName, savedTypes[it.pkgName], it.categoryType) },
            )
        }.onFailure {
            AppLog.error("SetPkgCategoryUseCase", "fail to update pkg category : " + it)
        }
    }

    /**
     * Passes the goal source's observed flow through switchLatest with GoalFlowBlock bound to this
     * instance.
     */
    fun buildGoalFlow(): MappedFlow {
        return (this.owner as GoalSource).observe().switchLatest(GoalFlowBlock(null, this, 7))
    }

    /**
     * The label comes from the provider in store for the sub-usage's target and value. The short
     * and long texts both format the same screen time with the context in owner.
     */
    suspend fun buildScreenTimeInfo(subUsage: SubUsage, value: Int): ScreenTimeInfo {
        val context = owner as Context
        val usageTarget = subUsage.getUsageTarget()
        val label = (store as UsageLabelProvider).getLabel(usageTarget, value)
        val screenTime = subUsage.screenTime
        val shortText = TimeFormats.formatShort(context, subUsage.screenTime)
        val longText = TimeFormats.formatLong(context, subUsage.screenTime)
        return ScreenTimeInfo(usageTarget, label, screenTime, shortText, longText)
    }

    /**
     * A new key gets an entry appended just before the head, at the tail, where removeLastValue
     * looks first. An existing key passes the incoming key to offer(). The value is always
     * appended to the entry's list, which is created on first use.
     */
    fun putInCache(key: PoolKey, value: Any?) {
        val entries = this.store as HashMap<PoolKey, LinkedEntry>
        var entry = entries[key]
        if (entry == null) {
            entry = LinkedEntry(key)
            entry.prev = entry
            val head = this.owner as LinkedEntry
            entry.prev = head.prev
            entry.next = head
            head.prev = entry
            entry.prev.next = entry
            entries[key] = entry
        } else {
            key.offer()
        }
        if (entry.values == null) {
            entry.values = ArrayList()
        }
        entry.values.add(value)
    }

    /**
     * Releases the lock before closing its channel. An IOException from either step is logged and
     * swallowed.
     */
    fun releaseLock() {
        try {
            (store as FileLock).release()
            (owner as FileChannel).close()
        } catch (e: IOException) {
            Log.e("CrossProcessLock", "encountered error while releasing, ignoring", e)
        }
    }

    companion object {
        @JvmStatic
        fun acquireProcessLock(context: Context): CacheDispatcher? {
            var lock: FileLock? = null
            var channel: FileChannel? = null
            val error: Throwable = try {
                val file = File(context.filesDir, "generatefid.lock")
                channel = RandomAccessFile(file, "rw").channel
                lock = channel.lock()
                return CacheDispatcher(11, channel, lock)
            } catch (e: IOException) {
                e
            } catch (e: Error) {
                e
            } catch (e: OverlappingFileLockException) {
                e
            }
            Log.e(
                "CrossProcessLock",
                "encountered error while creating and acquiring the lock, ignoring",
                error,
            )
            if (lock != null) {
                try {
                    lock.release()
                } catch (e: IOException) {
                }
            }
            if (channel != null) {
                try {
                    channel.close()
                } catch (e: IOException) {
                }
            }
            return null
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeAnimatedDrawable(
            source: ImageDecoder.Source,
            width: Int,
            height: Int,
            options: DecodeOptions,
        ): DrawableResource {
            // HeaderListener receives the requested size and options for the decode. Any result
            // that is not an AnimatedImageDrawable is rejected with an IOException.
            val drawable = ImageDecoder.decodeDrawable(source, HeaderListener(width, height, options))
            if (drawable !is AnimatedImageDrawable) {
                throw IOException("Received unexpected drawable type for animated image, failing: " + drawable)
            }
            return DrawableResource(1, drawable)
        }
    }
}
