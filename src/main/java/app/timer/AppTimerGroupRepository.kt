package app.timer

import android.content.Context
import android.content.Intent
import app.datetime.Moment
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel
import com.samsung.android.forest.domain.model.apptimer.getAllPkgsFrom
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.model.usage.DailyDeviceUsageModel
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.flow.first
import repository.AppTimerRepository
import repository.PackageStateManager
import repository.UsageLimitObserver
import usage.DailyUsageFlowSource
import util.IntentUtils

/**
 * Keeps the app timers in force. It stores timer groups and, for each one, registers with the
 * system the usage observers that report today's limit (observer id = the timer's id, below 1000)
 * and its reminders (observer id = minutes before the limit * 1000 + the timer's id). It pauses the
 * timer's apps once the limit is spent and releases them when the timer is changed, extended,
 * deleted or reset at midnight, and asks the app timer widgets to refresh.
 */
class AppTimerGroupRepository(
    private val context: Context,
    private val appTimerRepository: AppTimerRepository,
    private val usageLimitObserver: UsageLimitObserver,
    private val packageStateManager: PackageStateManager,
    private val dailyUsageFlowSource: DailyUsageFlowSource,
) {
    /** Stores a new timer group, puts it in force and returns the id it was stored under. */
    suspend fun addAppTimerGroup(group: AppTimerGroupModel): Int {
        val id = appTimerRepository.setAppTimer(group)
        LogHelper.i(TAG, "add AppTimer observerId : $id")
        val stored = group.copy(appTimer = group.appTimer.copy(observerId = id))
        // Package changes (installs, removals) matter as soon as one timer exists.
        packageStateManager.registerPackageStatusChangingIntent()
        applyAppTimerGroup(stored)
        notifyWidgets()
        return id
    }

    /**
     * Stores the changes to a timer group that has an id and puts the changed group in force; the
     * observers of the stored version are dropped first, so removed reminders stop too.
     */
    suspend fun updateAppTimerGroup(group: AppTimerGroupModel) {
        val id = group.observerId ?: return
        cancelUsageObservers(id)
        appTimerRepository.setAppTimer(group)
        applyAppTimerGroup(group)
        notifyWidgets()
    }

    /** Adds the group when it has no id yet, else updates it; returns its id. */
    suspend fun saveAppTimerGroup(group: AppTimerGroupModel): Int {
        val id = group.observerId ?: return addAppTimerGroup(group)
        updateAppTimerGroup(group)
        return id
    }

    /** The stored timer group with this id, or null. */
    suspend fun getAppTimerGroup(id: Int): AppTimerGroupModel? = appTimerRepository.getAppTimerBy(id).first().firstOrNull()

    /**
     * Registers today's observers of the group. A timer without a schedule for today, or extended
     * without limit, has none and its apps are released. A timer whose limit is already spent pauses
     * its apps at once.
     */
    suspend fun applyAppTimerGroup(group: AppTimerGroupModel) {
        val id = group.observerId ?: return
        val dailyUsage = dailyUsageFlowSource.dailyUsageFlow().first()
        val pkgs = group.getAllPkgsFrom(dailyUsage.targetPkgSet).distinct()
        val usage = AppTimerUsageModel(group, usedMillis(dailyUsage, pkgs))
        if (!usage.shouldStartTimer) {
            setPaused(group, pkgs, false)
            return
        }
        val remaining = usage.remainedTimeInMin
        if (remaining <= 0) {
            setPaused(group, pkgs, true)
            return
        }
        setPaused(group, pkgs, false)
        val usedMinutes = TimeUnit.MILLISECONDS.toMinutes(usage.screenTime.toLong())
        usageLimitObserver.registerUsageLimitObserver(id, usage.totalLimitTimeForToday.toLong(), usedMinutes, pkgs.toTypedArray())
        // The first reminder is the earliest one still ahead: the largest number of minutes before
        // the limit that is less than what is left. Each reminder registers the next (registerNextObserver).
        val alarm = group.appTimer.alarmList.filter { it < remaining }.maxOrNull() ?: return
        usageLimitObserver.registerUsageWarningObserver(alarm * 1000 + id, (remaining - alarm).toLong(), pkgs.toTypedArray())
    }

    /**
     * After the reminder [observerId] (minutes before the limit * 1000 + timer id) has fired,
     * registers the next one: the largest reminder below it, due after the minutes between the two.
     * Example: reminders 10, 5 and 1 of timer 7; 10007 fired, so 5007 is registered to fire after 5
     * minutes.
     */
    suspend fun registerNextObserver(observerId: Int) {
        val id = observerId % 1000
        val firedAlarm = observerId / 1000
        val group = getAppTimerGroup(id) ?: return
        val next = group.appTimer.alarmList.filter { it < firedAlarm }.maxOrNull() ?: return
        val pkgs = pkgsOf(group)
        if (pkgs.isEmpty()) return
        usageLimitObserver.registerUsageWarningObserver(next * 1000 + id, (firedAlarm - next).toLong(), pkgs.toTypedArray())
    }

    /** Drops the limit observer of timer [id] and the reminders of its stored version. */
    suspend fun cancelUsageObservers(id: Int) {
        usageLimitObserver.unregisterUsageLimitObserver(id)
        getAppTimerGroup(id)?.appTimer?.alarmList?.forEach { alarm ->
            usageLimitObserver.unregisterUsageWarningObserver(alarm * 1000 + id)
        }
    }

    /** Drops the limit observer of timer [id] once it has fired; its reminders are spent by then. */
    fun unregisterAppTimerObserver(id: Int) {
        usageLimitObserver.unregisterUsageLimitObserver(id)
    }

    /**
     * Pauses ([paused] = true) or releases the apps of timer [id]; the block screen pauses them
     * when the user leaves it. The widgets are told either way.
     */
    suspend fun updatePause(id: Int, paused: Boolean) {
        val group = getAppTimerGroup(id) ?: return
        setPaused(group, pkgsOf(group), paused)
        notifyWidgets()
    }

    /**
     * Adds [minutes] to today's extension of timer [id] and puts the longer limit in force, which
     * releases its apps. Extensions made the same day add up; one from an earlier day is replaced.
     */
    suspend fun extendAppTimer(id: Int, minutes: Int) {
        val group = getAppTimerGroup(id) ?: return
        val timer = group.appTimer
        val now = Moment.now()
        val earlier = if (now.isSameDayAsMillis(timer.appTimerExtendedDate)) timer.extendedTimeLimitMinutes else 0
        val extended = timer.copy(
            extendedTimeLimitMinutes = earlier + minutes,
            appTimerExtendedDate = now.toEpochMillisInstant(),
        )
        LogHelper.i(TAG, "extend AppTimer observerId : $id by $minutes min")
        updateAppTimerGroup(group.copy(appTimer = extended))
    }

    /** The apps paused by timers whose limit is reached. */
    suspend fun suspendedPkgs(): Set<String> {
        val groups = appTimerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first().filter { it.appTimer.isSuspended }
        if (groups.isEmpty()) return emptySet()
        val pkgSet = dailyUsageFlowSource.dailyUsageFlow().first().targetPkgSet
        return groups.flatMap { it.getAllPkgsFrom(pkgSet) }.toSet()
    }

    /** True when the timers were last reset today. */
    suspend fun isInitializedToday(): Boolean {
        val last = appTimerRepository.getLastTimerInit() ?: return false
        return Moment.now().isSameDayAsMillis(last)
    }

    /**
     * The day's reset, for when the midnight reset was missed: each timer drops an extension from
     * an earlier day and is put in force again, then the reset time is stored.
     */
    suspend fun resetAppTimers() {
        val now = Moment.now()
        for (group in appTimerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first()) {
            if (group.observerId == null) continue
            val timer = group.appTimer
            val reset = if (now.isSameDayAsMillis(timer.appTimerExtendedDate)) group
            else group.copy(appTimer = timer.copy(extendedTimeLimitMinutes = 0, appTimerExtendedDate = 0L))
            updateAppTimerGroup(reset)
        }
        appTimerRepository.setLastTimerInit(now.toEpochMillisInstant())
    }

    /**
     * Handles what a usage observer reports (action APPTIMER_LIMIT_REACHED, extra OBSERVER_ID).
     * If the timers were not reset today, they are reset and the report is dropped. A limit (id
     * below 1000) drops its observer and opens the block screen over the app; a reminder registers
     * the next reminder and has AppTimerService show the warning.
     */
    suspend fun handleUsageLimitEvent(intent: Intent) {
        val observerId = intent.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1)
        if (observerId == -1) return
        if (!isInitializedToday()) {
            resetAppTimers()
            return
        }
        if (observerId < 1000) {
            unregisterAppTimerObserver(observerId)
            context.startActivity(
                Intent("com.samsung.android.forest.OPEN_APPTIMER_SUSPEND")
                    .setPackage(context.packageName)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NO_ANIMATION)
                    .putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
                    .putExtra("app_timer_suspend_caller", false),
            )
            return
        }
        registerNextObserver(observerId)
        val warning = Intent()
            .setClassName(context, "com.samsung.android.forest.service.apptimer.AppTimerService")
            .setAction("com.samsung.android.forest.APPTIMER_LIMIT_REACHED")
            .putExtra("android.app.usage.extra.OBSERVER_ID", observerId)
        IntentUtils.sendIntent(context, warning, warning)
    }

    private suspend fun pkgsOf(group: AppTimerGroupModel): List<String> =
        group.getAllPkgsFrom(dailyUsageFlowSource.dailyUsageFlow().first().targetPkgSet).distinct()

    /** Today's use of [pkgs] in milliseconds. */
    private fun usedMillis(dailyUsage: DailyDeviceUsageModel, pkgs: List<String>): Int =
        pkgs.sumOf { dailyUsage.getAppUsage(it).screenTime }

    private suspend fun setPaused(group: AppTimerGroupModel, pkgs: List<String>, paused: Boolean) {
        val id = group.observerId ?: return
        if (group.appTimer.isSuspended != paused) {
            appTimerRepository.setSuspendedStatus(id, paused)
        }
        if (paused) {
            packageStateManager.requestPkgSuspended(pkgs.toSet(), true)
        } else {
            // Apps that another reached timer also covers stay paused.
            val stillPaused = suspendedPkgs()
            packageStateManager.requestPkgSuspended(pkgs.filter { it !in stillPaused }.toSet(), false)
        }
    }

    private fun notifyWidgets() {
        val intent = Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_APP_TIMER")
        IntentUtils.sendIntent(context, intent, intent)
    }

    companion object {
        private const val TAG = "AppTimerGroupRepository"
    }
}
