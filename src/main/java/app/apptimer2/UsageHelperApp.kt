package app.apptimer2

import android.content.Context
import android.content.pm.PackageManager
import android.os.SystemClock
import android.os.UserHandle
import androidx.appcompat.widget.SearchView
import app.datetime.Moment
import app.logging.HasLogTag
import app.logging2.LogHelper
import app.pkg.usecase.VisiblePkgFlowUseCase
import app.registry.ContentUtils
import app.restore.AppTimerRestoreDataHandler
import app.restore.ExcludeAppsRestoreDataHandler
import app.restriction2.AppRatingEligibility
import app.timer.AppTimerGroupRepository
import app.timer.GetAppTimerListUseCase
import app.timer.SubheaderViewFactory
import app.usage.flow.UsageTimelineUseCase
import app.forest.usecase.PinUseCase
import app.push.PushManager
import com.google.android.gms.tasks.OnFailureListener
import com.samsung.android.forest.domain.model.goal.GoalModel
import com.samsung.android.forest.domain.model.goal.GoalUsageModel
import com.samsung.android.forest.domain.model.pkg.PkgCategoryChange
import com.samsung.android.forest.domain.model.usage.UsageEventModel
import com.samsung.android.forest.domain.model.usage.WeeklyDeviceUsageModel
import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import com.samsung.android.forest.ui.view.AppListSearchView
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import repository.GoalRepository
import repository.PkgCategoryRepository
import repository.VelmelinStateProvider
import repository.WalkingEventRepository
import kotlin.random.Random

/**
 * The app's part of the R8-merged UsageHelper. The merged class (UsageHelper.kt, kept out of the
 * build) also carried kotlin-reflect annotation loading, WorkManager, Glide, emoji2, Compose and
 * analytics-SDK internals that only library copies create; the app roles are here.
 *
 * One type serves many roles chosen by the constructor and recorded in kind. Each method casts
 * target and model to the types its constructor stored, so calling a method on an instance built
 * by another constructor throws ClassCastException.
 *
 * kind 4: FCM token failure listener (target PushManager, model Context); kind 7 and 8: view holders
 * (target and model are the views); kind 15: restore after all apps are installed; kind 16:
 * per-user PackageManager cache; kind 18: walking and Velmelin state; kind 21: weekly goal usage;
 * kind 23: app search query listener (target the search view, model the fragment); kind 27: dummy
 * usage events for the test menu.
 */
class UsageHelper : HasLogTag, OnFailureListener, SearchView.OnQueryTextListener {
    @JvmField
    val kind: Int

    @JvmField
    val target: Any?

    @JvmField
    var model: Any? = null

    constructor(kind: Int, target: Any?, model: Any?) {
        this.kind = kind
        this.target = target
        this.model = model
    }

    /**
     * Same fields as the primary constructor, but the arguments come model first, then target.
     */
    constructor(kind: Int, model: Any?, target: Any?, swapped: Boolean) {
        this.kind = kind
        this.model = model
        this.target = target
    }

    constructor(walkingRepository: WalkingEventRepository, velmelinStateRepository: VelmelinStateProvider) {
        kind = 18
        target = walkingRepository
        model = velmelinStateRepository
    }

    constructor(
        appTimerRestoreDataHandler: AppTimerRestoreDataHandler,
        excludeAppsRestoreDataHandler: ExcludeAppsRestoreDataHandler
    ) {
        kind = 15
        target = appTimerRestoreDataHandler
        model = excludeAppsRestoreDataHandler
    }

    constructor(usageTimelineUseCase: UsageTimelineUseCase, goalRepository: GoalRepository) {
        kind = 21
        target = usageTimelineUseCase
        model = goalRepository
    }

    constructor(getUsagePkgUseCase: VisiblePkgFlowUseCase, pkgCategoryRepository: PkgCategoryRepository) {
        kind = 27
        target = getUsagePkgUseCase
        model = pkgCategoryRepository
    }

    constructor(context: Context) {
        kind = 16
        target = context
        model = HashMap<Int, Any?>()
    }

    /**
     * Picks up to 5 distinct names and repeats each 1 to 5 times, since nextInt's upper bound is
     * exclusive. Picking from the result favors the repeated names. For example, {a, b} can give
     * [b, b, b, a]. An empty set gives an empty list.
     */
    fun buildRandomSample(pkgNames: Set<String>): ArrayList<String> {
        val usablePkgs = pkgNames.toMutableList()
        usablePkgs.shuffle()
        val usagePkgs = ArrayList<String>()
        for (name in usablePkgs.take(5)) {
            val count = Random.nextInt(1, 6)
            usagePkgs += List(count) { name }
        }
        return usagePkgs
    }

    /**
     * Builds synthetic usage events from midnight 28 days ago up to now. pkgNames.random() throws
     * NoSuchElementException when there are no package names.
     */
    suspend fun generateTestEvents(): List<UsageEventModel> {
        // 30 000 ms, so longUsageTime is 60 000 ms and shortUsageTime is 10 000 ms.
        val usageTime = 30000L
        val longUsageTime = 2 * usageTime
        val shortUsageTime = usageTime / 3
        val switchRate = 5
        val pkgNames = (target as VisiblePkgFlowUseCase).visiblePkgsForMyDevice().first().getPkgNames()
        val systemPkgName = "android"
        (model as PkgCategoryRepository).getOrInsertPkgCategoryByName(systemPkgName)

        val end = Moment(System.currentTimeMillis())
        var currentTime = end.plusDays2(-28).withTime(0, 0)
        // Seeded from elapsedRealtime, so each run yields a different sequence.
        val random = Random(SystemClock.elapsedRealtime())

        fun addUsageEvent(
            events: ArrayList<UsageEventModel>,
            time: Moment,
            instanceId: Int,
            kind: Int,
            packageName: String
        ) {
            events.add(UsageEventModel(time, instanceId, kind, packageName))
        }

        // Adds a random 0 to maxSkip - 1 ms, so maxSkip must be positive. With the default
        // maxSkip, each step is below 30 s.
        fun advanceTime(clampToEnd: Boolean = false, maxSkip: Long = usageTime) {
            currentTime = currentTime.plusMillis(random.nextLong(0L, maxSkip))

            // 時間を進めた結果、終了時間を過ぎてしまったら、直前の時間に強制的に戻す
            if (clampToEnd && currentTime.compareInstant(end) >= 0) {
                // Keeps the closing event of a pair strictly before end. The loop then stops after
                // the next unclamped advance passes end.
                currentTime = end.plusMillis(-1L)
            }
        }

        val usagePkgs = buildRandomSample(pkgNames)
        val nonUsagePkgs = buildRandomSample(pkgNames)
        val events = ArrayList<UsageEventModel>()
        var usagePkgName = pkgNames.random()
        var nonUsagePkgName = pkgNames.random()

        while (currentTime.compareInstant(end) < 0) {
            // dice 0 (1%) gives the 26/27 pair, 1 to 9 (9%) the 17/18 pair, 10 to 29 (20%) a
            // single 12 event, and 30 to 99 (70%) the 1/2/23 sequence.
            val dice = random.nextInt(0, 100)
            if (dice == 0) {
                addUsageEvent(events, currentTime, -1, 26, systemPkgName)
                advanceTime(clampToEnd = true)
                addUsageEvent(events, currentTime, -1, 27, systemPkgName)
            } else if (dice < 10) {
                addUsageEvent(events, currentTime, -1, 17, systemPkgName)
                advanceTime(clampToEnd = true)
                addUsageEvent(events, currentTime, -1, 18, systemPkgName)
            } else if (dice < 30) {
                // With switchRate 5, the package changes on about 1 turn in 5. Half of the
                // switches draw from the weighted sample and half from all package names.
                if (random.nextInt(0, switchRate) == 0) {
                    nonUsagePkgName = if (random.nextBoolean()) {
                        nonUsagePkgs.random()
                    } else {
                        pkgNames.random()
                    }
                }
                addUsageEvent(events, currentTime, -1, 12, nonUsagePkgName)
            } else {
                if (random.nextInt(0, switchRate) == 0) {
                    usagePkgName = if (random.nextBoolean()) {
                        usagePkgs.random()
                    } else {
                        pkgNames.random()
                    }
                }
                // The three-event sequence uses a fixed instance id, while every other event uses
                // -1.
                addUsageEvent(events, currentTime, 1234567, 1, usagePkgName)
                // The gaps are below 60 s and then below 10 s, each clamped before end.
                advanceTime(true, longUsageTime)
                addUsageEvent(events, currentTime, 1234567, 2, usagePkgName)
                advanceTime(true, shortUsageTime)
                addUsageEvent(events, currentTime, 1234567, 23, usagePkgName)
            }
            advanceTime()
        }
        LogHelper.d("test", "event size : ${events.size}")
        return events
    }

    /**
     * Caches one PackageManager per user id. If the per-user package context cannot be created,
     * the app's own PackageManager is used instead.
     */
    fun getPackageManagerForUser(userId: Int, appName: String): PackageManager {
        val localContext = target as Context
        @Suppress("UNCHECKED_CAST")
        val userToPackageManager = model as HashMap<Int, Any?>
        var userPackageManager = userToPackageManager[userId]
        if (userPackageManager != null)
            return userPackageManager as PackageManager
        try {
            // A null context fails with NullPointerException and takes the fallback below.
            val ctx = ContentUtils.createPackageContextAsUser(localContext, appName, UserHandle.getUserHandleForUid(userId * 100000))
            userPackageManager = ctx!!.packageManager
        } catch (e: NoSuchMethodError) {
            userPackageManager = localContext.packageManager
        } catch (e: IllegalAccessError) {
            userPackageManager = localContext.packageManager
        } catch (e: InstantiationError) {
            userPackageManager = localContext.packageManager
        } catch (e: RuntimeException) {
            userPackageManager = localContext.packageManager
        }

        // The fallback is cached as well, so a failed user is not retried on later calls.
        userToPackageManager[userId] = userPackageManager
        return userPackageManager as PackageManager
    }

    /**
     * The week of usage from date joined with every stored goal: one goal usage per day, each
     * day judged against the goal in force on it.
     */
    fun createSummaryState(date: Moment): Flow<List<GoalUsageModel>> {
        val essentialStates = (target as UsageTimelineUseCase).observeUsageOn(date)
        val all = (model as GoalRepository).getAllGoals()
        @Suppress("UNCHECKED_CAST")
        return combine(
            essentialStates, all,
            SubheaderViewFactory(3, 3, null) as suspend (WeeklyDeviceUsageModel, List<GoalModel>) -> List<GoalUsageModel>
        )
    }

    /**
     * kind 15 restores excluded apps before app timers, both from empty maps. Every other kind
     * treats target as the SPC PIN check and returns true if an SPC PIN is available or a
     * non-empty PIN is stored.
     */
    suspend fun invoke(): Any {
        when (kind) {
            15 -> {
                (model as ExcludeAppsRestoreDataHandler).receiveExternalEvent(emptyMap())
                (target as AppTimerRestoreDataHandler).receiveExternalEvent(emptyMap())
                return Unit
            }
            else -> {
                if ((target as AppRatingEligibility).check()) {
                    return true
                }
                return (model as PinUseCase).repository.getPin().length > 0
            }
        }
    }

    /**
     * Collecting both the previous and the new category updates groups that an app left as well as
     * ones it joined. A group is also updated when it lists a changed package by name. Empty
     * values update nothing.
     */
    suspend fun updateAffectedAppTimerGroups(values: ArrayList<PkgCategoryChange>) {
        val changedCategories = values.flatMap { listOf(it.prevCategory, it.newCategory) }.toSet()
        val groups = (target as GetAppTimerListUseCase).getAppTimerList().first()
        val affectedGroups = groups.filter { group ->
            group.appTimer.categories.any { it in changedCategories } ||
                group.appTimer.pkgs.any { pkg -> values.map { it.pkgName }.contains(pkg) }
        }
        for (group in affectedGroups) {
            (model as AppTimerGroupRepository).updateAppTimerGroup(group)
        }
    }

    /**
     * kind 23: the query goes to the summary list's view model, which filters the list by it.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        (model as AllSummaryListFragment).getViewModel().searchQuery.value = newText
        return true
    }

    /**
     * kind 23: submitting only hides the keyboard; the list already follows the typed query.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        (target as AppListSearchView).clearFocus()
        return true
    }

    override fun getLogTag(): String {
        return "PackageManagerHelperImpl"
    }

    /**
     * kind 4: a failed FCM token fetch is reported to the push manager as SMP_0001.
     */
    override fun onFailure(e: Exception) {
        (target as PushManager).onPushRegistrationFailed(
            model as Context, "fcm", "SMP_0001", e.javaClass.simpleName + ":" + e.message
        )
    }
}
