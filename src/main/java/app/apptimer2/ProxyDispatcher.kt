/*
 * Holds one general-purpose class whose integer type, set by the constructor used, decides what
 * the untyped fields target, helper and holder contain, and so which methods work on an instance.
 * Each method casts those fields to the types its constructor stored, so calling it on an instance
 * built for another type fails at the cast. Across types it queries and inserts work tags, syncs
 * and uploads app timers, registers usage warnings, seeds random goal data, builds a platform
 * notification, schedules upload jobs, measures constraint-layout widgets, controls system bars,
 * posts lifecycle events and binds a fragment layout. Some types keep state between calls: type 22
 * reuses one measure object, type 21 keeps the last posted runnable, and type 1 keeps the running
 * collection job and a weak owner reference.
 */
package app.apptimer2

import android.app.Notification
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import android.content.Context
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.PersistableBundle
import android.provider.Settings
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowInsetsController
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.graphics.drawable.IconCompat
import androidx.lifecycle.LifecycleService
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkDatabase_Impl
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.model.apptimer.getAllPkgsFrom
import com.samsung.android.forest.domain.model.device.DeviceModel
import com.samsung.android.forest.domain.res.UploadAppTimersRes
import com.samsung.android.forest.domain.resp.NoDeviceInfoErr
import com.samsung.android.forest.domain.resp.NotAutoTime
import com.samsung.android.forest.domain.resp.SkipUploadingIfNoOtherDevice
import devicesync.DeviceUploadHelper
import errors.InfoErrors
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch
import log.AppLog
import mde.MdeUploadUseCase
import pkgset.PkgSetSource
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.GoalRepository
import repository.MdeStateRepository
import repository.PkgCategoryRepository
import repository.UsageStatsRepository
import seed.UsageDataHelper
import sync.SyncSession
import time.Day
import timersync.AppTimerGroupFetcher
import timersync.AppTimerUpdater
import timersync.UploadDoneBlock
import timersync.UploadStepBlock
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.util.Collections
import java.util.WeakHashMap
import java.util.zip.Adler32
import kotlin.random.Random

/**
 * type chooses the role and is never changed after construction; target, helper and holder are
 * public and mutable, and several methods replace them while they run.
 */
open class ProxyDispatcher(
    @JvmField var type: Int,
    @JvmField var target: Any?,
    @JvmField var helper: Any?,
    @JvmField var holder: Any?) : E4.b_2, ha.a_2 {

    constructor(type: Int, flag: Boolean) : this(type, null, null, null)

    constructor(fetcher: AppTimerGroupFetcher, updater: AppTimerUpdater, pkgCategoryRepository: PkgCategoryRepository) :
        this(14, fetcher, updater, pkgCategoryRepository)

    constructor(dataHelper: UsageDataHelper, recordWriter: GoalRecordWriter, goalRepository: GoalRepository) :
        this(24, dataHelper, recordWriter, goalRepository)

    constructor(dataHelper: UsageDataHelper, pkgSetSource: PkgSetSource, usageStatsRepository: UsageStatsRepository) :
        this(15, dataHelper, pkgSetSource, usageStatsRepository)

    constructor(context: Context, mdeStateRepository: MdeStateRepository, uploadUseCase: MdeUploadUseCase) :
        this(27, context, mdeStateRepository, uploadUseCase)

    constructor(deviceRepository: DeviceRepository, remoteSync: RemoteDataSync, appTimerRepository: AppTimerRepository) :
        this(16, deviceRepository, remoteSync, appTimerRepository)

    constructor(deviceRepository: DeviceRepository, uploadHelper: DeviceUploadHelper, scope: CoroutineScope) :
        this(28, deviceRepository, uploadHelper, scope)

    constructor(service: LifecycleService) : this(21, androidx.lifecycle.x_2(service, true), Handler(), null)

    /**
     * Type 0 builds helper and holder from the same database after delegation, because the primary
     * constructor cannot use db to derive them.
     */
    constructor(db: WorkDatabase_Impl) : this(0, db, null, null) {
        helper = f4.b_2(db, 6)
        holder = f4.i(db, 20)
    }

    constructor(eventContext: S4.i, encoding: P4.c_2, callback: C5.i, runtime: S4.r_2) :
        this(11, eventContext, encoding, runtime)

    constructor(argumentRange: Ta.d_2, methods: Array<Method>, method: Method) :
        this(18, argumentRange, methods, method)

    /**
     * Type 13 shares one empty list between target and helper and leaves holder null; every other
     * type passed here gets three separate WeakHashMaps, so keys in them do not keep their objects
     * alive.
     */
    constructor(type: Int) : this(type, null, null, null) {
        when (type) {
            13 -> {
                target = Collections.EMPTY_LIST
                helper = target
            }
            else -> {
                target = WeakHashMap<Any?, Any?>()
                helper = WeakHashMap<Any?, Any?>()
                holder = WeakHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * holder receives this instance, so the object built there can call back into it;
     * setLifecycleOwner later reads its c field as the flow to collect.
     */
    constructor(binding: D1.i, localFieldId: Int, referenceQueue: ReferenceQueue<*>) : this(1, null, null, null) {
        holder = D1.l_2(binding, localFieldId, this, referenceQueue)
    }

    constructor(classifierDescriptor: db.h_2, arguments: List<*>, outerType: ProxyDispatcher?) :
        this(23, classifierDescriptor, arguments, outerType)

    /**
     * Type 22 keeps a widget list in target, a reusable measure object in helper and the container
     * in holder; measureWidget, solveWithSize and collectMatchConstraintWidgets all share these.
     */
    constructor(container: c1.f_2) : this(22, ArrayList<Any?>(), d1.b_2(), container)

    /**
     * Copies every field of spec into a platform Notification.Builder kept in target, with extra
     * values gathered in the Bundle kept in holder; spec is kept in helper and its action icons
     * and extras bundle n may be changed along the way.
     */
    constructor(spec: i1.l_2) : this(26, null, null, null) {
        ArrayList<Any?>()
        holder = Bundle()
        helper = spec
        val context = spec.a
        val invisibleActions = spec.d
        val channelId = spec.q
        val builder = Notification.Builder(context, channelId)
        target = builder
        val notification = spec.s
        // Flag bits map onto builder switches: bit 2 sets ongoing, 8 only-alert-once, 0x10
        // auto-cancel and 0x80 the full-screen flag; for example flags 0x12 gives ongoing and
        // auto-cancel but not only-alert-once.
        builder.setWhen(notification.`when`).setSmallIcon(notification.icon, notification.iconLevel)
            .setContent(notification.contentView)
            .setTicker(notification.tickerText, null).setVibrate(notification.vibrate)
            .setLights(notification.ledARGB, notification.ledOnMS, notification.ledOffMS)
            .setOngoing((notification.flags and 2) != 0).setOnlyAlertOnce((notification.flags and 8) != 0)
            .setAutoCancel((notification.flags and 0x10) != 0).setDefaults(notification.defaults)
            .setContentTitle(spec.e).setContentText(spec.f)
            .setContentInfo(null).setContentIntent(spec.g).setDeleteIntent(notification.deleteIntent)
            .setFullScreenIntent(null, (notification.flags and 0x80) != 0).setNumber(spec.i)
            .setProgress(0, 0, false)
        val largeIcon = spec.h
        builder.setLargeIcon(if (largeIcon == null) null else largeIcon.c())
        builder.setSubText(null).setUsesChronometer(false).setPriority(spec.j)
        // An action with no icon but a non-zero resource id gets its icon created and stored back
        // on the action, so later builds reuse it; the same values are also written into each
        // action's extras bundle.
        for (action in spec.b as ArrayList<i1.f_2>) {
            if (action.b == null) {
                val iconRes = action.e
                if (iconRes != 0) {
                    action.b = IconCompat.a(iconRes)
                }
            }
            val icon = action.b
            val allowReplies = action.c
            val actionExtras = action.a
            val actionBuilder = Notification.Action.Builder(if (icon != null) icon.c() else null, action.f, action.g)
            val bundle = if (actionExtras != null) Bundle(actionExtras) else Bundle()
            bundle.putBoolean("android.support.allowGeneratedReplies", allowReplies)
            actionBuilder.setAllowGeneratedReplies(allowReplies)
            bundle.putInt("android.support.action.semanticAction", 0)
            actionBuilder.setSemanticAction(0)
            actionBuilder.setContextual(false)
            actionBuilder.setAuthenticationRequired(false)
            bundle.putBoolean("android.support.action.showsUserInterface", action.d)
            actionBuilder.addExtras(bundle)
            builder.addAction(actionBuilder.build())
        }
        val extras = spec.n
        if (extras != null) {
            (holder as Bundle).putAll(extras)
        }
        builder.setShowWhen(spec.k)
        builder.setLocalOnly(spec.m)
        builder.setGroup(null)
        builder.setSortKey(null)
        builder.setGroupSummary(false)
        builder.setCategory(null)
        builder.setColor(spec.o)
        builder.setVisibility(spec.p)
        builder.setPublicVersion(null)
        builder.setSound(notification.sound, notification.audioAttributes)
        val people = spec.t
        if (people != null && !people.isEmpty()) {
            for (person in people as ArrayList<String>) {
                builder.addPerson(person)
            }
        }
        // Invisible actions are not added as normal actions; each is flattened into a bundle under
        // its index as a string key ("0", "1", ...) inside the car extensions bundle.
        if (invisibleActions.size > 0) {
            if (spec.n == null) {
                spec.n = Bundle()
            }
            // An existing car extensions bundle is kept and extended, and a copy is taken before
            // the actions are added so the one in spec.n and the one in holder can be filled
            // separately.
            var carExtensions = spec.n.getBundle("android.car.EXTENSIONS")
            if (carExtensions == null) {
                carExtensions = Bundle()
            }
            val carExtensionsCopy = Bundle(carExtensions)
            val actionsBundle = Bundle()
            for (index in 0 until invisibleActions.size) {
                val key = index.toString()
                val action = invisibleActions.get(index) as i1.f_2
                val actionBundle = Bundle()
                if (action.b == null) {
                    val iconRes = action.e
                    if (iconRes != 0) {
                        action.b = IconCompat.a(iconRes)
                    }
                }
                val icon = action.b
                val actionExtras = action.a
                actionBundle.putInt("icon", if (icon != null) icon.b() else 0)
                actionBundle.putCharSequence("title", action.f)
                actionBundle.putParcelable("actionIntent", action.g)
                val extrasCopy = if (actionExtras != null) Bundle(actionExtras) else Bundle()
                extrasCopy.putBoolean("android.support.allowGeneratedReplies", action.c)
                actionBundle.putBundle("extras", extrasCopy)
                actionBundle.putParcelableArray("remoteInputs", null)
                actionBundle.putBoolean("showsUserInterface", action.d)
                actionBundle.putInt("semanticAction", 0)
                actionsBundle.putBundle(key, actionBundle)
            }
            carExtensions.putBundle("invisible_actions", actionsBundle)
            carExtensionsCopy.putBundle("invisible_actions", actionsBundle)
            if (spec.n == null) {
                spec.n = Bundle()
            }
            spec.n.putBundle("android.car.EXTENSIONS", carExtensions)
            (holder as Bundle).putBundle("android.car.EXTENSIONS", carExtensionsCopy)
        }
        builder.setExtras(spec.n)
        builder.setRemoteInputHistory(null)
        builder.setBadgeIconType(0)
        builder.setSettingsText(null)
        builder.setShortcutId(null)
        builder.setTimeoutAfter(0L)
        builder.setGroupAlertBehavior(0)
        // With a non-empty channel id, sound, defaults, lights and vibration set earlier are reset
        // on the builder, so spec.s values for them do not reach it.
        if (!TextUtils.isEmpty(spec.q)) {
            builder.setSound(null).setDefaults(0).setLights(0, 0, 0).setVibrate(null)
        }
        // spec.c must be empty: if it has any element, construction ends by throwing the exception
        // built from the iterator.
        val iterator = (spec.c as Iterable<*>).iterator()
        if (iterator.hasNext()) {
            throw m9.a_2.i(iterator)
        }
        builder.setAllowSystemGeneratedContextualActions(spec.r)
        builder.setBubbleMetadata(null)
    }

    constructor(controller: WindowInsetsController?, insetsHelper: R9.d_2?) : this(20, controller, insetsHelper, null)

    /**
     * Sets holder to the window, which makes setSystemBarsBehavior use decor view flags instead of
     * the controller.
     */
    constructor(window: Window, insetsHelper: R9.d_2?) : this(window.insetsController, insetsHelper) {
        holder = window
    }

    /**
     * Looks up an encoder by the exact runtime class of value, so a subclass without its own entry
     * throws even if its parent class is registered; the helper map and the holder object are
     * handed to the encoding context for nested values.
     */
    @Throws(IOException::class)
    fun encode(value: Any, stream: ByteArrayOutputStream) {
        val objectEncoders = target as HashMap<Any?, Any?>
        val context = M5.f_2(stream, objectEncoders, helper as HashMap<Any?, Any?>, holder as J5.d_2)
        val encoder: J5.a_2? = objectEncoders[value.javaClass] as J5.d_2?
        if (encoder == null) {
            throw J5.b_2("No encoder for " + value.javaClass.toString())
        }
        encoder.a(value, context)
    }

    override fun b(): Int {
        return 0
    }

    /**
     * Runs a one-argument DISTINCT query on the type 0 database; the cursor is closed and the
     * query's r() is called in finally, so both run even if reading a row throws.
     */
    fun findTags(workSpecId: String): ArrayList<String?> {
        val query = zc.c_2.f(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        query.o(1, workSpecId)
        val db: v3.t_2 = target as WorkDatabase_Impl
        db.b()
        val cursor = G9.a_2.j0(db, query, false)
        try {
            // The list is sized from the cursor count and keeps null for a null tag column.
            val list = ArrayList<String?>(cursor.count)
            while (cursor.moveToNext()) {
                list.add(cursor.getString(0))
            }
            return list
        } finally {
            cursor.close()
            query.r()
        }
    }

    /**
     * BitmapDrawable is checked first and its bitmap is wrapped with target before being handed to
     * helper; a drawable of the other accepted class passes the original resource to holder, and
     * any other drawable, or null, gives null.
     */
    override fun d(resource: app.image.loader.D_2, options: q4.h_2?): app.image.loader.D_2? {
        val drawable = resource.get() as Drawable?
        if (drawable is BitmapDrawable) {
            return (helper as E4.a_2).d(z4.c_2.d(drawable.bitmap, target as t4.a_2), options)
        }
        if (drawable is D4.c_2) {
            return (holder as E4.e_2).d(resource, options)
        }
        return null
    }

    /**
     * Each tag gets its own c(), B(entry), s() sequence with g() in finally, so a failure on one
     * tag leaves earlier tags handled and skips s() for the failing one; an empty set does
     * nothing.
     */
    fun insertTags(id: String, tags: Set<String>) {
        for (tag in tags) {
            val entry = f4.v_2(tag, id)
            val db: v3.t_2 = target as WorkDatabase_Impl
            db.b()
            db.c()
            try {
                (helper as f4.b_2).B(entry)
                db.s()
            } finally {
                db.g()
            }
        }
    }

    // alarmId holds the group id in its last three digits and the limit above them.
    suspend fun scheduleUsageWarning(alarmId: Int): Any? {
        // Example: alarmId 45007 gives groupId 7 and limit 45; only alarms below 45 qualify, and
        // if the one picked from them is 30, the observer id is 30007 and the amount passed is 45
        // - 30 = 15.
        val groupId = alarmId % 1000
        // A missing group ends with Unit, as does an empty pick from the earlier alarms; no
        // observer is registered unless the group resolves to at least one package.
        val group = (target as UsageDataHelper).appTimerRepository.getAppTimerBy(groupId).first() ?: return Unit
        val earlierAlarms = ArrayList<Any?>()
        for (alarm in group.appTimer.alarmList) {
            if ((alarm as Number).toInt() < alarmId / 1000) {
                earlierAlarms.add(alarm)
            }
        }
        val warningAlarm = Ba.q_2.B0(earlierAlarms) as Int? ?: return Unit
        val pkgSet = PkgSetSource.pkgSetOf(helper as PkgSetSource).first()
        val pkgs = getAllPkgsFrom(group, pkgSet).toTypedArray()
        if (pkgs.size != 0) {
            (holder as UsageStatsRepository).registerUsageWarningObserver(
                warningAlarm * 1000 + groupId, (alarmId / 1000).toLong() - warningAlarm, pkgs)
        }
        return Unit
    }

    /**
     * Only type 24 seeds data; every other type takes the second branch, which reads helper,
     * target and holder as the type 27 constructor stores them.
     */
    suspend fun execute(): Any? {
        when (type) {
            24 -> {
                (holder as GoalRepository).deleteGoalsToDate(Day.today())
                // fills the past 35 days with random records
                val days = 35
                // The range 0..days is inclusive, so 36 days are visited, from 35 days ago through
                // today; each day has one chance in two of no data, one in four of usage and one
                // in four of a goal record.
                for (index in 0..days) {
                    val day = Day.today().plusDays(index - days)
                    val random = Random.Default
                    if (random.nextBoolean()) {
                        if (random.nextBoolean()) {
                            (target as UsageDataHelper).addUsage(day, random.nextLong(60000L, 86340000L))
                        } else {
                            (helper as GoalRecordWriter).addRecord(day)
                        }
                    }
                }
                return Unit
            }
            else -> {
                // Checks run in a fixed order: no registration, or a null first value, skips
                // before the auto_time setting is read, and manual time skips before any upload.
                val registered = (helper as MdeStateRepository).isMdeRegistered().firstOrNull()
                if (registered != true) {
                    return SkipUploadingIfNoOtherDevice<Any>(null)
                }
                val isAuto = Settings.Global.getInt((target as Context).contentResolver, "auto_time", 0) != 0
                AppLog.info("MdeOnTimeChangedUseCase", "onTimeChanged(isAuto=$isAuto")
                if (!isAuto) {
                    return NotAutoTime<Any>()
                }
                return (holder as MdeUploadUseCase).upload()
            }
        }
    }

    /**
     * The steps stop at the first failure in this order: no remote data, no own device, no serial,
     * failed sync and then upload; an upload error is still reported to session.step and returned
     * as the result.
     */
    suspend fun uploadAppTimers(session: SyncSession): Any? {
        val deviceRepository = target as DeviceRepository
        if (!deviceRepository.hasRemoteData()) {
            return SkipUploadingIfNoOtherDevice<Any>(null).log()
        }
        val device = deviceRepository.getMyDevice().firstOrNull() ?: return InfoErrors.missing("device")
        val serial = device.serial ?: return NoDeviceInfoErr<Any>("serial").log()
        val syncResult = (helper as RemoteDataSync).sync(session)
        if (syncResult.isErr()) {
            return syncResult.mapErr()
        }
        val uploadResult = (holder as AppTimerRepository).uploadAppTimer(device)
        session.step(UploadStepBlock(uploadResult, null, 1))
        // finish is only reported for a successful upload with a non-null value, and it carries
        // the serial checked before the sync.
        if (!uploadResult.isErr()) {
            val value = uploadResult.value as UploadAppTimersRes?
            if (value != null) {
                session.finish(UploadDoneBlock(this, serial, value, null, 1))
            }
        }
        return uploadResult
    }

    /**
     * After a successful request, the follow-up work is launched in the holder scope and the
     * method returns the same result without waiting for it; a failed request returns before
     * anything is launched.
     */
    suspend fun requestUpload(device: DeviceModel): Any? {
        val targetId = device.id ?: return NoDeviceInfoErr<Any>("targetId").log()
        val result = (target as DeviceRepository).requestToUpload(device).log()
        if (result.isErr()) {
            return result
        }
        (holder as CoroutineScope).launch(
            block = A3.d_2(targetId, this, device, null, 28) as suspend CoroutineScope.() -> Unit)
        return result
    }

    /**
     * Looks up or inserts the category by name, then updates every app timer group whose
     * categories contain its type; groups are read once from the first emission, and groups
     * without it are left alone.
     */
    suspend fun refreshTimersFor(categoryName: String): Any? {
        val categoryType = (holder as PkgCategoryRepository).getOrInsertPkgCategoryByName(categoryName).categoryType
        val groups = AppTimerGroupFetcher.groupsOf(target as AppTimerGroupFetcher).first()
        for (model in groups) {
            if (model.appTimer.categories.contains(categoryType)) {
                (helper as AppTimerUpdater).update(model)
            }
        }
        return Unit
    }

    fun isLightStatusBars(): Boolean {
        val controller = target as WindowInsetsController
        // A zero mask changes no appearance bit, so the check below reads the current state.
        controller.setSystemBarsAppearance(0, 0)
        // 8: light status bars
        return (controller.systemBarsAppearance and 8) != 0
    }

    /**
     * Copies the widget's two dimension behaviours and current sizes into the shared measure
     * object, runs the measurer, and writes width, height, the E value and baseline back to the
     * widget; the returned flag is whatever the measurer set in i.
     */
    fun measureWidget(strategy: Int, measurer: androidx.constraintlayout.widget.d_2, widget: c1.e_2): Boolean {
        val measure = helper as d1.b_2
        val behaviours = widget.U
        val matchDefaults = widget.t
        measure.a = behaviours[0]
        measure.b = behaviours[1]
        measure.c = widget.r()
        measure.d = widget.l()
        measure.i = false
        measure.j = strategy
        val horizontal = measure.a
        val matchConstraint = c1.d_2.MATCH_CONSTRAINT
        val horizontalMatch = horizontal == matchConstraint
        val verticalMatch = measure.b == matchConstraint
        val horizontalRatio = horizontalMatch && widget.Y > 0.0f
        val verticalRatio = verticalMatch && widget.Y > 0.0f
        val fixed = c1.d_2.FIXED
        // A match-constraint side with a positive ratio Y and default 4 is measured as FIXED; for
        // example horizontal MATCH_CONSTRAINT, Y 1.5 and matchDefaults[0] 4 becomes FIXED, while Y
        // 0 keeps MATCH_CONSTRAINT.
        if (horizontalRatio && matchDefaults[0] == 4) {
            measure.a = fixed
        }
        if (verticalRatio && matchDefaults[1] == 4) {
            measure.b = fixed
        }
        measurer.b(widget, measure)
        widget.P(measure.e)
        widget.M(measure.f)
        widget.E = measure.h
        widget.J(measure.g)
        // j is reset after measuring so the strategy does not carry over to the next use of the
        // shared object.
        measure.j = 0
        return measure.i
    }

    /**
     * A runnable still held from the last call is run at once on the caller's thread before it is
     * replaced, so an earlier event is dispatched before the new one; the new runnable goes to the
     * front of the handler's queue.
     */
    fun postEvent(event: androidx.lifecycle.n_2) {
        val pending = holder as androidx.lifecycle.W_2?
        if (pending != null) {
            pending.run()
        }
        val runnable = androidx.lifecycle.W_2(target as androidx.lifecycle.x_2, event)
        holder = runnable
        (helper as Handler).postAtFrontOfQueue(runnable)
    }

    /**
     * Derives a stable job id from the context, skips scheduling when an equal or later attempt is
     * already pending, and otherwise builds a job whose delay, network, charging and idle needs
     * depend on priority.
     */
    fun schedule(eventContext: S4.i, attemptNumber: Int, force: Boolean) {
        val config = holder as Y4.b_2
        val context = target as Context
        val serviceComponent = ComponentName(context, JobInfoSchedulerService::class.java)
        val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler
        // the job id is a checksum of package, backend, priority and extras
        val checksum = Adler32()
        checksum.update(context.packageName.toByteArray(Charset.forName("UTF-8")))
        val backendName = eventContext.a
        checksum.update(backendName.toByteArray(Charset.forName("UTF-8")))
        val buffer = ByteBuffer.allocate(4)
        val priority = eventContext.c
        // The priority is written as four big-endian bytes, ByteBuffer's default order, so the
        // same priority always adds the same bytes to the checksum.
        checksum.update(buffer.putInt(c5.a_2.a(priority)).array())
        val extras = eventContext.b
        if (extras != null) {
            checksum.update(extras)
        }
        // Adler32 yields a value up to 2^32 - 1, and toInt keeps the low 32 bits, so the job id
        // can be negative.
        val jobId = checksum.value.toInt()
        // Unless forced, a pending job with the same id and attempt number at least as high stops
        // the call; a lower pending attempt ends the search and the job is scheduled again under
        // the same id, which replaces it.
        if (!force) {
            for (info in jobScheduler.allPendingJobs) {
                val attempt = info.extras.getInt("attemptNumber")
                if (info.id == jobId) {
                    if (attempt >= attemptNumber) {
                        X9.a_2.k(eventContext, "JobInfoScheduler", "Upload for context %s is already scheduled. Returning...")
                        return
                    }
                    break
                }
            }
        }
        val cursor = (helper as Z4.i).f()
            .rawQuery("SELECT next_request_ms FROM transport_contexts WHERE backend_name = ? and priority = ?",
                arrayOf(backendName, c5.a_2.a(priority).toString()))
        // No stored row for the backend and priority gives 0 as the next request time passed to
        // the delay calculation.
        val nextRequestMs = try {
            if (cursor.moveToNext()) {
                cursor.getLong(0)
            } else {
                0L
            }
        } finally {
            cursor.close()
        }
        val builder = JobInfo.Builder(jobId, serviceComponent)
        builder.setMinimumLatency(config.a(priority, nextRequestMs, attemptNumber))
        val flags = (config.b.get(priority) as Y4.c_2).c
        if (flags.contains(Y4.d_2.NETWORK_UNMETERED)) {
            builder.setRequiredNetworkType(2)
        } else {
            builder.setRequiredNetworkType(1)
        }
        if (flags.contains(Y4.d_2.DEVICE_CHARGING)) {
            builder.setRequiresCharging(true)
        }
        if (flags.contains(Y4.d_2.DEVICE_IDLE)) {
            builder.setRequiresDeviceIdle(true)
        }
        // The job extras hold everything needed to rebuild the event context later: attempt,
        // backend name, priority and, when present, extras as a Base64 string.
        val bundle = PersistableBundle()
        bundle.putInt("attemptNumber", attemptNumber)
        bundle.putString("backendName", backendName)
        bundle.putInt("priority", c5.a_2.a(priority))
        if (extras != null) {
            bundle.putString("extras", Base64.encodeToString(extras, 0))
        }
        builder.setExtras(bundle)
        val logArgs = arrayOf<Any?>(eventContext, jobId, config.a(priority, nextRequestMs, attemptNumber), nextRequestMs, attemptNumber)
        val tag = "TRuntime." + "JobInfoScheduler"
        if (Log.isLoggable(tag, 3)) {
            Log.d(tag,
                String.format("Scheduling upload for context %s with jobId=%d in %dms(Backend next call timestamp %d). Attempt %d",
                    *logArgs))
        }
        jobScheduler.schedule(builder.build())
    }

    /**
     * Builds a context with the type 11 backend and extras but the DEFAULT priority, wraps the
     * encoded payload in an event named FCM_CLIENT_EVENT_LOGGING, and hands it to the runtime
     * scheduler's executor, so the call returns before the event is handled.
     */
    fun logClientEvent(event: P4.a_2) {
        val callback = C5.i(15)
        val runtime = holder as S4.r_2
        val eventContext = target as S4.i
        val encoding = helper as P4.c_2
        val scheduler = runtime.c
        val contextBuilder = S4.i.a()
        contextBuilder.D(eventContext.a)
        contextBuilder.o = P4.d_2.DEFAULT
        contextBuilder.n = eventContext.b
        val defaultContext = contextBuilder.e()
        val eventBuilder = U9.a_2()
        eventBuilder.f = HashMap<Any?, Any?>()
        eventBuilder.d = runtime.a.e()
        eventBuilder.e = runtime.b.e()
        eventBuilder.a = "FCM_CLIENT_EVENT_LOGGING"
        val payload = event.a
        val encoder = X5.o_2.a
        val stream = ByteArrayOutputStream()
        try {
            encoder.encode(payload, stream)
        } catch (e: IOException) {
        }
        val bytes = stream.toByteArray()
        eventBuilder.c = S4.l_2(encoding, bytes)
        eventBuilder.b = null
        val eventRecord = eventBuilder.b()
        val defaultScheduler = scheduler as X4.a_2
        defaultScheduler.b.execute(Hc.k_2(defaultScheduler, defaultContext, callback, eventRecord))
    }

    /**
     * Does nothing when the same owner, by identity, is already held; otherwise it cancels the
     * current collection job, and a null owner just clears the reference.
     */
    fun setLifecycleOwner(owner: androidx.lifecycle.v_2?) {
        val ownerRef = target as WeakReference<*>?
        if ((if (ownerRef != null) ownerRef.get() as androidx.lifecycle.v_2? else null) !== owner) {
            val job = helper as Job?
            if (job != null) {
                job.cancel(null)
            }
            if (owner == null) {
                target = null
                return
            }
            // The owner is held weakly, and collection of holder's flow starts in the owner's
            // lifecycle scope only when that flow is non-null.
            target = WeakReference(owner)
            val flow = (holder as D1.l_2).c as Flow<*>?
            if (flow != null) {
                val previousJob = helper as Job?
                if (previousJob != null) {
                    previousJob.cancel(null)
                }
                helper = androidx.lifecycle.Q_2.e(owner).launch(
                    block = A3.d_2(owner, flow, this, null, 1) as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * The behaviour is stored as a tag on the decor view before the flags change, so the tag is
     * set even for values that change no flags.
     */
    fun setSystemBarsBehavior(behavior: Int) {
        val window = holder as Window?
        if (window != null) {
            window.decorView.setTag(356039078, Integer.valueOf(behavior))
            // Behaviour 1 swaps bit 4096 for 2048, behaviour 2 swaps 2048 for 4096, and 0 clears
            // both at once since 6144 = 2048 + 4096.
            if (behavior != 0) {
                if (behavior != 1) {
                    if (behavior != 2) {
                        return
                    }
                    clearSystemUiFlags(2048)
                    addSystemUiFlags(4096)
                    return
                }
                clearSystemUiFlags(4096)
                addSystemUiFlags(2048)
                return
            }
            clearSystemUiFlags(6144)
            return
        }
        (target as WindowInsetsController).setSystemBarsBehavior(behavior)
    }

    /**
     * Any exception, including a missing settings object or key, is caught and logged, so a failed
     * send never leaves run().
     */
    override fun run() {
        val settings = holder as R9.b_2?
        try {
            val sender = helper as la.c_2
            val key = settings!!.c as String
            val entry = target as X9.b_2
            val body = T5.d_2.b(entry.d)
            val time = entry.b
            val entryType = entry.c
            (sender as la.a_2).f(time, key, body, entryType)
            return
        } catch (e: Exception) {
            C9.b_2.H("failed to send log" + e.message)
            return
        }
    }

    fun addSystemUiFlags(flags: Int) {
        val decorView = (holder as Window).decorView
        // Adds bits by OR without touching others; for example visibility 4096 plus flags 2048
        // gives 6144.
        decorView.systemUiVisibility = flags or decorView.systemUiVisibility
    }

    /**
     * The minimum sizes d0 and e0 are zeroed while width and height are set, then restored with
     * any negative value clamped to 0; the pass number is then set on the holder root before V()
     * runs.
     */
    fun solveWithSize(container: c1.f_2, pass: Int, width: Int, height: Int) {
        val minWidth = container.d0
        val minHeight = container.e0
        container.d0 = 0
        container.e0 = 0
        container.P(width)
        container.M(height)
        if (minWidth < 0) {
            container.d0 = 0
        } else {
            container.d0 = minWidth
        }
        if (minHeight < 0) {
            container.e0 = 0
        } else {
            container.e0 = minHeight
        }
        val root = holder as c1.f_2
        root.x0 = pass
        root.V()
    }

    fun clearSystemUiFlags(flags: Int) {
        val decorView = (holder as Window).decorView
        // Removes only the given bits; for example visibility 6144 with flags 2048 leaves 4096.
        decorView.systemUiVisibility = flags.inv() and decorView.systemUiVisibility
    }

    /**
     * Refills the shared target list with the container's widgets that are MATCH_CONSTRAINT in
     * either dimension, then sets the container's w0.a flag to true.
     */
    fun collectMatchConstraintWidgets(container: c1.f_2) {
        val widgets = target as ArrayList<Any?>
        widgets.clear()
        val size = container.u0.size
        for (index in 0 until size) {
            val widget = container.u0.get(index) as c1.e_2
            val behaviours = widget.U
            val horizontal = behaviours[0]
            val matchConstraint = c1.d_2.MATCH_CONSTRAINT
            if (horizontal == matchConstraint || behaviours[1] == matchConstraint) {
                widgets.add(widget)
            }
        }
        container.w0.a = true
    }

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, group: ViewGroup?): ProxyDispatcher {
            // The view is inflated without attaching it to group, so the caller adds it.
            val view: View = inflater.inflate(R.layout.fragment_app_timer_list, group, false)
            var id = R.id.app_timer_description
            val description = v3.u_2.i(id, view) as TextView?
            if (description != null) {
                id = R.id.app_timer_recycler_view
                val recyclerView = v3.u_2.i(id, view) as RecyclerView?
                if (recyclerView != null) {
                    // Type 7 keeps the root layout in target, the description in helper and the
                    // list in holder.
                    return ProxyDispatcher(7, view as ConstraintLayout, description, recyclerView)
                }
            }
            // id holds the last id looked up, so the message names the first required view that
            // was not found.
            val resourceName = view.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: " + resourceName)
        }
    }
}
