package app.receiver2

import android.content.Context
import android.os.SystemClock
import app.alarm.AlarmRegistry
import app.cache.SystemTimeSource
import app.restore.AppTimerWidgetRestoreDataHandler
import app.restore.RestoreDataHandler
import app.restore.WidgetSettingRestoreDataHandler
import app.service.SmpPreferences
import app.timer.DeleteAppTimerUseCase
import app.timer.GetAppTimerListUseCase
import app.timer.ResetAppTimersUseCase
import app.usage.flow.UpdateUsageEventUseCase
import app.smp.action.SmpHelper
import com.bumptech.glide.d_2
import com.google.android.gms.tasks.OnSuccessListener
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.type.AlarmType
import kotlinx.coroutines.flow.first
import repository.AlarmScheduler
import repository.AppTimerRepository
import repository.ExcludedPkgsRepository
import repository.TimeTrackingRepository
import repository.UsageLimitObserver

/**
 * The app's part of the R8-merged AppTaskHandler. The merged class (AppTaskHandler.kt, kept out
 * of the build) also carried kotlin-reflect annotation deserializing, protobuf extension writing,
 * Volley's network stack, the TikXml converter, Glide's decoder registry, firebase messenger and
 * telemetry pieces and Compose text input; only library copies created those.
 *
 * kind 5: FCM token update listener (primary the old token, secondary a Context); kind 8 and 9:
 * view holders; kind 13: alarm cancelling; kind 14: app timer observer clean-up; kind 15: app
 * timer observer removal; kind 16: widget restore; kind 25: excluded packages; kind 28: boot time and usage event refresh.
 */
class AppTaskHandler(
    @JvmField val kind: Int,
    @JvmField var primary: Any?,
    @JvmField var secondary: Any?
) : OnSuccessListener<Any?> {

    /**
     * The time source is not kept: boot time is derived from the system clocks directly.
     */
    constructor(
        timeRepository: TimeTrackingRepository,
        usageEventSource: SystemTimeSource?,
        updateUsageEventUseCase: UpdateUsageEventUseCase
    ) : this(28, timeRepository, updateUsageEventUseCase)

    constructor(alarmRegistry: AlarmRegistry?, alarmScheduler: AlarmScheduler) :
        this(13, alarmRegistry, alarmScheduler)

    constructor(excludedPkgRepository: ExcludedPkgsRepository, refreshUseCase: ResetAppTimersUseCase?) :
        this(25, excludedPkgRepository, refreshUseCase)

    constructor(usageLimitObserver: UsageLimitObserver, appTimerRepository: AppTimerRepository?) :
        this(15, usageLimitObserver, appTimerRepository)

    constructor(
        widgetSettingRestoreDataHandler: WidgetSettingRestoreDataHandler,
        appTimerWidgetRestoreDataHandler: AppTimerWidgetRestoreDataHandler
    ) : this(16, widgetSettingRestoreDataHandler, appTimerWidgetRestoreDataHandler)

    /**
     * The limit observer is keyed by groupId alone. Each warning observer is keyed by alarm * 1000
     * + groupId, so alarm 5 of group 12 is 5012. These keys stay distinct only while groupId is
     * below 1000.
     */
    suspend fun removeAppTimerObservers(groupId: Int) {
        val usageLimitObserver = primary as UsageLimitObserver
        usageLimitObserver.unregisterUsageLimitObserver(groupId)
        val appTimerBy = (secondary as AppTimerRepository).getAppTimerBy(groupId)
        // Only the first emission of the flow is read. A null model leaves the warning observers
        // registered.
        val model = appTimerBy.first().firstOrNull()
        model?.appTimer?.alarmList?.forEach { alarm ->
            usageLimitObserver.unregisterUsageWarningObserver(alarm.toInt() * 1000 + groupId)
        }
    }

    // The work done depends on which kind of handler this instance is.
    suspend fun execute() {
        // Kind 14 is handled explicitly. Every other kind is expected to carry a
        // TimeTrackingRepository and an UpdateUsageEventUseCase, as the kind-28 constructor sets up.
        when (kind) {
            14 -> {
                val groups = (primary as GetAppTimerListUseCase).getAppTimerList().first()
                val withObserver = groups.filter { it.observerId != null }
                for (group in withObserver) {
                    val deleteUseCase = secondary as DeleteAppTimerUseCase
                    // Only groups that have an observer id are deleted, one call per group.
                    deleteUseCase.deleteAppTimers(intArrayOf(group.observerId!!))
                }
            }
            else -> {
                val timeRepository = primary as TimeTrackingRepository
                // Wall-clock time minus time since boot gives the wall-clock moment of boot. For
                // example, 1,000,000 - 400,000 = 600,000 ms.
                timeRepository.setSystemBootTime(System.currentTimeMillis() - SystemClock.elapsedRealtime())
                (secondary as UpdateUsageEventUseCase).updateUsageEvents(true)
            }
        }
    }

    /** Kind 14 under the reset's name: deletes every app timer that has an observer. */
    suspend fun deleteAllTimer() = execute()

    suspend fun setExcludedPkgs(model: ExcludedPkgsModel) {
        (primary as ExcludedPkgsRepository).setExcludedPkgs(model)
        (secondary as ResetAppTimersUseCase).invoke()
    }

    suspend fun restore(data: Map<String, String>) {
        val widgetSettingHandler: RestoreDataHandler = primary as WidgetSettingRestoreDataHandler
        widgetSettingHandler.receiveExternalEvent(data)
        val appTimerWidgetHandler: RestoreDataHandler = secondary as AppTimerWidgetRestoreDataHandler
        // The app-timer handler receives the same data plus notify_from=widget. The widget-setting
        // handler gets the data without that extra key, and it runs first.
        appTimerWidgetHandler.receiveExternalEvent(data + Pair("notify_from", "widget"))
    }

    /**
     * The token is stored and broadcast only when an earlier token exists and has changed. A first
     * token, where oldToken is null, is ignored here.
     */
    override fun onSuccess(result: Any?) {
        val newToken = result as String?
        val context = this.secondary as Context?
        val oldToken = this.primary as String?

        if (oldToken != null && oldToken != newToken && context != null) {
            d_2.logInfoMessage("l", "fcm token is changed")

            val prefs: SmpPreferences = SmpPreferences.getInstance(context)

            // The write is serialized on the preferences object, so it is atomic with respect to
            // other writers that lock the same instance.
            synchronized(prefs) {
                prefs.putString("pid", newToken)
            }

            SmpHelper.broadcastTokenChanged(context, "fcm", newToken)
        }
    }

    fun cancelAlarms(alarmType: AlarmType?) {
        val alarmScheduler = this.secondary as AlarmScheduler
        val alarmRegistry = this.primary as AlarmRegistry

        // A non-null type cancels only the first registered alarm of that type. A null type
        // cancels every registered alarm.
        if (alarmType != null) {
            val alarm = alarmRegistry.alarms.firstOrNull { it.type == alarmType }
            alarm?.let { alarmScheduler.cancelAlarm(it) }
        } else {
            alarmRegistry.alarms.forEach { alarmScheduler.cancelAlarm(it) }
        }
    }
}
