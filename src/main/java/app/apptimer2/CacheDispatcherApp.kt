/*
 * CacheDispatcher bundles several unrelated services into one class: usage chart bars, push token
 * clearing, app timer download, alarm scheduling, downloads triggered by push, package category
 * updates and a goal usage flow. Each typed constructor fixes `type` and stores its two
 * collaborators in `owner` and `store`. Each service method casts those two fields back to the
 * types it expects, so only the methods that match the constructor used will work. The methods
 * share no state beyond these fields and can be called in any order.
 */
package app.apptimer2

import android.view.View
import android.view.ViewGroup
import app.alarm.AlarmRegistry
import app.dashboard2.DailyChart
import app.dashboard2.WeeklySingleChart
import app.dashboard2.WeeklyStackChart
import app.datetime.Moment
import app.devicesync.SingleDeviceDownloadUseCase
import app.disposable.RefCountedSet
import app.timer.SyncTimeUpdater
import com.github.mikephil.charting.data.BarEntry
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.model.pkg.PkgCategoryChange
import com.samsung.android.forest.domain.model.pkg.PkgCategoryModel
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import com.samsung.android.forest.domain.model.usage.extractHourlyUsages
import com.samsung.android.forest.domain.model.usage.extractUsage
import com.samsung.android.forest.domain.model.usage.getSortedSubUsages
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.domain.type.UsageType
import device.push.PushTokenUpdater
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import log.AppLog
import repository.AlarmScheduler
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.GoalRepository
import usage.DailyUsageFlowSource
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import repository.PkgCategoryRepository
import repository.PushTokenManager
import java.time.ZoneId
import java.time.ZonedDateTime

/**
 * The app's part of the R8-merged CacheDispatcher. The merged class (CacheDispatcher.kt, kept out
 * of the build) also carried Glide pools and request managers, emoji2 span callbacks, firebase
 * messaging/installations and datatransport internals, a WorkManager DAO query, Compose saver and
 * multi-map code and the analytics SDK's log database; only library copies created those.
 *
 * One class carries several unrelated app behaviours, chosen by type. Each constructor fixes what
 * owner and store hold, and each method casts them back to those types, so calling a method meant
 * for another type throws ClassCastException.
 */
class CacheDispatcher {
    // Selects which of the merged behaviours this instance provides.
    @JvmField
    val type: Int
    /**
     * The first collaborator. It is a var, but nothing in this class reassigns it after
     * construction.
     */
    var owner: Any?
    var store: Any?

    constructor(type: Int, owner: Any?, store: Any?) {
        this.type = type
        this.owner = owner
        this.store = store
    }

    /**
     * Here `type` is whatever the caller passes, `container` is ignored, `viewGroup` becomes
     * `owner` and `view` becomes `store`.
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
     * Type 27, used by `clearPushToken`.
     */
    constructor(pushTokenManager: PushTokenManager, pushTokenUpdater: PushTokenUpdater) {
        this.type = 27
        this.owner = pushTokenManager
        this.store = pushTokenUpdater
    }

    /**
     * Type 13, used by `setAlarmForType`.
     */
    constructor(alarmRegistry: AlarmRegistry, alarmScheduler: AlarmScheduler) {
        this.type = 13
        this.owner = alarmRegistry
        this.store = alarmScheduler
    }

    /**
     * Type 5, used by `computeChartData`: daily charts read the hourly factory from `owner`, and
     * weekly single charts read the weekly factory from `store`.
     */
    constructor(hourlyMarkers: MarkerDataFactory, weeklyMarkers: MarkerDataFactory) {
        this.type = 5
        this.owner = hourlyMarkers
        this.store = weeklyMarkers
    }

    /**
     * Type 23, used by `onDownloadPushReceived`.
     */
    constructor(downloader: SingleDeviceDownloadUseCase, deviceRepository: DeviceRepository) {
        this.type = 23
        this.owner = downloader
        this.store = deviceRepository
    }

    /**
     * Type 25, used by `updatePkgCategories`.
     */
    constructor(pkgCategoryRepository: PkgCategoryRepository, notifier: PkgChangeNotifier) {
        this.type = 25
        this.owner = pkgCategoryRepository
        this.store = notifier
    }

    /**
     * Type 14, used by `downloadAppTimer`; `SyncTimeUpdater` later reads `deviceRepository` from
     * this same instance.
     */
    constructor(appTimerRepository: AppTimerRepository, deviceRepository: DeviceRepository) {
        this.type = 14
        this.owner = appTimerRepository
        this.store = deviceRepository
    }

    /**
     * Type 21, used by `buildGoalFlow` and `getFlow`.
     */
    constructor(goalSource: DailyUsageFlowSource, goalRepository: GoalRepository) {
        this.type = 21
        this.owner = goalSource
        this.store = goalRepository
    }

    /**
     * Type 14: the repository the downloaded app timers' sync time is written to.
     */
    val deviceRepository: DeviceRepository
        get() = store as DeviceRepository

    /**
     * Daily requests use the hourly marker factory in owner. Weekly and stacked requests cover
     * exactly seven days from firstDayOfWeek. Any other request type throws.
     */
    fun computeChartData(request: Any): ChartData {
        // Only daily and weekly single charts use a marker factory; stacked weekly bars carry no
        // marker data.
        return when (request) {
            is DailyChart -> {
                val markerFactory = owner as MarkerDataFactory
                val usage = request.usage
                val usageType = request.usageType
                val hourlyUsages = usage.extractHourlyUsages(usageType, request.usageTarget)
                // The bar's x value is the hour index, so the bar at index 5 is 05:00 to 06:00;
                // hourly markers get no date.
                val entries = hourlyUsages.mapIndexed { index, value ->
                    val markerData = markerFactory.create(null, usageType, value)
                    BarEntry(index.toFloat(), value.toFloat(), markerData)
                }
                val epoch = usage.date.toEpochMillisInstant()
                val zone = ZoneId.systemDefault()
                // `nextDayStart` is local midnight after the usage day, and `dayTime` is that
                // day's own midnight; DST starting on this day means the first is in DST and the
                // second is not.
                val nextDayStart = Moment(epoch).plusDays2(1).withTime(0, 0).toLocalDateTime()
                val nextDayTime = ZonedDateTime.of(nextDayStart, zone)
                val dayTime = ZonedDateTime.of(nextDayStart.minusDays(1L), zone)
                val rules = zone.rules
                // Hour at which daylight saving time starts on this day, or -1
                var dstStartHour = -1
                if (rules.isDaylightSavings(nextDayTime.toInstant()) && !rules.isDaylightSavings(dayTime.toInstant())) {
                    // Hours 0 to 22 are compared with the next hour, so the last pair checked is
                    // 22 and 23. The first hour whose next hour gives the same instant is taken as
                    // the DST start hour.
                    for (hour in 0 until 23) {
                        if (Moment(epoch).withTime(hour, 0).isSameInstant(Moment(epoch).withTime(hour + 1, 0))) {
                            dstStartHour = hour
                            break
                        }
                    }
                }
                HourlyChartData(dstStartHour, entries)
            }

            is WeeklySingleChart -> {
                val markerFactory = store as MarkerDataFactory
                val usageType = request.usageType
                val weeklyUsage = request.usage
                // This produces seven consecutive dates. If several stored entries share a date,
                // `firstOrNull` keeps the first one.
                val dates = (0 until 7).map { weeklyUsage.firstDayOfWeek.plusDays2(it) }
                val dailyUsages = dates.map { date ->
                    weeklyUsage.dailyDeviceUsages.firstOrNull { it.date == date }
                }
                val entries = dates.mapIndexed { index, date ->
                    val model = dailyUsages[index] ?: DailyDeviceUsageModel(date)
                    val usageValue = model.extractUsage(usageType, request.usageTarget)
                    // When `useMarker` is false, the bars have no marker data even though `store`
                    // holds a factory.
                    if (request.useMarker) {
                        val markerData = markerFactory.create(date, usageType, usageValue)
                        BarEntry(index.toFloat(), usageValue.toFloat(), markerData)
                    } else {
                        BarEntry(index.toFloat(), usageValue.toFloat())
                    }
                }
                val hasData = dailyUsages.map { it != null }
                WeeklyChartData(entries, dates, hasData)
            }

            is WeeklyStackChart -> {
                val weeklyUsage = request.usage
                val dates = (0 until 7).map { weeklyUsage.firstDayOfWeek.plusDays2(it) }
                val dailyUsages = dates.map { date ->
                    weeklyUsage.dailyDeviceUsages.firstOrNull { it.date == date }
                }
                val entries = dates.mapIndexed { index, date ->
                    val model = dailyUsages[index] ?: DailyDeviceUsageModel(date)
                    val usageType = request.usageType
                    val subUsageValues = model.getSortedSubUsages(usageType, request.isCategory)
                        .map { it.extractUsage(usageType) }
                    // For screen time, sub-usages under one minute (60000 ms) are dropped; for
                    // other usage types only zero values are dropped. Dropped values are left out
                    // of the remainder as well.
                    val visibleValues = subUsageValues.filter {
                        when (usageType) {
                            UsageType.SCREEN_TIME -> it >= 60000L
                            else -> it > 0
                        }
                    }
                    // Every stack has four segments. With three or more values, the first three
                    // stay and the rest are summed: 50, 30, 20, 10, 5 becomes [50, 30, 20, 15].
                    // With fewer values, zeros pad the stack: 40, 10 becomes [40, 10, 0, 0].
                    val stack: List<Float> = if (visibleValues.size >= 3) {
                        val topValues = visibleValues.take(3).map { it.toFloat() }
                        val total = visibleValues.sum().toFloat()
                        topValues + (total - topValues.sum())
                    } else {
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
     * The push SDK forgets its token and the device record's token is cleared.
     */
    suspend fun clearPushToken() {
        (owner as PushTokenManager).clearPushToken()
        (store as PushTokenUpdater).refreshPushToken("")
    }

    /**
     * The app timer sync time is written, once syncObserver dispatches at the end of the sync
     * run, only when the download succeeded, carries a value and the device has a serial. The
     * download result is returned either way.
     */
    suspend fun downloadAppTimer(
        device: DeviceModel,
        syncObserver: RefCountedSet,
    ): Any? {
        // The download runs before the serial check. A device with no serial is still downloaded,
        // but the method then returns the logged error instead of the download result.
        val result = (owner as AppTimerRepository).downloadApptimer(device)
        val serial = device.serial ?: return NoDeviceInfoErr<Any>("serial").log()
        if (!result.isErr) {
            val value = result.value as DownloadAppTimerRes?
            if (value != null) {
                // Registering the writer only defers it; the sync time is written when
                // `syncObserver` dispatches, not here.
                syncObserver.register { SyncTimeUpdater(this, serial, value, 0).update() }
            }
        }
        return result
    }

    suspend fun setAlarmForType(type: AlarmType?) {
        val alarmScheduler = store as AlarmScheduler
        // The registry is a linked set, so when `type` is null the alarms are set in the order the
        // registry was built.
        val alarms = (owner as AlarmRegistry).alarms
        if (type != null) {
            // Only the first alarm of the requested type is set. A type the registry does not hold
            // sets nothing, and the method returns without falling through to the loop.
            val alarm = alarms.firstOrNull { it.type == type }
            if (alarm != null) {
                alarmScheduler.setAlarm(alarm)
            }
            return
        }
        for (alarm in alarms) {
            alarmScheduler.setAlarm(alarm)
        }
    }

    suspend fun onDownloadPushReceived(deviceId: String): Any? {
        // The device id is masked before it is written to the log.
        AppLog.info("OnDownloadPushReceivedUseCase", "PUSH: onDownloadData(" + AppLog.mask(deviceId) + ")")
        // If no device matches the id, no download runs.
        val deviceModel = (store as DeviceRepository).getDeviceById(deviceId)
            ?: return NoDeviceInfoErr<Any>("device").log()
        return (owner as SingleDeviceDownloadUseCase).downloadDeviceData(deviceModel)
    }

    suspend fun updatePkgCategories(categories: ArrayList<PkgCategoryModel>) {
        val pkgCategoryRepository = owner as PkgCategoryRepository
        // An empty list returns before the repository is queried at all.
        if (categories.isEmpty()) {
            return
        }
        val savedCategories = pkgCategoryRepository.getPkgCategoryByNames(categories.map { it.pkgName }).first()
        val savedTypes = savedCategories.associateBy({ it.pkgName }, { it.categoryType })
        // A package counts as changed when nothing is stored for it yet, or when its stored
        // category is not fixed and differs from the new one. A fixed stored category is never
        // overwritten.
        val changed = categories.filter {
            val savedType = savedTypes[it.pkgName]
            savedType == null || !savedType.isCategoryFixed() && savedType != it.categoryType
        }
        if (changed.isEmpty()) {
            return
        }
        // A failure in `setPkgCategory` is only logged; listeners are notified only after a
        // successful write.
        runCatching {
            AppLog.info("SetPkgCategoryUseCase", "update pkg category size : " + changed.size)
            // For packages with no stored category, the change carries a null old type.
            pkgCategoryRepository.setPkgCategory(changed)
        }.onSuccess {
            (store as PkgChangeNotifier).notifyChanges(
                changed.map { PkgCategoryChange(it.pkgName, savedTypes[it.pkgName], it.categoryType) },
            )
        }.onFailure {
            AppLog.error("SetPkgCategoryUseCase", "fail to update pkg category : " + it)
        }
    }

    /**
     * Type 21: today's goal usage, following today's usage of this device: each time it moves on,
     * the goal in force on its day is looked up again.
     */
    fun buildGoalFlow(): Flow<GoalUsageModel> {
        // `flatMapLatest` drops the previous goal subscription on every usage emission, so each
        // emission is paired with the goal for its date. Screen time is converted to Long.
        return (this.owner as DailyUsageFlowSource).dailyUsageFlow().flatMapLatest { usage ->
            (this.store as GoalRepository).getGoal(usage.date).map { goal ->
                GoalUsageModel(usage.date, goal.targetTime, usage.screenTime.toLong())
            }
        }
    }

    /**
     * This is the same flow as `buildGoalFlow`; each call builds a new flow.
     */
    fun getFlow(): Flow<GoalUsageModel> = buildGoalFlow()
}
