/*
 * Starts the app's init service and runs the weekly job it schedules the way the system would,
 * then reads back the status values that job writes to the log. The other tests drive the
 * developer test menu into the volume monitor screen and the dummy goal generator. Each weekly-job
 * test starts InitService, waits for job 2000 to be pending, and calls runWeeklyJob, which clears
 * the log, runs the job until it finishes and parses STATUS_ pairs out of SALogging messages.
 * Background work is let through by settle, which advances the main looper and sleeps so other
 * threads can run, and by settleUntil, which repeats that until a condition holds.
 */
package settings

import android.app.Application
import android.app.NotificationManager
import android.app.job.JobParameters
import android.app.job.JobScheduler
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import app.datetime.Moment
import app.di4.AppComponent
import com.samsung.android.forest.R
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.service.InitService
import com.samsung.android.forest.service.WeeklySaJobService
import com.samsung.android.forest.ui.goal.GoalActivity
import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity
import com.samsung.android.forest.ui.settings.testmenu.TestMenuActivity
import com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import repository.GoalRepository
import repository.VolumeMonitorRepository
import java.time.Duration
import java.time.LocalDate

/**
 * The weekly status log job and the developer test menu: the job InitService schedules,
 * run as the system runs it; the test menu's volume monitor screen over the provider; its dummy
 * goal data on the goal screen.
 */
@RunWith(RobolectricTestRunner::class)
class StatusLogAndTestMenuTest {

    /**
     * Getters, not stored values: each read fetches the current test's application, so nothing
     * keeps an instance from an earlier test.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()
    /**
     * The application is the Hilt component holder; its generated component is cast to
     * AppComponent to reach repositories and settings directly.
     */
    private val component get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private val goals get() = component.goalRepositoryProvider.get() as GoalRepository
    private val scheduler get() = app.getSystemService(JobScheduler::class.java)

    /** The system grants the privileged app the permissions it requests. */
    @Before
    fun grant() = shadowOf(app).grantPermissions(*app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions!!)

    @Test
    fun weeklyJobLogsTheStoredGoal() {
        // Starting InitService with its init action is what schedules job 2000; the test only
        // waits for the job to appear, so it does not depend on which step inside the service
        // schedules it.
        Robolectric.buildService(InitService::class.java, Intent("com.samsung.android.forest.service.action.INIT_SERVICE")
            .setPackage(app.packageName)).create().startCommand(0, 1)
        settleUntil { scheduler.getPendingJob(2000) != null }
        // With no goal stored the job logs "0"; after a two-hour goal for today (2 × 3,600,000 ms)
        // the same key reads "7200000", the millisecond value as a string.
        assertEquals("0", runWeeklyJob()["STATUS_DETAIL_GOAL_SCREEN_TIME_GOAL"])

        runBlocking { goals.setGoal(Moment.startOfToday(), 2 * 3_600_000L) }
        assertEquals("7200000", runWeeklyJob()["STATUS_DETAIL_GOAL_SCREEN_TIME_GOAL"])
    }

    @Test
    fun weeklyJobLogsWhetherAPinIsSetNotThePin() {
        Robolectric.buildService(InitService::class.java, Intent("com.samsung.android.forest.service.action.INIT_SERVICE")
            .setPackage(app.packageName)).create().startCommand(0, 1)
        settleUntil { scheduler.getPendingJob(2000) != null }
        // The pin stored is "1234" but the status value checked is "1", so the log is expected to
        // carry a set flag rather than the pin itself.
        runBlocking { component.pinConfirmSettings().pinRepository.setPin("1234") }
        assertEquals("1", runWeeklyJob()["STATUS_VALUE_SETTINGS_SET_PIN"])
    }

    @Test
    fun volumeMonitorTestShowsTheProvidersDataResetsItAndSendsTheWarning() {
        // Setting the authority and class name before create registers the provider under
        // VolumeMonitorProvider.AUTHORITY, so the test screen's reads of VolumeMonitorProvider.URI
        // reach this instance.
        val info = ProviderInfo().apply { authority = VolumeMonitorProvider.AUTHORITY; name = VolumeMonitorProvider::class.java.name }
        Robolectric.buildContentProvider(VolumeMonitorProvider::class.java).create(info).get().insert(VolumeMonitorProvider.URI,
            android.content.ContentValues().apply {
                // One row for today at hour 9 with min 60, max 85, average 75, playtime 1800 and
                // loud playtime 600; the screen is expected to show these joined by bars in that
                // order.
                put(VolumeMonitorProvider.KEY_DATE, LocalDate.now().toString())
                put(VolumeMonitorProvider.KEY_HOUR, 9)
                listOf(VolumeMonitorProvider.KEY_MIN to 60, VolumeMonitorProvider.KEY_MAX to 85, VolumeMonitorProvider.KEY_AVERAGE to 75,
                    VolumeMonitorProvider.KEY_PLAYTIME to 1800, VolumeMonitorProvider.KEY_LOUD_PLAYTIME to 600).forEach { (k, v) -> put(k, v) }
            })
        // The user has turned the volume monitor (and with it ear safety) on.
        runBlocking { (component.volumeMonitorRepositoryProvider.get() as VolumeMonitorRepository).setVolumeMonitorOn(true) }

        val menu = Robolectric.buildActivity(TestMenuActivity::class.java).setup().get().also { settle() }
        // Clicking the first preference of the VolumeMonitorTest category starts an activity;
        // nextStartedActivity takes that intent so the screen is built exactly as it was launched.
        testMenu(menu).findPreference<PreferenceCategory>("VolumeMonitorTest")!!.getPreference(0).performClick()
        val screen = Robolectric.buildActivity(TestVolumeMonitorActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        settle()
        val data = screen.findViewById<TextView>(R.id.db_view)
        assertTrue(data.text.toString(), "60|85|75|1800|600" in data.text)

        // Clear asks for confirmation; the dialog's positive button does the reset, after which
        // the row must be gone from the text view.
        screen.findViewById<View>(R.id.clear).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        settle()
        assertFalse(data.text.toString(), "60|85|75|1800|600" in data.text)

        // Selects the entry at index 2 of the spinner before send; the test then expects a
        // notification posted on the volume monitor channel.
        screen.findViewById<Spinner>(R.id.db_spinner).setSelection(2)
        settle()
        screen.findViewById<View>(R.id.send).performClick()
        settle()
        val posted = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        assertTrue(posted.toString(), posted.any { it.channelId == "notification_channel_volume_monitor" })
    }

    @Test
    fun dummyGoalDataOfTheTestMenuShowsOnTheGoalScreen() {
        val menu = Robolectric.buildActivity(TestMenuActivity::class.java).setup().get().also { settle() }
        // Clicking the first preference of the TestGoal category writes dummy goals in the
        // background; settleUntil waits for the repository flow's first value to be non-empty.
        testMenu(menu).findPreference<PreferenceCategory>("TestGoal")!!.getPreference(0).performClick()
        // Each of the past 35 days and today has a goal one time in four (none at all: 0.75^36, 3e-5).
        val stored = { runBlocking { goals.getAllGoals().first() } }
        settleUntil { stored().isNotEmpty() }
        // Every generated goal must be dated today or earlier.
        assertTrue(stored().toString(), stored().isNotEmpty() && stored().all { it.date.isBeforeOrEqual(Moment.startOfToday()) })

        val goalScreen = Robolectric.buildActivity(GoalActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_GOAL").setPackage(app.packageName)).setup().get()
        // True once any view's content description starts with "Goal met" or "Goal not met".
        val marked = { descriptions(goalScreen.window.decorView).any { it.startsWith("Goal met") || it.startsWith("Goal not met") } }
        settleUntil(marked)
        assertTrue(descriptions(goalScreen.window.decorView).toString(), marked())
    }

    /** Runs the scheduled job 2000 as the system does, until jobFinished; answers the status log it sent (key to value). */
    private fun runWeeklyJob(): Map<String, String> {
        // Cleared first so the map holds only what this run logs, not an earlier run in the same
        // test.
        ShadowLog.clear()
        val job = scheduler.getPendingJob(2000)!!
        // The pending job must point at WeeklySaJobService; the service is then created directly
        // rather than started by the scheduler.
        assertEquals(WeeklySaJobService::class.java.name, job.service.className)
        val service = Robolectric.buildService(WeeklySaJobService::class.java).create().get()
        // JobParameters is built from the pending job's id and extras; onStartJob returning true
        // means the work goes on asynchronously, so the test waits for the service's jobFinished
        // call.
        assertTrue(service.onStartJob(JobParameters(null, null, job.id, job.extras, job.transientExtras, null, 0,
            false, false, false, null, null, null)))
        settleUntil { shadowOf(service).isJobFinished }
        assertTrue(shadowOf(service).isJobFinished)
        // Each SALogging message may hold several "STATUS_x":"value" pairs and all are collected;
        // if a key appears twice, associate keeps the later value. A message containing
        // "STATUS_VALUE_SETTINGS_SET_PIN":"1" gives the entry STATUS_VALUE_SETTINGS_SET_PIN to
        // "1".
        return ShadowLog.getLogsForTag("SALogging").flatMap { Regex("\"(STATUS_\\w+)\":\"([^\"]*)\"").findAll(it.msg).toList() }
            .associate { it.groupValues[1] to it.groupValues[2] }
    }

    /**
     * The test menu's preferences live in the fragment at preference_frame; the cast fails if
     * another fragment type is there.
     */
    private fun testMenu(menu: TestMenuActivity) =
        menu.supportFragmentManager.findFragmentById(R.id.preference_frame) as PreferenceFragmentCompat

    /**
     * Depth-first walk returning every non-null content description in the tree, a parent's before
     * its children's.
     */
    private fun descriptions(view: View): List<String> =
        listOfNotNull(view.contentDescription?.toString()) +
            ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descriptions(g.getChildAt(it)) } }.orEmpty())

    /**
     * Up to 40 rounds, settling only while done is false, so once it holds the remaining rounds
     * are just checks. No timeout is raised: a condition that never holds leaves the caller's
     * assertion to fail, after 40 s of looper time and 20 s of real sleep.
     */
    private fun settleUntil(done: () -> Boolean) = repeat(40) { if (!done()) settle() }

    /**
     * Ten steps, each moving the main looper clock 100 ms and sleeping 50 ms so work on other
     * threads can post back; one call covers 1 s of looper time.
     */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /** Each test's application opens its own database. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()
}
