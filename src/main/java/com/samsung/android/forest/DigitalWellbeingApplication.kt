/*
 * Sets up the process at start. On the first onCreate it builds its dependencies from the Hilt
 * component: a worker factory keyed by worker class name, two broadcast receivers, repositories
 * and an IO scope. It then starts analytics, enqueues a weekly ScpmWorker and launches a
 * maintenance task. Last, it registers the time and package receivers. WorkManager reads its
 * configuration through workManagerConfiguration, which carries workerFactory, so WorkManager must
 * not be initialized before initDependencies has run. onTerminate undoes the registrations, and
 * onTrimMemory launches more maintenance and clears Glide's memory cache depending on the trim
 * level.
 */
package com.samsung.android.forest

import kotlin.Pair

import analytics.AnalyticsConfig
import analytics.AnalyticsManager

import androidx.work.Configuration.Provider
import androidx.work.Data.Builder as DataBuilder
import androidx.work.Logger
import androidx.work.PeriodicWorkRequest.Builder as PeriodicWorkRequestBuilder
import androidx.work.Configuration
import androidx.work.Configuration.Builder as WorkConfigurationBuilder

import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.util.Log

import com.bumptech.glide.Glide

import com.samsung.android.forest.receiver.PkgEventReceiver
import com.samsung.android.forest.receiver.TimeEventReceiver
import com.samsung.android.forest.worker.ScpmWorker

import androidx.work.ExistingWorkPolicy

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import java.time.temporal.ChronoUnit
import java.time.temporal.TemporalAdjusters
import java.time.temporal.WeekFields
import java.util.Collections
import java.util.Locale
import java.util.concurrent.TimeUnit

import app.di4.AppComponent
import app.di4.MaintenanceTask

import app.sync.TimeRepositoryHolder

import scheduling.PkgScheduler

import app.logging2.LogHelper

import app.datetime.Moment

import dagger.hilt.android.internal.managers.ApplicationComponentManager

import app.delegate.DelegateWrapper

import app.delegate.EntryFactory
import app.delegate.MapFactory

import com.samsung.android.forest.worker.AssistedWorkerFactory

import dagger.hilt.internal.GeneratedComponentManagerHolder
import dagger.hilt.internal.GeneratedComponentManager

import validation.PropertyValidator

import push.AppLifecycleTracker

import repository.PkgCacheRepository
import repository.TimeTrackingRepository

class DigitalWellbeingApplication : Application(), Provider, GeneratedComponentManagerHolder {
    /**
     * Set only in initDependencies; like the other lateinit fields below, reading it before
     * onCreate has run throws UninitializedPropertyAccessException.
     */
    lateinit var workerFactory: AssistedWorkerFactory

    lateinit var timeEventReceiver: TimeEventReceiver

    lateinit var pkgEventReceiver: PkgEventReceiver

    lateinit var timeRepositoryHolder: TimeRepositoryHolder

    lateinit var appScheduler: PkgScheduler

    lateinit var ioScope: CoroutineScope

    /**
     * Makes initDependencies build the graph once; on a later call it goes straight to
     * super.onCreate().
     */
    private var initialized = false
    /**
     * Built when the application object is constructed, so generatedComponent() and
     * componentManager() can answer before onCreate; both delegate to this one manager.
     */
    private val appComponent = ApplicationComponentManager(DelegateWrapper(this))
    private val lifecycleCallbacks = AppLifecycleTracker()

    /**
     * WorkManager calls this when it initializes itself on demand; userdebug and eng builds log at
     * VERBOSE, all others at INFO.
     */
    override val workManagerConfiguration: Configuration get() {
        val debugLevel = when (Build.TYPE) {
            "userdebug" -> Log.VERBOSE
            "eng" -> Log.VERBOSE
            else -> Log.INFO
        }

        return workContentProviderInitializingContent(debugLevel)
    }

    override fun generatedComponent(): Any {
        return appComponent.generatedComponent()
    }

    override fun componentManager(): GeneratedComponentManager<Any> {
        return appComponent
    }

    private fun initDependencies() {
        if (!initialized) {
            initialized = true

            // Cast to AppComponent to reach the providers; a component of another type fails here
            // with ClassCastException.
            val hilt = appComponent.generatedComponent() as AppComponent
            // Keys are the fully qualified worker class names, each paired with its provider; the
            // first argument, 5, equals the number of entries given.
            val map = MapFactory.create(
                5,
                arrayOf(EntryFactory.entryOf(
                        "com.samsung.android.forest.worker.AlarmWorker",
                        hilt.alarmWorkerProvider
                    ),
                    EntryFactory.entryOf(
                        "com.samsung.android.forest.worker.DateChangedWorker",
                        hilt.dateChangedWorkerProvider
                    ),
                    EntryFactory.entryOf(
                        "com.samsung.android.forest.worker.ScpmWorker",
                        hilt.scpmWorkerProvider
                    ),
                    EntryFactory.entryOf(
                        "com.samsung.android.forest.worker.TimeChangedWorker",
                        hilt.timeChangedWorkerProvider
                    ),
                    EntryFactory.entryOf(
                        "com.samsung.android.forest.worker.TimeZoneChangedWorker",
                        hilt.timeZoneChangedWorkerProvider
                    )
                )
            )

            workerFactory = AssistedWorkerFactory(map)
            timeEventReceiver = TimeEventReceiver()
            pkgEventReceiver = PkgEventReceiver()
            // Provider results are cast to the concrete repository and scope types that the
            // holder, the scheduler and the coroutine launches take.
            val timeRepository = hilt.timeRepositoryProvider.get()
            val holder = TimeRepositoryHolder(timeRepository as TimeTrackingRepository)
            timeRepositoryHolder = holder
            val pkgRepository = hilt.pkgCacheRepositoryProvider.get()
            appScheduler = PkgScheduler(pkgRepository as PkgCacheRepository)
            ioScope = hilt.ioScopeProvider.get() as CoroutineScope
        }

        // The superclass onCreate runs here, after every field is assigned, and onCreate does not
        // call it again; it also runs when initialized was already set.
        super.onCreate()
    }

    override fun onCreate() {
        initDependencies()

        // Any Exception from analytics setup or property validation is logged and swallowed, so
        // start-up continues without them.
        try {
            val config = AnalyticsConfig()
            config.level = -1
            config.trackingId = "TRACKING_ID_PLACEHOLDER"
            config.version = "0.1"
            config.enabled = true
            AnalyticsManager.initialize(this, config)
            PropertyValidator.setup(this)
            PropertyValidator.validate(this)
        } catch (e: Exception) {
            LogHelper.error("initialize samsung analytics failed")
        }

        val zoneId = Moment.startOfToday()
        // nextOrSame keeps today if it already is the locale's first day of the week, otherwise
        // moves forward; e.g. a Wednesday in a Monday-start locale gives the coming Monday.
        val dayOfWeekIterator = WeekFields.of(Locale.getDefault()).firstDayOfWeek
        val localTime = zoneId.toLocalDateTime().with(TemporalAdjusters.nextOrSame(dayOfWeekIterator))
        val dateTime = Moment.fromLocalDateTime(localTime).plusHours2(9)
        val duration = Moment.now(null).until(dateTime)
        // The delay is the whole seconds between the start and end local date-times of the span
        // from now to dateTime, the target after plusHours2(9); it becomes the first run's initial
        // delay.
        val seconds = ChronoUnit.SECONDS.between(duration.start.toLocalDateTime(), duration.end.toLocalDateTime())

        LogHelper.debugTagged("ScpmWorker", "ACTION_SCPM_INIT - Scheduled Time : " + dateTime + ", Delay : " + seconds)

        // Seven days is 604,800,000 ms, far above the 900,000 ms floor, so none of the warnings
        // below fire: periodInterval stays 604,800,000, and periodFlex, clamped to
        // 300,000..periodInterval, also ends at 604,800,000.
        val timeUnit = TimeUnit.DAYS
        var intervalDuration = timeUnit.toMillis(7L)
        val tag = Logger.tagWithPrefix("WorkSpec")

        // These checks follow WorkManager's limits for periodic work: a 15-minute (900,000 ms)
        // minimum interval and a 5-minute (300,000 ms) minimum flex, with flex no longer than the
        // interval.
        if (intervalDuration < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }

        var finalDuration: Long = 900000L
        if (intervalDuration >= 900000L) {
            finalDuration = intervalDuration
        }
        // The flex duration starts from the interval clamped to the minimum
        if (intervalDuration < 900000L) {
            intervalDuration = 900000L
        }

        if (finalDuration < 900000L) {
            Logger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        }

        val periodInterval = if (finalDuration >= 900000L) finalDuration else 900000L

        if (intervalDuration < 300000L) {
            Logger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
        }

        if (intervalDuration > periodInterval) {
            Logger.get().warning(tag, "Flex duration greater than interval duration; Changed to $finalDuration")
        }

        val periodFlex = intervalDuration.coerceIn(300000L, periodInterval)
        // With flex equal to the interval, WorkManager may run the worker anywhere inside each
        // seven-day period rather than in a shorter window at its end.
        val workRequest = PeriodicWorkRequestBuilder(ScpmWorker::class.java, periodInterval, TimeUnit.MILLISECONDS, periodFlex, TimeUnit.MILLISECONDS)

        // The worker receives key_action_scpm = SCPM_INIT as its only input.
        val pairs = arrayOf(Pair("key_action_scpm", "SCPM_INIT"))
        val dataBuilder = DataBuilder()
        val pair = pairs[0]
        dataBuilder.put(pair.first, pair.second)
        val inputData = dataBuilder.build()
        workRequest.setInputData(inputData)

        // Only the first run waits for the computed delay; later runs follow the period.
        workRequest.setInitialDelay(seconds, TimeUnit.SECONDS)

        val finalWorkRequest = workRequest.build()
        // Getting the instance initializes WorkManager on demand through workManagerConfiguration,
        // which is why this step comes after initDependencies.
        val workManager = WorkManagerImpl.getInstance(this)
        // Unique work named init_work with KEEP: if such work is already enqueued or running, this
        // request is dropped, so a new process start does not reset the schedule or its delay.
        WorkContinuationImpl(workManager, "init_work", ExistingWorkPolicy.KEEP, Collections.singletonList(finalWorkRequest), null)
            .enqueue()

        this.registerActivityLifecycleCallbacks(this.lifecycleCallbacks)
        // Maintenance runs in ioScope, off the calling thread; it gets argument 0 here and 1 from
        // onTrimMemory.
        ioScope.launch(block = MaintenanceTask(this, null, 0))

        // Receivers are registered at runtime for the life of the process; only onTerminate
        // unregisters them.
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_TIME_CHANGED)
        intentFilter.addAction(Intent.ACTION_TIMEZONE_CHANGED)
        intentFilter.addAction(Intent.ACTION_DATE_CHANGED)
        this.registerReceiver(this.timeEventReceiver, intentFilter)

        val intentFilter2 = IntentFilter()
        intentFilter2.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter2.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter2.addAction(Intent.ACTION_PACKAGE_CHANGED)
        intentFilter2.addAction(Intent.ACTION_PACKAGE_FULLY_REMOVED)
        // Package broadcasts carry package: data URIs, so without this scheme the filter would
        // match none of them.
        intentFilter2.addDataScheme("package")
        this.registerReceiver(this.pkgEventReceiver, intentFilter2)
    }

    /**
     * Android does not call onTerminate on production devices, so these unregistrations only run
     * in emulated processes.
     */
    override fun onTerminate() {
        super.onTerminate()
        unregisterActivityLifecycleCallbacks(lifecycleCallbacks)
        LogHelper.debugTagged("TimeEventReceiver", "unregister")
        unregisterReceiver(timeEventReceiver)
        LogHelper.debugTagged("PkgEventReceiver", "unregister")
        unregisterReceiver(pkgEventReceiver)
    }

    override fun onTrimMemory(i: Int) {
        super.onTrimMemory(i)
        LogHelper.infoTagged("DigitalWellbeingApplication", "onTrimMemory(): level = $i")

        // Thresholds stack: level 60 both launches maintenance and clears Glide, 20 to 39 only
        // clears Glide, and below 20 the call only logs.
        if (i >= 40) {
            ioScope.launch(block = MaintenanceTask(this, null, 1))
        }

        if (i >= 20) {
            // Only these four Error types are caught and logged, so they do not end the process
            // during a trim; any other throwable propagates.
            try {
                Glide.get(this.applicationContext).clearMemory()
            } catch (e: NoClassDefFoundError) {
                LogHelper.errorTagged("DigitalWellbeingApplication", e.message)
            } catch (e: NoSuchFieldError) {
                LogHelper.errorTagged("DigitalWellbeingApplication", e.message)
            } catch (e: NoSuchMethodError) {
                LogHelper.errorTagged("DigitalWellbeingApplication", e.message)
            } catch (e: OutOfMemoryError) {
                LogHelper.errorTagged("DigitalWellbeingApplication", e.message)
            }
        }
    }

    private fun workContentProviderInitializingContent(debugLevel: Int): Configuration {
        val builder = WorkConfigurationBuilder()
        builder.setWorkerFactory(this.workerFactory)
        builder.setMinimumLoggingLevel(debugLevel)
        // Keeps WorkManager's JobScheduler job ids inside this span of 2,000 ids, apart from ids
        // used elsewhere; WorkManager rejects a span under 1,000.
        builder.setJobSchedulerJobIdRange(60014001, 60016001)
        return builder.build()
    }
}
