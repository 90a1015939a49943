package dash

import android.app.Activity
import android.content.Intent
import androidx.lifecycle.ViewModelProvider
import app.dashboard.HomeScreenTimeViewModel
import app.datetime.Moment
import com.samsung.android.forest.ui.summary.dashboard.DashboardActivity
import com.samsung.android.forest.ui.summary.appdetail.AppDetailActivity
import app.ui.click.AppDetailArgs
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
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

/**
 * The dashboard, the all-apps list and app detail, started as the user reaches them, over usage the
 * system reports: Mail, Game and Maps yesterday (Chat too, but Chat is on the excluded list), Mail
 * and Chat the day before; two unlocks and a notification each of Mail and Chat yesterday.
 */
@RunWith(RobolectricTestRunner::class)
class DashboardScreensTest {
    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun usage() {
        android.animation.ValueAnimator.setDurationScale(0f)
        DashUsage(app)
            .used("com.example.mail", 1, 9, 30).used("com.example.game", 1, 10, 45)
            .used("com.example.maps", 1, 13, 10).used("com.example.chat", 1, 11, 20)
            .used("com.example.mail", 2, 12, 15).used("com.example.chat", 2, 14, 20)
            .unlocked(1, 8).unlocked(1, 12)
            .notified("com.example.mail", 1, 10).notified("com.example.chat", 1, 11)
            .exclude("com.example.chat")
    }

    /** The dashboard on yesterday (chosen as a date tab tap chooses it). */
    private fun dashboardOnYesterday(): Activity {
        val activity = Robolectric.buildActivity(DashboardActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_DASHBOARD").setPackage(app.packageName)).setup().get()
        DashUsage.settle()
        // Today has no usage: each section shows its empty state.
        val today = DashUsage.texts(activity.window.decorView)
        assertTrue(today.toString(), today.containsAll(listOf("0 min", "No apps used", "0 notifications", "0 unlocks")))
        val viewModel = ViewModelProvider(activity as androidx.activity.ComponentActivity)[HomeScreenTimeViewModel::class.java]
        runBlocking { viewModel.selectDateTime(Moment.fromEpochMillis(DashUsage(app).day(1))) }
        DashUsage.settle()
        return activity
    }

    private fun next(from: Activity): Activity {
        val intent = shadowOf(app).nextStartedActivity ?: error("nothing was started from ${from.javaClass.simpleName}")
        val info = app.packageManager.resolveActivity(intent, 0)!!.activityInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.targetActivity ?: info.name) as Class<Activity>
        return Robolectric.buildActivity(cls, intent.setClassName(app.packageName, cls.name)).setup().get().also { DashUsage.settle() }
    }

    @Test
    fun dashboardShowsTheDaysTotalsAppsAndCountsWithoutTheExcludedApp() {
        val texts = DashUsage.texts(dashboardOnYesterday().window.decorView)
        // 30 + 45 + 10 minutes; Chat's 20 are left out, and its notification too.
        assertTrue(texts.toString(), texts.containsAll(listOf("1 h 25 min", "45 min", "Game", "30 min", "Mail", "1 notification", "2 unlocks")))
        assertFalse(texts.toString(), "Chat" in texts)
    }

    @Test
    fun allAppsListOrdersTheDaysAppsByTime() {
        val dashboard = dashboardOnYesterday()
        DashUsage.click(dashboard.window.decorView, "View more")
        val list = next(dashboard)
        assertEquals("AllSummaryListActivity", list.javaClass.simpleName)
        val rows = DashUsage.texts(list.window.decorView).filter { it in setOf("Game", "Mail", "Maps", "Chat") }
        assertEquals(listOf("Game", "Mail", "Maps"), rows)
    }

    @Test
    fun appDetailShowsOneAppsDailyAndWeeklyTime() {
        val dashboard = dashboardOnYesterday()
        DashUsage.click(dashboard.window.decorView, "Mail")
        val detail = next(dashboard)
        assertEquals("AppDetailActivity", detail.javaClass.simpleName)
        val daily = DashUsage.texts(detail.window.decorView)
        assertTrue(daily.toString(), "30 min" in daily)
        // The weekly view of the same app (as the all-apps list of a week opens it): the day before
        // adds its 15 minutes when it lies in the same week as yesterday.
        val usage = DashUsage(app)
        val weekly = Robolectric.buildActivity(AppDetailActivity::class.java,
            AppDetailArgs(isWeekly = true, selectedTime = usage.day(1), packageName = "com.example.mail").toIntent(app)).setup().get()
        DashUsage.settle()
        val sameWeek = Moment.fromEpochMillis(usage.day(2)).startOfWeek().isSameDay(Moment.fromEpochMillis(usage.day(1)).startOfWeek())
        val texts = DashUsage.texts(weekly.window.decorView)
        assertTrue(texts.toString(), "Total this week: ${if (sameWeek) "45 min" else "30 min"}" in texts)
    }

    /** Each test's application opens its own database (see [DashUsage.freshDatabase]). */
    @After
    fun closeDatabase() = DashUsage.freshDatabase()

    companion object {
        @JvmStatic
        @BeforeClass
        fun closeEarlierDatabase() = DashUsage.freshDatabase()
    }
}
