/*
 * Handles one-shot intents that keep app timers in step with package and category changes, app
 * exclusions and usage-limit events, then stops itself. onStartCommand branches on the intent
 * action, and each branch builds its own AppTimerManager and hands the work to it or to
 * AppTimerRepository, TimerTypeResolver or AppTimerNotifier. The category-injection branch reads
 * and then prunes the shared PackageRegistry.packages list before it re-registers the affected
 * timers. Binding is not supported, and the service is not restarted after its process is killed.
 */
package com.samsung.android.forest.apptimer.manager

import android.app.Service
import android.app.usage.UsageStatsManager
import android.content.Context
import android.content.Intent
import android.os.IBinder

import category.CategoryMapper
import com.google.android.material.color.utilities.f_2
import debug.CategoryConsumer
import debug.DebugLogger
import limit.UsageLimitType
import logging.Logger
import notifier.AppTimerNotifier
import registry.PackageRegistry
import repository.AppTimerRepository
import resolver.TimerTypeResolver
import store.AppStore
import usage.AppTimerManager
import usage.CategoryPredicate

import java.util.Arrays

class AppTimerService : Service() {
    val logTag = "AppTimerService"

    /**
     * Returns null, so clients can only start this service, not bind to it.
     */
    override fun onBind(intent: Intent): IBinder? {
        return null
    }

    /**
     * The work runs synchronously in this call. For every action, including an unknown or null
     * one, the service calls stopSelf at the end and returns START_NOT_STICKY, so the system does
     * not restart it after a kill.
     */
    override fun onStartCommand(intent: Intent, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        val action = intent.action
        val ctx: Context = this.applicationContext
        Logger.debug(logTag, "startService " + intent.action)
        if (action != null) {
            when (action) {
                "com.samsung.android.forest.common.database.scpm.INJECTION_FINISH" -> {
                    Logger.info(logTag, "pkgs has " + PackageRegistry.packages.size + " length")
                    // The manager here is built on baseContext, while the package branches below
                    // use the application context.
                    val manager = AppTimerManager(baseContext)
                    // The package array is taken before the registry is pruned below, so timers
                    // that name packages removed by the predicate still match and are
                    // re-registered.
                    val pkgList = PackageRegistry.packages.stream()
                        .map(f_2(10))
                        .toArray { i: Int ->
                            arrayOfNulls<String>(
                                i
                            )
                        }
                    // A set, so packages that share a category add its mapped value only once. The
                    // secondary id is optional, and the primary id is always added.
                    val pkgSubCategoryList: MutableSet<Any?> = HashSet()
                    for (category in PackageRegistry.packages) {
                        val secondaryCategoryId = category.secondaryCategoryId
                        if (secondaryCategoryId != null) {
                            pkgSubCategoryList.add(CategoryMapper.fromId(secondaryCategoryId))
                        }
                        pkgSubCategoryList.add(CategoryMapper.fromId(category.primaryCategoryId))
                    }
                    val subCatArray = pkgSubCategoryList.stream().map(f_2(11)).toArray { i: Int ->
                        arrayOfNulls<String>(
                            i
                        )
                    }
                    Logger.info(
                        "h",
                        "onPackageCategoryChanged : " + Arrays.toString(pkgList)
                    )
                    val categoryLookup =
                        AppStore.instance.loadCategoryTable(manager.context)
                    // This changes the shared registry in place: entries that match the
                    // category-table predicate are dropped, and then each remaining entry is
                    // handed to the consumer with the manager.
                    PackageRegistry.packages.removeIf(CategoryPredicate(categoryLookup, 1))
                    PackageRegistry.packages.forEach(CategoryConsumer(1, manager))
                    // Only timers that name one of the injected packages or one of their
                    // categories are touched.
                    for (observer in AppTimerRepository.getAllTimers(
                        manager.context
                    )) {
                        if (observer.containsAny(pkgList) || observer.containsAny(
                                subCatArray
                            )
                        ) {
                            // The timer's observers are first unregistered through the
                            // UsageStatsManager and then registered again through the manager, in
                            // that order.
                            AppTimerManager.unregisterObservers(
                                manager.context,
                                manager.context.getSystemService(
                                    Context.USAGE_STATS_SERVICE
                                ) as UsageStatsManager,
                                observer
                            )
                            manager.registerObservers(observer)
                        }
                    }
                }

                "com.samsung.android.forest.PACKAGE_ADDED" -> {
                    val uri = intent.data
                    if (uri != null) {
                        // For a package URI such as package:com.example.app, the scheme-specific
                        // part is the bare package name.
                        val pkgName = uri.schemeSpecificPart
                        AppTimerManager(ctx).onPackageAdded(ctx, pkgName)
                    }
                }

                "com.samsung.android.forest.PACKAGE_REMOVED" -> {
                    val uriRemoved = intent.data
                    if (uriRemoved != null) {
                        val pkgNameRemoved = uriRemoved.schemeSpecificPart
                        AppTimerManager(ctx).onPackageRemoved(ctx, pkgNameRemoved)
                    }
                }

                "com.samsung.android.forest.PACKAGE_EXCLUDED" -> {
                    val excludedAppsAdded = intent.getStringArrayListExtra("SETTINGS_ADDED_EXCLUDED_APPS")
                    val excludedAppsRemoved = intent.getStringArrayListExtra("SETTINGS_REMOVED_EXCLUDED_APPS")
                    // Both extras must be present. If either list is missing, the whole update is
                    // skipped, even when the other list has entries.
                    if (excludedAppsAdded != null && excludedAppsRemoved != null) {
                        val appTimerProver = AppTimerManager(ctx)
                        appTimerProver.updateExcludedApps(excludedAppsAdded.toTypedArray(), excludedAppsRemoved.toTypedArray())
                    }
                }

                "com.samsung.android.forest.APPTIMER_LIMIT_REACHED" -> {
                    val appTimerManager = AppTimerManager(ctx)
                    val observerId =
                        intent.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1)
                    // Observer ids are banded by range: below 1000 is limit reached, 1000 to 4999
                    // is one minute left, 5000 to 9999 is five minutes left, and 10000 and above
                    // is ten minutes left. For example, id 4200 gives
                    // APP_USAGE_LIMIT_1_MIN_REMAIN.
                    val limitType = when {
                        observerId < 1000 -> UsageLimitType.APP_USAGE_LIMIT_REACHED

                        observerId < 5000 -> UsageLimitType.APP_USAGE_LIMIT_1_MIN_REMAIN

                        observerId < 10000 -> UsageLimitType.APP_USAGE_LIMIT_5_MIN_REMAIN

                        else -> UsageLimitType.APP_USAGE_LIMIT_10_MIN_REMAIN
                    }
                    val managerContext = appTimerManager.context
                    val timer = TimerTypeResolver.resolve(managerContext, limitType)
                    // The resolved timer type maps the band-specific observer id back to the id of
                    // its owning timer, and the repository lookup uses that parent id.
                    val parentObserverId = timer.parentObserverId(observerId)
                    val appTimerInfo =
                        AppTimerManager.findTimerByObserverId(managerContext, parentObserverId)

                    // An id that matches no stored timer is ignored without any log.
                    if (appTimerInfo != null) {
                        // The event is handled only after today's initialization has run.
                        // Otherwise the timers are reset and this event is dropped, not handled
                        // afterwards.
                        if (appTimerManager.isInitializedToday()) {
                            Logger.info(
                                "h",
                                "handleAppUsage() :" + appTimerInfo.describe() + " type:" + timer.typeName() + " ObserverId:" + observerId + " ParentObserverId:" + parentObserverId
                            )
                            DebugLogger.write(managerContext, "type :" + timer.typeName())
                            timer.handle(intent, appTimerInfo)
                        } else {
                            appTimerManager.resetTimerIfNotInitializedToday()
                            Logger.info("h", "Timer not initialized today. resetTimerIfNotInitializedToday() called")
                        }
                    }
                }

                "com.samsung.android.forest.ACTION_APP_TIMER_NOTIFY_APP_INSTALLED" -> AppTimerNotifier().notifyAppInstalled(
                    baseContext,
                    intent
                )

                "com.samsung.android.forest.ACTION_APP_TIMER_NOTIFY_RESTORE" -> AppTimerNotifier().notifyRestore(
                    baseContext,
                    intent
                )
            }
        }
        this.stopSelf()

        return START_NOT_STICKY
    }
}
