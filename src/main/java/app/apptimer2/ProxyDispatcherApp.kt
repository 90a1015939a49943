package app.apptimer2

import android.content.Context
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.datetime.Moment
import app.goal.GoalRecordWriter
import app.goal.UsageDataHelper
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.timer.AppTimerGroupRepository
import app.timer.GetAppTimerListUseCase
import app.timer.SyncTimeUpdater
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.getAllPkgsFrom
import com.samsung.android.forest.domain.res.UploadAppTimersRes
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.NotAutoTime
import com.samsung.android.forest.domain.resp.SkipUploadingIfNoOtherDevice
import helper.PkgRecordFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import com.samsung.android.forest.domain.model.device.DeviceModel
import kotlinx.coroutines.flow.firstOrNull
import log.AppLog
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.GoalRepository
import repository.MdeRegistrationRepository
import repository.PkgCategoryRepository
import repository.UsageLimitObserver
import session.UploadSession
import upload.UploadAllDataUseCase
import kotlin.random.Random

/**
 * The app's part of the R8-merged ProxyDispatcher. The merged class (ProxyDispatcher.kt, kept out
 * of the build) also carried WorkManager tag DAO code, datatransport job scheduling and FCM client
 * event logging, firebase encoders, data-binding weak listeners, the lifecycle service dispatcher,
 * constraint-layout measuring, the NotificationCompat builder, window insets controller code and
 * Glide drawable transcoding; only library copies created those.
 *
 * Three untyped slots whose meaning depends on type, a code each constructor sets. Every method
 * casts the slots to what its own constructor stored, so calling it on an instance built by
 * another constructor throws ClassCastException. The four-slot constructor also serves as a plain
 * holder (view bindings 7 to 9, the real-time marketing info 3).
 */
open class ProxyDispatcher(
    @JvmField var type: Int,
    @JvmField var target: Any?,
    @JvmField var helper: Any?,
    @JvmField var holder: Any?) {

    constructor(type: Int, flag: Boolean) : this(type, null, null, null)

    constructor(fetcher: GetAppTimerListUseCase, updater: AppTimerGroupRepository, pkgCategoryRepository: PkgCategoryRepository) :
        this(14, fetcher, updater, pkgCategoryRepository)

    constructor(appTimerRepository: AppTimerRepository, pkgSetSource: VisiblePkgFlowUseCase, usageLimitObserver: UsageLimitObserver) :
        this(15, appTimerRepository, pkgSetSource, usageLimitObserver)

    constructor(context: Context, mdeStateRepository: MdeRegistrationRepository, uploadUseCase: UploadAllDataUseCase) :
        this(27, context, mdeStateRepository, uploadUseCase)

    constructor(deviceRepository: DeviceRepository, remoteSync: PkgRecordFactory, appTimerRepository: AppTimerRepository) :
        this(16, deviceRepository, remoteSync, appTimerRepository)

    /**
     * Type 28, the home screen's refresh of another device (HomeViewModel.proxyDispatcher).
     * uploadHelper is kept for the follow-up the merged class launched after a request, whose body
     * is not in the tree; any object (or null) will do.
     */
    constructor(deviceRepository: DeviceRepository, uploadHelper: Any?, scope: CoroutineScope) :
        this(28, deviceRepository, uploadHelper, scope)

    /**
     * Type 16: the repository the uploaded app timers' sync time is written to.
     */
    val deviceRepository: DeviceRepository
        get() = target as DeviceRepository

    // alarmId holds the group id in its last three digits and the limit above them.
    suspend fun scheduleUsageWarning(alarmId: Int): Any? {
        // Example: alarmId 45007 gives groupId 7 and limit 45.
        val groupId = alarmId % 1000
        // A missing group ends the call with nothing registered.
        val group = (target as AppTimerRepository).getAppTimerBy(groupId).first().firstOrNull() ?: return Unit
        val earlierAlarms = ArrayList<Int>()
        for (alarm in group.appTimer.alarmList) {
            // Only alarms strictly below the limit count. In the example, alarms 30 and 40 qualify
            // and 45 does not.
            if ((alarm as Number).toInt() < alarmId / 1000) {
                earlierAlarms.add(alarm.toInt())
            }
        }
        // No earlier alarm means no warning is registered.
        val warningAlarm = earlierAlarms.maxOrNull() ?: return Unit
        val pkgSet = (helper as VisiblePkgFlowUseCase).visiblePkgsForMyDevice().first()
        val pkgs = group.getAllPkgsFrom(pkgSet).toTypedArray()
        // If warning alarm is 30 in the example, the observer id is 30007 and the second argument
        // is 45 - 30 = 15. With no packages nothing is registered.
        if (pkgs.size != 0) {
            (holder as UsageLimitObserver).registerUsageWarningObserver(
                warningAlarm * 1000 + groupId, (alarmId / 1000).toLong() - warningAlarm, pkgs)
        }
        return Unit
    }

    /** Type 24, the test menu's dummy goal data (see [execute]). */
    constructor(dataHelper: UsageDataHelper, recordWriter: GoalRecordWriter, goalRepository: GoalRepository) :
        this(24, dataHelper, recordWriter, goalRepository)

    /**
     * Type 24: the goals up to today are replaced by dummy days. Type 27, on a time change: with
     * MDE registered and the clock on automatic time, everything is uploaded again.
     */
    suspend fun execute(): Any? {
        if (type == 24) {
            (holder as GoalRepository).deleteGoalsToDate(Moment.startOfToday())
            // fills the past 35 days with random records
            val days = 35
            // The range is inclusive, so it covers 36 days: today minus 35 through today.
            for (index in 0..days) {
                val day = Moment.startOfToday().plusDays(index - days)
                // Each day has a 1/4 chance of random usage, a 1/4 chance of a goal record,
                // and a 1/2 chance of nothing.
                if (Random.nextBoolean()) {
                    if (Random.nextBoolean()) {
                        (target as UsageDataHelper).addUsage(day, Random.nextLong(60000L, 86340000L))
                    } else {
                        (helper as GoalRecordWriter).addRecord(day)
                    }
                }
            }
            return Unit
        }
        // A null from the flow counts as not registered.
        val registered = (helper as MdeRegistrationRepository).isMdeRegistered().firstOrNull()
        if (registered != true) {
            return SkipUploadingIfNoOtherDevice<Any?>(null)
        }
        // If "auto_time" is absent, the default of 0 means the clock is treated as manual
        // and the upload is skipped.
        val isAuto = Settings.Global.getInt((target as Context).contentResolver, "auto_time", 0) != 0
        AppLog.info("MdeOnTimeChangedUseCase", "onTimeChanged(isAuto=$isAuto")
        if (!isAuto) {
            return NotAutoTime<Any>()
        }
        return (holder as UploadAllDataUseCase).resumeSync()
    }

    suspend fun uploadAppTimers(session: UploadSession): Any? {
        val deviceRepository = target as DeviceRepository
        // Checks run in order: remote data, own device, serial, then sync. Only after a successful
        // sync is anything uploaded.
        if (!deviceRepository.hasRemoteData()) {
            return SkipUploadingIfNoOtherDevice<Any?>(null).log()
        }
        val device = deviceRepository.getMyDevice().firstOrNull() ?: return NoDeviceInfoErr<Any>("device").log()
        val serial = device.serial ?: return NoDeviceInfoErr<Any>("serial").log()
        val syncResult = (helper as PkgRecordFactory).sync(session)
        if (syncResult.isErr()) {
            return syncResult.mapErr<Any?>()
        }
        val uploadResult = (holder as AppTimerRepository).uploadAppTimer(device)
        // The step is recorded whether the upload failed or not. finish only follows a success
        // with a non-null value.
        session.step { uploadResult.log() }
        if (!uploadResult.isErr()) {
            val value = uploadResult.value as UploadAppTimersRes?
            if (value != null) {
                session.finish { SyncTimeUpdater(this, serial, value, 1).update() }
            }
        }
        return uploadResult
    }

    /**
     * Type 28: asks device to upload its data. The data then comes with that device's
     * "upload done" push (PushMessageService downloads it), so nothing waits here.
     */
    suspend fun requestUpload(device: DeviceModel): Any? {
        device.id ?: return NoDeviceInfoErr<Any>("targetId").log()
        return (target as DeviceRepository).requestToUpload(device).log()
    }

    /**
     * Type 14, a package added or removed: the timers of the package's category are updated
     * (their apps are that category's apps).
     */
    suspend fun updateCategoryTimers(packageName: String): Any? {
        val categoryType = (holder as PkgCategoryRepository).getOrInsertPkgCategoryByName(packageName).categoryType
        val groups = (target as GetAppTimerListUseCase).getAppTimerList().first()
        for (model in groups) {
            if (model.appTimer.categories.contains(categoryType)) {
                (helper as AppTimerGroupRepository).updateAppTimerGroup(model)
            }
        }
        return Unit
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ProxyDispatcher {
            // The view is not attached to group. id tracks the last lookup, so the exception names
            // the view that was missing.
            val view: View = inflater.inflate(R.layout.fragment_app_timer_list, group, false)
            var id = R.id.app_timer_description
            val description = ViewBindings.findChildViewById<TextView>(view, id)
            if (description != null) {
                id = R.id.app_timer_recycler_view
                val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, id)
                if (recyclerView != null) {
                    return ProxyDispatcher(7, view as ConstraintLayout, description, recyclerView)
                }
            }
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
