package dash

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.widget.NumberPicker
import androidx.work.Configuration
import androidx.work.CoroutineWorker
import androidx.work.Data
import androidx.work.WorkerParameters
import androidx.work.impl.utils.futures.SettableFuture
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor
import app.datetime.Moment
import app.di4.AppComponent
import com.samsung.android.forest.R
import com.samsung.android.forest.domain.type.AlarmType
import com.samsung.android.forest.ui.goal.GoalActivity
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import repository.GoalRepository
import repository.WeeklyReportNotificationRepository
import java.time.LocalDate
import java.time.format.TextStyle
import java.util.Locale
import java.util.UUID
import java.util.concurrent.Executors

/**
 * The daily goal screen, the weekly report and its notification, over two weeks of usage: Mail an
 * hour a day in the last full week and half an hour a day in the week before it.
 */
@RunWith(RobolectricTestRunner::class)
class GoalAndWeeklyReportTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val component get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent
    private val goals get() = component.goalRepositoryProvider.get() as GoalRepository

    private val locale = Locale.getDefault()

    /** Days back from today to the first day of the last full week. */
    private val lastWeekStart = 7L

    @Before
    fun usage() {
        android.animation.ValueAnimator.setDurationScale(0f)
        // The user's region starts the week today: today is the weekly report's day.
        val today = LocalDate.now().dayOfWeek.getDisplayName(TextStyle.SHORT, Locale.ENGLISH).lowercase().take(3)
        Locale.setDefault(Locale.forLanguageTag("en-US-u-fw-$today"))
        val usage = DashUsage(app)
        for (day in 0 until 7) {
            usage.used("com.example.mail", lastWeekStart - day, 9, 60)
            usage.used("com.example.mail", lastWeekStart + 7 - day, 9, 30)
        }
        usage.used("com.example.game", lastWeekStart - 1, 12, 20)
    }

    @After
    fun restoreLocale() = Locale.setDefault(locale)

    /** Taps the goal card's button (it reads "Goal …" with a goal set, else asks to set one). */
    private fun tapGoalButton(screen: android.app.Activity) {
        val button = listOf(R.id.goal_set_button, R.id.goal_not_set_button).map { screen.findViewById<android.view.View>(it) }.first { it.isShown }
        button.performClick()
        DashUsage.settle()
    }

    private fun goalScreen() = Robolectric.buildActivity(GoalActivity::class.java,
        Intent("com.samsung.android.forest.OPEN_GOAL").setPackage(app.packageName)).setup().get().also { DashUsage.settle() }

    @Test
    fun goalOfTwoHoursIsStoredShownAndDaysAreMarkedAgainstIt() {
        // A goal of 45 minutes was in force for the past weeks: the hour days miss it, the half-hour days meet it.
        runBlocking { goals.setGoal(Moment.startOfToday().plusDays2(-(lastWeekStart + 7).toInt()), 45 * 60_000L) }
        val screen = goalScreen()
        tapGoalButton(screen)
        DashUsage.click(ShadowDialog.getLatestDialog().window!!.decorView, "Done")
        assertEquals(2 * 3_600_000L, runBlocking { goals.getLatestGoal().first() }!!.targetTime)
        assertTrue(DashUsage.texts(screen.window.decorView).toString(), "Goal 2 h" in DashUsage.texts(screen.window.decorView))
        val marks = descriptions(screen.window.decorView)
        assertTrue(marks.toString(), marks.any { it.startsWith("Goal not met") })
        assertTrue(marks.toString(), marks.any { it.startsWith("Goal met") })
    }

    @Test
    fun goalOfZeroIsRefused() {
        val before = runBlocking { goals.getLatestGoal().first() }
        val screen = goalScreen()
        tapGoalButton(screen)
        val dialog = ShadowDialog.getLatestDialog()
        pickers(dialog.window!!.decorView).forEach { it.value = 0 }
        DashUsage.click(dialog.window!!.decorView, "Done")
        assertEquals(before, runBlocking { goals.getLatestGoal().first() })
    }

    @Test
    fun weeklyReportShowsTheLastWeeksTotals() {
        val report = Robolectric.buildActivity(WeeklyReportActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_WEEKLY_REPORT").setPackage(app.packageName)).setup().get()
        // The report's sections load in the background: settle until the average has come in.
        var texts = emptyList<String>()
        for (round in 0 until 10) {
            DashUsage.settle()
            texts = DashUsage.texts(report.window.decorView)
            if ("1 h 2 min" in texts) break
        }
        // An hour a day on average (and Game's 20 minutes); Mail the most used app with its 7 hours.
        assertTrue(texts.toString(), "1 h 2 min" in texts)
        assertEquals(texts.toString(), "7 h", texts[texts.indexOf("Mail") + 1])
    }

    @Test
    fun weeklyNotificationIsPostedAtTheAlarmOnlyWhileTheSwitchIsOnAndOpensTheReport() {
        val settings = component.weeklyReportNotificationRepositoryProvider.get() as WeeklyReportNotificationRepository
        val notifications = shadowOf(app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
        // The app has been set up, as its home screen leaves it: features on, usage access checked.
        runBlocking {
            (component.settingsRepositoryProvider.get() as repository.SettingsRepository).setEnabledAllInternalFeatures(true)
            component.createLeaseLimiter().createFlow(true).first()
        }

        runBlocking { settings.setWeeklyReportNotification(false) }
        runAlarm()
        assertEquals(0, notifications.allNotifications.size)

        runBlocking { settings.setWeeklyReportNotification(true) }
        runAlarm()
        val posted = notifications.allNotifications.single()
        assertEquals("notification_channel_weekly_report", posted.channelId)
        // An average day of 62 min (7 h 20 min over the week) against 30 min the week before.
        assertEquals("32 min more than last week", posted.extras.getCharSequence("android.text").toString())
        posted.contentIntent.send()
        assertEquals(WeeklyReportActivity::class.java.name, app.packageManager.resolveActivity(shadowOf(app).nextStartedActivity, 0)!!.activityInfo.name)
    }

    /** The weekly report alarm goes off: its work runs as the alarm service enqueues it. */
    private fun runAlarm() {
        val factory = (app as Configuration.Provider).workManagerConfiguration.workerFactory
        val executor = Executors.newSingleThreadExecutor()
        val input = Data.Builder().putString("alarmType", AlarmType.WEEKLY_REPORT.id).build()
        val done = { SettableFuture.create<Void>().apply { set(null) } }
        val params = WorkerParameters(UUID.randomUUID(), input, emptyList(), WorkerParameters.RuntimeExtras(), 0, 0,
            executor, Dispatchers.Default, WorkManagerTaskExecutor(executor), factory, { _, _, _ -> done() }, { _, _, _ -> done() })
        val worker = factory.createWorker(app, "com.samsung.android.forest.worker.AlarmWorker", params) as CoroutineWorker
        runBlocking { worker.doWork() }
        DashUsage.settle()
    }

    private fun descriptions(view: android.view.View): List<String> =
        listOfNotNull(view.contentDescription?.toString()) +
            ((view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { descriptions(g.getChildAt(it)) } }.orEmpty())

    private fun pickers(view: android.view.View): List<NumberPicker> =
        (view as? NumberPicker)?.let { listOf(it) }
            ?: (view as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).flatMap { pickers(g.getChildAt(it)) } }.orEmpty()

    /** Each test's application opens its own database (see [DashUsage.freshDatabase]). */
    @After
    fun closeDatabase() = DashUsage.freshDatabase()

    companion object {
        @JvmStatic
        @BeforeClass
        fun closeEarlierDatabase() = DashUsage.freshDatabase()
    }
}
