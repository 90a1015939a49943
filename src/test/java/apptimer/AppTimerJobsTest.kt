package apptimer

import android.app.Activity
import android.app.Application
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.di4.AppComponent
import app.timer.AppTimerGroupRepository
import com.samsung.android.forest.DigitalWellbeingApplication
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.service.apptimer.AppTimerService
import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity
import java.time.Duration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The app timer jobs on the app's own graph, with Robolectric standing in for the system's usage
 * observers: a timer is set (stored, its limit and first reminder registered with the system),
 * the reminder fires (the service is asked for the warning), the limit fires (the block screen
 * opens and shows the timer), and time is added (the longer limit is registered).
 */
@RunWith(RobolectricTestRunner::class)
class AppTimerJobsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private val component: AppComponent
        get() = (app as DigitalWellbeingApplication).generatedComponent() as AppComponent

    private val usageStats get() = shadowOf(app.getSystemService(UsageStatsManager::class.java))

    /** The database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun setWarnBlockExtend() {
        // The privileged app may suspend packages, as the system grants it.
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        install(GAME)
        install(CHAT)
        val timers: AppTimerGroupRepository = component.createCatalogLoader()

        // Set: a 30-minute timer on the game with a reminder 5 minutes before the end, and a
        // 60-minute one on the chat app.
        val (id, chatId) = blocking {
            // Today's reset has run, so the observers' reports are acted on.
            timers.resetAppTimers()
            timer(timers, GAME, 30) to timer(timers, CHAT, 60)
        }
        val stored = blocking { timers.getAppTimerGroup(id) }
        assertNotNull("the timer is stored", stored)
        assertEquals(listOf(GAME), stored!!.appTimer.pkgs)

        val limit = usageStats.registeredAppUsageLimitObservers.single { it.observerId == id }
        assertEquals(Duration.ofMinutes(30), limit.timeLimit)
        assertEquals(listOf(GAME), limit.packageNames.toList())
        val reminderId = 5 * 1000 + id
        assertTrue(
            "the first reminder is registered",
            usageStats.registeredAppUsageObservers.any { it.observerId == reminderId },
        )

        // Warn: the reminder fires; the receiver hands it to the app timer service.
        usageStats.triggerRegisteredAppUsageObserver(reminderId, Duration.ofMinutes(25).toMillis())
        settle()
        val warning = nextService { it.action == "com.samsung.android.forest.APPTIMER_LIMIT_REACHED" }
        assertEquals(reminderId, warning.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1))
        Robolectric.buildService(AppTimerService::class.java, warning).create().startCommand(0, 1)
        settle()
        val shown = nextService { it.component?.className?.contains("Warning") == true }
        assertEquals(id, shown.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1))

        // Block: the limit fires; the block screen opens over the game and names the timer.
        usageStats.triggerRegisteredAppUsageLimitObserver(id, Duration.ofMinutes(30))
        settle()
        val block = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.action == "com.samsung.android.forest.OPEN_APPTIMER_SUSPEND" }
        assertEquals(id, block.getIntExtra("android.app.usage.extra.OBSERVER_ID", -1))
        block.component = ComponentName(app, AppTimerSuspendActivity::class.java)
        val screen = Robolectric.buildActivity(AppTimerSuspendActivity::class.java, block).setup()
        settle()
        val texts = texts(screen.get().window.decorView)
        println("apptimer: block screen ${texts}")
        assertTrue("the block screen shows text", texts.isNotEmpty())
        // Leaving the block screen pauses the game for the day; the chat app stays free and its
        // own limit stays in force.
        screen.pause()
        settle()
        assertTrue("the game is paused", app.packageManager.isPackageSuspended(GAME))
        assertTrue("the chat app is free", !app.packageManager.isPackageSuspended(CHAT))
        assertEquals(
            Duration.ofMinutes(60),
            usageStats.registeredAppUsageLimitObservers.single { it.observerId == chatId }.timeLimit,
        )

        // Extend: ten more minutes (no PIN asked); the longer limit is put in force.
        val extend = Intent("com.samsung.android.forest.APPTIMER_EXTEND_TIME")
            .setClassName(app, AppTimerService::class.java.name)
            .putExtra("android.app.usage.extra.OBSERVER_ID", id)
            .putExtra("extend_time", 10)
            .putExtra("extend_apptimer_pin_check", true)
        Robolectric.buildService(AppTimerService::class.java, extend).create().startCommand(0, 2)
        settle()
        val extended = blocking { timers.getAppTimerGroup(id) }!!
        assertEquals(10, extended.appTimer.extendedTimeLimitMinutes)
        val longer = usageStats.registeredAppUsageLimitObservers.single { it.observerId == id }
        assertEquals(Duration.ofMinutes(40), longer.timeLimit)
        assertTrue("the game is free again", !app.packageManager.isPackageSuspended(GAME))
    }

    /**
     * A 1-hour timer with the default reminders (10, 5 and 1 minutes before its end): the first is due
     * after 50 minutes of use, and each one reached has the warning name the minutes left and
     * registers the next, due after the minutes between the two.
     */
    @Test
    fun remindersComeInTurnBeforeTheLimit() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        install(GAME)
        val timers: AppTimerGroupRepository = component.createCatalogLoader()
        val id = blocking {
            timers.resetAppTimers()
            timers.saveAppTimerGroup(AppTimerGroupModel(AppTimerModel(pkgs = listOf(GAME)), listOf(AppTimerScheduleModel(timeLimit = 60))))
        }
        fun dueAfter(alarm: Int): Long =
            usageStats.registeredAppUsageObservers.single { it.observerId == alarm * 1000 + id }.let { it.timeUnit.toMinutes(it.timeLimit) }
        assertEquals(50L, dueAfter(10))

        for ((alarm, next) in listOf(10 to 5, 5 to 1)) {
            usageStats.triggerRegisteredAppUsageObserver(alarm * 1000 + id, Duration.ofMinutes(60L - alarm).toMillis())
            settle()
            val warning = nextService { it.action == "com.samsung.android.forest.APPTIMER_LIMIT_REACHED" }
            Robolectric.buildService(AppTimerService::class.java, warning).create().startCommand(0, 1)
            settle()
            val shown = nextService { it.component?.className?.contains("Warning") == true }
            assertEquals(
                app.resources.getQuantityString(com.samsung.android.forest.R.plurals.app_timer_warning_time, alarm, alarm),
                shown.getStringExtra("warning_title"),
            )
            assertEquals((alarm - next).toLong(), dueAfter(next))
        }
    }

    /**
     * After the date changes (the date worker the DATE_CHANGED broadcast enqueues), yesterday's extension is
     * dropped and the timer is put in force again with its own limit, its app released.
     */
    @Test
    fun dateChangeResetsTimers() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        install(GAME)
        val timers: AppTimerGroupRepository = component.createCatalogLoader()
        val yesterday = System.currentTimeMillis() - 24 * 60 * 60_000L
        val id = blocking {
            timers.resetAppTimers()
            val id = timer(timers, GAME, 30)
            val group = timers.getAppTimerGroup(id)!!
            // The extension was made yesterday, and the game was paused at its limit.
            timers.saveAppTimerGroup(group.copy(appTimer = group.appTimer.copy(extendedTimeLimitMinutes = 10, appTimerExtendedDate = yesterday)))
            timers.updatePause(id, true)
            id
        }
        assertTrue("the game is paused", app.packageManager.isPackageSuspended(GAME))

        // The work the system's DATE_CHANGED broadcast enqueues, built by the app's worker factory.
        val factory = (app as androidx.work.Configuration.Provider).workManagerConfiguration.workerFactory
        val executor = java.util.concurrent.Executors.newSingleThreadExecutor()
        val done = { androidx.work.impl.utils.futures.SettableFuture.create<Void>().apply { set(null) } }
        val params = androidx.work.WorkerParameters(
            java.util.UUID.randomUUID(), androidx.work.Data.EMPTY, emptyList(), androidx.work.WorkerParameters.RuntimeExtras(), 0, 0,
            executor, kotlinx.coroutines.Dispatchers.Default, androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor(executor),
            factory, { _, _, _ -> done() }, { _, _, _ -> done() },
        )
        val worker = factory.createWorker(app, "com.samsung.android.forest.worker.DateChangedWorker", params) as androidx.work.CoroutineWorker
        blocking { worker.doWork() }
        settle()

        val reset = blocking { timers.getAppTimerGroup(id) }!!
        assertEquals(0, reset.appTimer.extendedTimeLimitMinutes)
        assertTrue("the game is free", !app.packageManager.isPackageSuspended(GAME))
        assertEquals(
            Duration.ofMinutes(30),
            usageStats.registeredAppUsageLimitObservers.single { it.observerId == id }.timeLimit,
        )
    }

    /**
     * With a PIN set, adding time from the block screen asks for it: a wrong PIN is refused and
     * changes nothing, the right one adds the time.
     */
    @Test
    fun extendAsksForThePin() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        install(GAME)
        val timers: AppTimerGroupRepository = component.createCatalogLoader()
        val id = blocking {
            component.pinConfirmSettings().pinRepository.setPin("1234")
            timers.resetAppTimers()
            timer(timers, GAME, 30)
        }
        val extend = Intent("com.samsung.android.forest.APPTIMER_EXTEND_TIME")
            .setClassName(app, AppTimerService::class.java.name)
            .putExtra("android.app.usage.extra.OBSERVER_ID", id)
            .putExtra("extend_time", 10)
        Robolectric.buildService(AppTimerService::class.java, extend).create().startCommand(0, 1)
        settle()
        val confirmIntent = generateSequence { shadowOf(app).nextStartedActivity }
            .first { it.action == "com.samsung.android.forest.OPEN_LINK_TO_CONFIRM" }
        val confirm = Robolectric.buildActivity(activityClass(confirmIntent), confirmIntent).setup()
        settle()
        val pinIntent = shadowOf(confirm.get()).nextStartedActivityForResult.intent
        assertEquals("com.samsung.android.forest.OPEN_CONFIRM_PIN", pinIntent.action)
        val pinStart = Intent(pinIntent).setPackage(app.packageName)
        val pin = Robolectric.buildActivity(activityClass(pinStart), pinStart).setup()
        settle()

        enterPin(pin.get(), "0000")
        assertTrue("a wrong PIN is refused", !pin.get().isFinishing)
        assertEquals(0, blocking { timers.getAppTimerGroup(id) }!!.appTimer.extendedTimeLimitMinutes)

        enterPin(pin.get(), "1234")
        assertTrue("the right PIN is taken", pin.get().isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(pin.get()).resultCode)
        shadowOf(confirm.get()).receiveResult(pinIntent, Activity.RESULT_OK, shadowOf(pin.get()).resultIntent)
        settle()
        val extendAfterPin = nextService { it.action == "com.samsung.android.forest.APPTIMER_EXTEND_TIME" }
        Robolectric.buildService(AppTimerService::class.java, extendAfterPin).create().startCommand(0, 2)
        settle()
        assertEquals(10, blocking { timers.getAppTimerGroup(id) }!!.appTimer.extendedTimeLimitMinutes)
        assertEquals(
            Duration.ofMinutes(40),
            usageStats.registeredAppUsageLimitObservers.single { it.observerId == id }.timeLimit,
        )
    }

    /** Types [pin] into the PIN screen and taps its positive button. */
    private fun enterPin(activity: Activity, pin: String) {
        val field = findAll(activity.window.decorView).filterIsInstance<android.widget.EditText>().first()
        field.setText(pin)
        val fragment = (activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.fragments
            .filterIsInstance<com.samsung.android.forest.ui.settings.password.PasswordInputFragment>().first()
        fragment.handleMenuClick(com.samsung.android.forest.R.id.menu_positive)
        settle()
    }

    private fun findAll(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it)) } }.orEmpty())

    /** The activity the manifest names for [intent] (its action, in this app). */
    @Suppress("UNCHECKED_CAST")
    private fun activityClass(intent: Intent): Class<Activity> {
        val info = app.packageManager.queryIntentActivities(Intent(intent).setComponent(null).setPackage(app.packageName), 0)
            .firstOrNull()?.activityInfo ?: error("nothing answers $intent")
        intent.setClassName(app, info.targetActivity ?: info.name)
        return Class.forName(intent.component!!.className) as Class<Activity>
    }

    /** The list of timers shows each timer with its app's time used today. */
    @Test
    fun listShowsTimersWithTimeUsedToday() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        // The list's change animations end at once, as with the system's "remove animations".
        android.animation.ValueAnimator.setDurationScale(0f)
        val now = System.currentTimeMillis()
        for ((pkg, minutes) in listOf(GAME to 20, CHAT to 10)) {
            install(pkg)
            val start = now - (minutes + 1) * 60_000L
            usageStats.addEvent(event(pkg, start, android.app.usage.UsageEvents.Event.ACTIVITY_RESUMED))
            usageStats.addEvent(event(pkg, start + minutes * 60_000L, android.app.usage.UsageEvents.Event.ACTIVITY_PAUSED))
        }
        val timers: AppTimerGroupRepository = component.createCatalogLoader()
        blocking {
            timers.resetAppTimers()
            timer(timers, GAME, 30)
            timer(timers, CHAT, 60)
        }
        val intent = Intent("com.samsung.android.forest.OPEN_APPTIMER")
        val list = Robolectric.buildActivity(activityClass(intent), intent).setup()
        settle()
        val texts = texts(list.get().window.decorView)
        println("apptimer: list $texts")
        // The game used 20 of its 30 minutes today, the chat app 10 of its 60.
        assertEquals("each timer is listed once: $texts", 1, texts.count { it == "game" })
        assertEquals("10 min left", texts[texts.indexOf("game") + 1])
        assertEquals("50 min left", texts[texts.indexOf("chat") + 1])
    }

    private fun event(pkg: String, at: Long, type: Int): android.app.usage.UsageEvents.Event =
        org.robolectric.shadows.ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build()

    /** Sets a timer of [minutes] on [pkg] (a reminder 5 minutes before its end); answers its id. */
    private suspend fun timer(timers: AppTimerGroupRepository, pkg: String, minutes: Int): Int =
        timers.saveAppTimerGroup(
            AppTimerGroupModel(
                AppTimerModel(pkgs = listOf(pkg), timerName = pkg.substringAfterLast('.'), alarmList = listOf(5)),
                listOf(AppTimerScheduleModel(timeLimit = minutes)),
            )
        )

    private fun <T> blocking(block: suspend () -> T): T = runBlocking { withTimeout(20_000) { block() } }

    private fun nextService(match: (Intent) -> Boolean): Intent =
        generateSequence { shadowOf(app).nextStartedService }.first(match)

    /** Runs the main looper, letting work on other threads come back to it. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(30) {
            looper.idle()
            Thread.sleep(100)
        }
        looper.idle()
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return listOfNotNull(own) + children
    }

    /** Installs a launchable app, as the system reports one. */
    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        val label = pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() }
        val appInfo = ApplicationInfo().apply {
            packageName = pkg
            name = label
            nonLocalizedLabel = label
            flags = ApplicationInfo.FLAG_INSTALLED
            enabled = true
        }
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = appInfo
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(
            launcher,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
    }

    private companion object {
        const val GAME = "com.example.game"
        const val CHAT = "com.example.chat"
    }
}
