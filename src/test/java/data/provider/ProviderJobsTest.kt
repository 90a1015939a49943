/*
 * Exercises the app's content providers and its policy worker the way another app reaches them:
 * each test seeds state through usage events, installed packages, repositories from the app's
 * dependency component or the policy agent's provider, then calls or queries a provider URI and
 * checks the returned Bundle or cursor rows. Provider calls and repository writes go through
 * onBinderThread, so they run off the main thread while the Robolectric main looper keeps being
 * idled. The worker is built by the application's own worker factory and run directly through
 * runWorker. Every requested permission is granted before each test, and the database singleton is
 * cleared once for the class.
 */
package data.provider

import android.app.AppOpsManager
import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.di4.AppComponent
import app.persistence.FocusModeKey
import app.persistence.PersistenceDataSource
import app.persistence.UsagePermissionType
import app.persistence.VolumeMonitorKey
import com.google.gson.JsonParser
import com.samsung.android.forest.DigitalWellbeingApplication
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.worker.ScpmWorker
import java.time.Duration
import java.util.UUID
import java.util.concurrent.Executors
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import repository.AppTimerRepository
import repository.ExcludedPkgsRepository
import repository.SettingsRepository

/**
 * The app's providers as other apps reach them through the manifest (calls and queries on a
 * binder thread): the usage provider's getScreenTime with its permission check and input errors,
 * the database provider's stored timers and excluded apps, the settings-search provider's
 * indexable settings, and the category policy read from the policy agent (update, and registering
 * again when the agent's data is cleared).
 */
@RunWith(RobolectricTestRunner::class)
class ProviderJobsTest {

    /**
     * Read on each use rather than stored, since Robolectric creates the application per test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Cast to the application class to reach its generated component, whose providers hand out the
     * repositories and data source that tests write through.
     */
    private val component: AppComponent
        get() = (app as DigitalWellbeingApplication).generatedComponent() as AppComponent

    /** The app ships as a privileged system app: it holds what its manifest requests (SUSPEND_APPS …). */
    @Before
    fun grantRequestedPermissions() {
        // requestedPermissions is null for a package that requests none, hence orEmpty before
        // spreading the array.
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
    }

    @Test
    fun screenTimeIsTheUsageTheSystemReported() {
        // Three hours back, so both windows end before now: Mail runs from start for 30 minutes
        // and Maps from start plus one hour for 15 minutes, all inside the one queried range.
        val start = System.currentTimeMillis() - 3 * HOUR
        use(MAIL, start, 30)
        use(MAPS, start + HOUR, 15)

        // The request is a JSON object with one range from start to now, passed as a string under
        // key_input.
        val reply = getScreenTime("""{"ranges":[{"start":$start,"end":${System.currentTimeMillis()}}]}""")

        // result_code 0 marks success, and result_message carries the JSON reply as text.
        assertEquals(0, reply.getInt("result_code"))
        val json = JsonParser.parseString(reply.getCharSequence("result_message").toString()).asJsonObject
        // 30 + 15 minutes is 2_700_000 ms. An app's usage comes as an array of entries, so per-app
        // checks sum their screenTime values.
        assertEquals(45 * MINUTE, json["totalScreenTime"].asLong)
        val apps = json["appUsage"].asJsonObject
        assertEquals(30 * MINUTE, apps[MAIL].asJsonArray.sumOf { it.asJsonObject["screenTime"].asLong })
        assertEquals(15 * MINUTE, apps[MAPS].asJsonArray.sumOf { it.asJsonObject["screenTime"].asLong })
    }

    @Test
    fun screenTimeIsRefusedWithoutUsageAccessAndBadInputGetsItsError() {
        val now = System.currentTimeMillis()
        // Each failing call must report result_code 1, and its message object is reduced to "code:
        // message" for compact comparisons.
        fun error(input: String) = getScreenTime(input).let {
            assertEquals(1, it.getInt("result_code"))
            JsonParser.parseString(it.getCharSequence("result_message").toString()).asJsonObject.let { e ->
                e["code"].asString + ": " + e["message"].asString
            }
        }
        // Truncated JSON, which cannot be parsed at all.
        assertEquals("INVALID_INPUT: Malformed request JSON", error("{ranges:[{start:"))
        assertEquals("INVALID_INPUT: At least one time range is required", error("""{"ranges":[]}"""))
        // An end one millisecond before its start.
        assertEquals("INVALID_INPUT: Range start must be before end", error("""{"ranges":[{"start":$now,"end":${now - 1}}]}"""))
        // The range is valid here, so only outputInterval 3, above the accepted 0 to 2, can
        // trigger the error.
        assertEquals(
            "INVALID_INPUT: outputInterval must be 0-2",
            error("""{"ranges":[{"start":${now - 1},"end":$now}],"outputInterval":3}"""),
        )

        // Usage access is withdrawn through app ops for this uid only after the input checks, so
        // the final request is valid input and fails on permission alone.
        app.getSystemService(AppOpsManager::class.java)
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_IGNORED)
        assertEquals(
            "PERMISSION_DENIED: Digital Wellbeing has no usage permission",
            error("""{"ranges":[{"start":${now - 1},"end":$now}]}"""),
        )
    }

    @Test
    fun databaseProviderReturnsTheStoredTimersAndExcludedApps() {
        // Both packages are installed first so the stored timer and the exclusion refer to
        // existing apps.
        install(MAIL)
        install(MAPS)
        // The writes are suspend calls, run blocking on a thread apart from the main looper.
        onBinderThread {
            runBlocking {
                (component.appTimerRepositoryProvider.get() as AppTimerRepository).setAppTimer(
                    AppTimerGroupModel(AppTimerModel(pkgs = listOf(MAIL), timerName = "Mail"), listOf(AppTimerScheduleModel(timeLimit = 30))),
                )
                (component.excludedPkgsRepositoryProvider.get() as ExcludedPkgsRepository)
                    .setExcludedPkgs(ExcludedPkgsModel(setOf(MAPS)))
            }
        }

        val timers = query("content://com.samsung.android.forest.db/apptimer_table")
        // The rows are passed as the assertion message so a failure shows what the provider
        // returned.
        assertEquals(timers.toString(), listOf(MAIL), timers.map { it["package_name"] })
        val excluded = query("content://com.samsung.android.forest.db/settingsExcludedApp")
        // Every column of every row is scanned for MAPS, so the check does not depend on the
        // column's name.
        assertEquals(listOf(MAPS), excluded.flatMap { row -> row.values.filter { it == MAPS } })
    }

    @Test
    fun databaseProviderAnswersOnlyTheAskedFeaturesSettingsForTheCallersSelection() {
        onBinderThread {
            runBlocking {
                val settings = component.persistenceDataSourceProvider.get() as PersistenceDataSource
                // One key of the focus-mode feature and one of the volume monitor are set, so both
                // feature stores hold a value.
                settings.write(FocusModeKey.IS_FOCUS_MODE_TIMER_ON, true)
                settings.write(VolumeMonitorKey.IS_ON, true)
            }
        }
        // The path names the feature and the selection asks for two names; distinct collapses the
        // rows' feature values, so any row from another feature would show up as a second entry.
        val rows = query("content://com.samsung.android.forest.db/focus_mode", "name = ? OR name = ?", "is_focus_mode_timer_on", "is_on")
        assertEquals(rows.toString(), listOf("focus_mode"), rows.map { it["feature"] }.distinct())
    }

    @Test
    fun searchProviderIndexesTheSettingsOnlyOnceTheFeaturesAreOn() {
        val search = "content://com.samsung.android.forest.search/settings"
        // The raw indexables must contain both the app timer key and the main setting key.
        val raw = query("$search/indexables_raw").map { it["key"] }
        assertTrue(raw.toString(), "key_wellbeing_app_timer" in raw && "key_main_setting" in raw)
        // Exactly two XML resources are indexed.
        assertEquals(2, query("$search/indexables_xml_res").size)
        // A fresh install: the app's features are off until it is first started.
        assertTrue("key_wellbeing_app_timer" in query("$search/non_indexables_key").map { it["key"] })

        onBinderThread {
            // Turning every internal feature on is what lifts the keys out of the non-indexable
            // list.
            runBlocking { (component.settingsRepositoryProvider.get() as SettingsRepository).setEnabledAllInternalFeatures(true) }
        }
        val hidden = query("$search/non_indexables_key").map { it["key"] }
        // Neither key may remain hidden once the features are on.
        assertFalse(hidden.toString(), "key_wellbeing_app_timer" in hidden || "key_main_setting" in hidden)
        // The test menu stays hidden outside test mode.
        assertTrue(hidden.toString(), "key_test_menu" in hidden)
    }

    @Test
    fun policyUpdateSetsTheCategoriesOfThePolicyFile() {
        // Two apps with categories 4 and 6, the values the worker later has to store.
        publishPolicy("""<policy><app pkgName="$MAIL" categoryId="4"/><app pkgName="$MAPS" categoryId="6"/></policy>""")

        // setPackage limits the broadcast to this app, and idling the main looper lets its
        // receiver run and enqueue the work.
        app.sendBroadcast(Intent(UPDATE).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        // get blocks on WorkManager's future until the list of work tagged with the worker's class
        // name is read.
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(ScpmWorker::class.java.name).get()
        // Queued at once; WorkManager's own executor may already have picked it up.
        val queuedOrStarted = setOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING)
        // An update is queued with no initial delay.
        assertTrue(queued.toString(), queued.any { it.state in queuedOrStarted && it.initialDelayMillis == 0L })

        // The queued work, as WorkManager runs it.
        assertEquals(mapOf(MAIL to "4", MAPS to "6"), categoriesAfterUpdate(MAIL, MAPS))
    }

    @Test
    fun policyUpdateSetsTheCategoriesOfAPolicyFileWithBlankLinesAndWrappedTags() {
        // Apps of their own (the class shares one database): apart by a blank line, one tag wrapped before an attribute.
        val (news, notes, music) = listOf("com.example.news", "com.example.notes", "com.example.music")
        // A blank line separates two app tags, and the last tag breaks before its pkgName
        // attribute.
        publishPolicy("<policy>\n<app pkgName=\"$news\" categoryId=\"2\"/>\n\n" +
            "<app pkgName=\"$notes\" categoryId=\"7\"/>\n<app\npkgName=\"$music\" categoryId=\"5\"/>\n</policy>")

        assertEquals(mapOf(news to "2", notes to "7", music to "5"), categoriesAfterUpdate(news, notes, music))
    }

    /** The policy agent, installed, holds [policy] as the app's category file. */
    private fun publishPolicy(policy: String) {
        // The agent must be installed before the resolver can route the publish call to its
        // authority.
        installPolicyAgent()
        // The policy text is published under the category data name for this app's package, where
        // the worker reads it.
        app.contentResolver.call(
            Uri.parse("content://$POLICY_AGENT"), "publish", "DWB_CATEGORY_DATA",
            Bundle().apply { putString("package", app.packageName); putString("data", policy) },
        )
    }

    /** Runs the policy update as WorkManager runs it; the categories it left for [pkgs]. */
    private fun categoriesAfterUpdate(vararg pkgs: String): Map<String?, String?> {
        // The worker is told which action to perform through key_action_scpm in its input data.
        val result = onBinderThread { runWorker(Data.Builder().putString("key_action_scpm", UPDATE).build()) }
        // Any failure or retry of the worker stops the test here.
        assertEquals(ListenableWorker.Result.success(), result)
        // Filtered to the asked packages, since the class shares one database and foundPackages
        // can hold packages from other tests.
        return query("content://com.samsung.android.forest.db/foundPackages")
            .associate { it["name"] to it["categoryId"] }.filterKeys { it in pkgs }
    }

    @Test
    fun clearedPolicyDataRegistersTheAppWithThePolicyAgentAgain() {
        val agent = Uri.parse("content://$POLICY_AGENT")
        installPolicyAgent()

        // The clear-data broadcast goes only to this app, and idling the main looper runs its
        // receiver.
        app.sendBroadcast(Intent(CLEAR_DATA).setPackage(app.packageName))
        shadowOf(Looper.getMainLooper()).idle()
        val queued = WorkManager.getInstance(app).getWorkInfosByTag(ScpmWorker::class.java.name).get()
        // Unlike an update, this work waits one minute (60_000 ms) before it may start, so it must
        // still be ENQUEUED.
        assertTrue(queued.toString(), queued.any { it.state == WorkInfo.State.ENQUEUED && it.initialDelayMillis == MINUTE })

        // The queued work, a minute later.
        val result = onBinderThread { runWorker(Data.Builder().putString("key_action_scpm", CLEAR_DATA).build()) }
        assertEquals(ListenableWorker.Result.success(), result)
        // Registering stores a token under SPC_TOKEN, read back from the data source off the main
        // thread.
        val token = onBinderThread {
            runBlocking { (component.persistenceDataSourceProvider.get() as PersistenceDataSource).loadValue<String>(UsagePermissionType.SPC_TOKEN) }
        }
        // An empty token would mean the worker finished without registering.
        assertTrue(token.isNotEmpty())
        // The agent answers result 1 only for a token it issued, which ties the stored token to
        // this agent.
        val answer = app.contentResolver.call(agent, "initialize", "YOUR_SCPM_APP_ID", Bundle().apply { putString("token", token) })!!
        assertEquals("the agent knows the app by the stored token", 1, answer.getInt("result"))
    }

    /** The policy agent, another app: its provider as that app publishes it. */
    private fun installPolicyAgent() {
        // Described as an exported provider of a separate package, so calls to it go through the
        // resolver as calls to another app would.
        val info = ProviderInfo().apply {
            name = scpm.PolicyAgentProvider::class.java.name
            authority = POLICY_AGENT
            packageName = POLICY_AGENT
            exported = true
            applicationInfo = ApplicationInfo().apply { packageName = POLICY_AGENT }
        }
        // The package manager must know the provider before create, so the authority resolves to
        // the instance built next.
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        Robolectric.buildContentProvider(scpm.PolicyAgentProvider::class.java).create(info)
    }

    /**
     * The usage provider is addressed by authority; a null reply fails the test at once through
     * !!.
     */
    private fun getScreenTime(input: String): Bundle = onBinderThread {
        app.contentResolver.call(
            "com.samsung.android.forest.usage", "getScreenTime", null, Bundle().apply { putString("key_input", input) },
        )!!
    }

    /**
     * With no arguments, arrayOf(*args) is an empty array. generateSequence ends at the first
     * null, that is, when moveToNext returns false, and each row maps every column name to its
     * value read as a string; use closes the cursor.
     */
    private fun query(uri: String, selection: String? = null, vararg args: String): List<Map<String, String?>> = onBinderThread {
        app.contentResolver.query(Uri.parse(uri), null, selection, arrayOf(*args), null)!!.use { c ->
            generateSequence { if (c.moveToNext()) c.columnNames.associateWith { c.getString(c.getColumnIndexOrThrow(it)) } else null }.toList()
        }
    }

    private fun runWorker(input: Data): ListenableWorker.Result {
        // The application's own factory creates the worker, so it gets the same injected
        // dependencies as under WorkManager.
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        // One thread serves as both the background executor and the task executor, and it is shut
        // down after doWork returns.
        val executor = Executors.newSingleThreadExecutor()
        // Already-completed futures, so the progress and foreground updaters return at once
        // without a running WorkManager.
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        // A random id, the given input, no tags, run attempt 0 and generation 0, then the
        // executors, the factory and both updaters.
        val params = WorkerParameters(
            UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory,
            { _, _, _ -> done() }, { _, _, _ -> done() },
        )
        // Cast to CoroutineWorker so its suspend doWork can be awaited directly instead of through
        // startWork.
        val worker = factory.createWorker(app, ScpmWorker::class.java.name, params) as CoroutineWorker
        return runBlocking { worker.doWork() }.also { executor.shutdown() }
    }

    /** Runs [work] off the main thread, as a binder thread would, while the main looper keeps running. */
    private fun <T> onBinderThread(work: () -> T): T {
        // Stays null until work returns or throws; runCatching keeps the exception to rethrow on
        // the caller's thread.
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(work) }.apply { start() }
        // One minute at most, after which the wait stops even if the thread is still running.
        val deadline = System.currentTimeMillis() + 60_000
        while (thread.isAlive && System.currentTimeMillis() < deadline) {
            // Tasks the work posts to the main thread only run while the test thread idles the
            // looper, so each 10 ms round idles it, then waits up to 10 ms on the thread.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            thread.join(10)
        }
        // A null result here means the deadline passed, which fails with the message; an exception
        // thrown by work is rethrown by getOrThrow.
        return checkNotNull(result) { "no answer within a minute" }.getOrThrow()
    }

    /** The system's usage records: [pkg] in the foreground from [start] for [minutes]. */
    private fun use(pkg: String, start: Long, minutes: Long) {
        // Installed first so the usage belongs to a known, launchable app.
        install(pkg)
        val usage = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // A resumed event at start and a paused one minutes later; for 30 minutes the pause comes
        // 1_800_000 ms after start.
        for ((at, type) in listOf(start to UsageEvents.Event.ACTIVITY_RESUMED, start + minutes * MINUTE to UsageEvents.Event.ACTIVITY_PAUSED)) {
            usage.addEvent(
                ShadowUsageStatsManager.EventBuilder.buildEvent()
                    .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build(),
            )
        }
    }

    /**
     * Installs pkg as an enabled, installed app with one launcher activity, so it is listed among
     * launchable apps.
     */
    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = ApplicationInfo.FLAG_INSTALLED; enabled = true }
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        // The activity is added before its intent filter, which attaches to that component.
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private companion object {
        const val MAIL = "com.example.mail"
        const val MAPS = "com.example.maps"
        /**
         * Milliseconds, so HOUR is 3_600_000.
         */
        const val MINUTE = 60_000L
        const val HOUR = 60 * MINUTE
        const val POLICY_AGENT = "com.samsung.android.scpm.policy"
        const val CLEAR_DATA = "com.samsung.android.scpm.policy.CLEAR_DATA"
        /**
         * Both actions are sent to this app as broadcasts and also passed to the worker as its
         * key_action_scpm input.
         */
        const val UPDATE = "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA"

        /** The app keeps one database per process and tests share the process: these start on a new one. */
        @BeforeClass
        @JvmStatic
        fun newDatabase() = DwbDatabase.clearInstance()
    }
}
