package bnr

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Bundle
import android.os.Looper
import app.bnr.BnrItem
import app.datetime.DateHelper
import app.datetime.Moment
import app.di4.AppComponent
import app.restore.WidgetSettingRestoreDataHandler
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.domain.model.device.DeviceSerial
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.AppTimerRepository
import repository.ExcludedPkgsRepository
import repository.GoalRepository
import repository.WeeklyReportNotificationRepository
import java.time.Duration

/**
 * Backup and restore through the episode provider, as the backup app calls it: a backup's values
 * are restored on a new device, the app timers and excluded apps once the system reports the
 * restore finished, and a backup of that device gives the same values again.
 */
@RunWith(RobolectricTestRunner::class)
class BackupRestoreTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun backedUpSettingsAreRestoredAndBackedUpAgain() {
        // The privileged app may suspend packages, as the system grants it.
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        install(MAIL)
        install(GAME)
        // Usage access has been checked, as the app's first screen leaves it (the goal is restored only then).
        runBlocking { component.createLeaseLimiter().createFlow(true).first() }
        // Two timers (Mail 30 minutes, Game 60), the game excluded, a 2-hour goal, no weekly notification;
        // packages travel as indexes of the backup's package table.
        val timers = listOf("0", "1").mapIndexed { i, pkg ->
            listOf(pkg, 30 * (i + 1), i + 1, 0, 0, 0, 127, i + 1, "", -9649590, "app_timer_icon_00", 1, "1, 5, 10").joinToString("\u0019")
        }.joinToString("\u0018")
        val backup = mapOf(TIMERS to timers, EXCLUDED to BnrItem.zipToBase64("1\u0019"), GOAL to "7200000", WEEKLY to "false")

        val results = setValues("2.0.7", backup.toList())
        assertEquals(backup.keys.associateWith { "RESULT_OK" }, results)
        app.sendBroadcast(Intent("com.samsung.android.intent.action.REQUEST_COOLDOWN_INSTALL_OFF").setPackage(app.packageName))
        // The receiver restores on a background thread: settle until both timers are in.
        val timerRepository = component.appTimerRepositoryProvider.get() as AppTimerRepository
        var restored = emptyMap<String, Int>()
        for (round in 0 until 10) {
            settle()
            restored = runBlocking { timerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first() }
                .associate { it.appTimer.pkgs.single() to it.schedules.single().timeLimit }
            if (restored.size == 2) break
        }
        assertEquals(mapOf(MAIL to 30, GAME to 60), restored)
        assertEquals(setOf(GAME), runBlocking { (component.excludedPkgsRepositoryProvider.get() as ExcludedPkgsRepository).excludedPkgs.first()?.pkgNames })
        val today = Moment.withTime(DateHelper.startOfToday(), 0, 0)
        assertEquals(7_200_000L, runBlocking { (component.goalRepositoryProvider.get() as GoalRepository).getGoal(today).first()?.targetTime })
        val weekly = component.weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
        assertEquals(false, runBlocking { weekly.isEnabledWeeklyReportNotification() })

        val again = JSONArray(call("getValues", Bundle().apply { putStringArrayList("keys", ArrayList(backup.keys)) }).getString("result"))
        assertEquals(backup, (0 until again.length()).map { again.getJSONObject(it) }.associate { it.getString("key") to it.getString("value") })
    }

    /**
     * A backup from the first version (or one that names no version) is not restored; an unknown
     * key is not supported, and a value its key's check refuses is invalid.
     */
    @Test
    fun restoreAnswersFollowTheSourceVersionAndTheKey() {
        val weekly = listOf(WEEKLY to "false")
        assertEquals(mapOf(WEEKLY to "RESULT_FAIL NOT_SUPPORTED"), setValues(null, weekly))
        assertEquals(mapOf(WEEKLY to "RESULT_FAIL NOT_SUPPORTED"), setValues("1.0.0", weekly))
        assertEquals(
            mapOf(UNKNOWN to "RESULT_FAIL NOT_SUPPORTED", WEEKLY to "RESULT_FAIL INVALID_DATA", GOAL to "RESULT_FAIL INVALID_DATA"),
            setValues("2.0.0", listOf(UNKNOWN to "1", WEEKLY to "yes", GOAL to "90000000")),
        )
        val repository = component.weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
        assertEquals(true, runBlocking { repository.isEnabledWeeklyReportNotification() })
    }

    /** A backup of two widgets' alpha ("40;70") seeds one candidate row per widget, each with its own value. */
    @Test
    fun backedUpAlphaOfTwoWidgetsIsRestoredIntoTwoRows() {
        assertEquals(mapOf(ALPHA to "RESULT_OK"), setValues("2.0.7", listOf(ALPHA to "40;70")))
        val handler = component.widgetSettingRestoreDataHandlerProvider.get() as WidgetSettingRestoreDataHandler
        assertEquals(listOf(40, 70), runBlocking { handler.getCandidateData() }.map { it.alpha })
    }

    /** setValues as the backup app calls it (the source's version in the SOURCE bundle); each key's result and error. */
    private fun setValues(version: String?, scenes: List<Pair<String, String>>): Map<String, String> {
        val extras = Bundle().apply {
            putString("scenes", JSONArray(scenes.map { (key, value) -> mapOf("key" to key, "value" to value) }).toString())
            if (version != null) putBundle("SOURCE", Bundle().apply {
                putString("version", version)
                putStringArrayList("packages", arrayListOf(MAIL, GAME))
            })
        }
        val results = JSONArray(call("setValues", extras).getString("result"))
        return (0 until results.length()).map { results.getJSONObject(it) }
            .associate { it.getString("key") to "${it.getString("result")} ${it.optString("errorType")}".trim() }
    }

    /** Calls the backup provider from another thread, as a binder thread would, while the main looper runs. */
    private fun call(method: String, extras: Bundle): Bundle {
        var result: Result<Bundle?>? = null
        val thread = Thread { result = runCatching { app.contentResolver.call(AUTHORITY, method, null, extras) } }.apply { start() }
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            thread.join(10)
        }
        return checkNotNull(result!!.getOrThrow())
    }

    private fun settle() = repeat(20) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg; flags = ApplicationInfo.FLAG_INSTALLED; enabled = true }
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    private companion object {
        const val AUTHORITY = "com.samsung.android.forest.episode"
        const val MAIL = "com.example.mail"
        const val GAME = "com.example.game"
        const val TIMERS = "/DigitalWellbeing/CommonDb/AppTimers"
        const val EXCLUDED = "/DigitalWellbeing/CommonDb/SettingsExcludedApps"
        const val GOAL = "/DigitalWellbeing/CommonDb/ScreenTimeTodayGoal"
        const val WEEKLY = "/DigitalWellbeing/PersistenceMapDb/PromovenceShouldWeNotifyWeeklyReport"
        const val UNKNOWN = "/DigitalWellbeing/Unknown"
        const val ALPHA = "/DigitalWellbeing/CommonDb/WidgetsSetting/Alpha"
    }
}
