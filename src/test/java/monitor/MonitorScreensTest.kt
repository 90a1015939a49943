/*
 * Drives the walking, driving and loudness screens end to end under Robolectric. The walking and
 * driving tests install the context engine package and register its providers. They write start
 * and finish events into those providers and record app usage through DashUsage. Then they open a
 * monitor screen and point its single MonitorFragmentBase at yesterday before reading its texts.
 * The loudness test instead broadcasts warnings and counts the posted notifications.
 * DashUsage.settle follows every step that starts work, and the database is reset after each test
 * and once before the class, so no test sees another's rows.
 */
package monitor

import android.app.Activity
import android.app.NotificationManager
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.provider.Settings
import androidx.fragment.app.FragmentActivity
import app.datetime.Moment
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.tornetix.DrivingAppConfirmActivity
import com.samsung.android.forest.ui.tornetix.WalkingMonitorActivity
import com.samsung.android.forest.ui.tornetix.ZenraTiaActivity
import com.samsung.android.rubin.app.ContextEngine
import com.samsung.android.rubin.app.DrivingEventProvider
import com.samsung.android.rubin.app.SmombieEventProvider
import com.samsung.android.rubin.app.StateProvider
import com.samsung.android.rubin.contracts.VelmelinStateContract
import com.samsung.android.rubin.contracts.context.DrivingEventContract
import com.samsung.android.rubin.contracts.context.DrivingEventContract.DrivingEvent
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract.SmombieEvent
import dash.DashUsage
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ui.monitor.MonitorFragmentBase

/**
 * The walking and driving monitors over the walks and drives the context engine app reports (its
 * stand-in installed as on the device), with the system's usage events; the volume monitor's
 * loudness warning as the audio app sends it.
 */
@RunWith(RobolectricTestRunner::class)
class MonitorScreensTest {
    /**
     * Read afresh on every use, since Robolectric gives each test its own application object.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Lazy, so it is built against the application of the test that first touches it; day(n) plus
     * an hour offset gives a clock time n days back, as the 9:00 walks below rely on.
     */
    private val usage by lazy { DashUsage(app) }
    /**
     * Millisecond units, so offsets such as 9 * hour add straight onto the epoch-millisecond day
     * values.
     */
    private val minute = 60_000L
    private val hour = 60 * minute

    /** The screen of [action], yesterday picked on its chart. */
    private fun open(cls: Class<out Activity>, action: String): Activity {
        // The action plus the app's own package resolves the screen as an implicit start would;
        // setup runs create, start and resume, and the settle lets its first load finish.
        val screen = Robolectric.buildActivity(cls, Intent(action).setPackage(app.packageName)).setup().get()
        // The single() call below fails the test unless exactly one MonitorFragmentBase is
        // attached by now.
        DashUsage.settle()
        (screen as FragmentActivity).supportFragmentManager.fragments.filterIsInstance<MonitorFragmentBase>().single()
            .onDateSelected(Moment.fromEpochMillis(usage.day(1) + 12 * hour))
        // Noon keeps the picked moment well inside yesterday; this settle lets the fragment reload
        // for that date before any text is read.
        DashUsage.settle()
        return screen
    }

    /** Whether the day before yesterday lies in yesterday's week. */
    private fun sameWeek() = Moment.fromEpochMillis(usage.day(2)).startOfWeek().isSameDay(Moment.fromEpochMillis(usage.day(1)).startOfWeek())

    @Test
    fun walkingScreenShowsScreenTimeWhileWalkingForTheDayAndTheWeek() {
        val engine = installContextEngine()
        // The pair's first element is the walking provider and its second the driving one.
        walkedAndUsed(engine.first)
        val screen = open(WalkingMonitorActivity::class.java, "com.samsung.android.forest.OPEN_WALKING")
        // The daily view is the one shown on opening, so these texts are yesterday's alone.
        val daily = DashUsage.texts(screen.window.decorView)
        // 20 of the walk's 60 minutes; Game at 12:30 was not while walking.
        assertTrue(daily.toString(), daily.containsAll(listOf("20 min", "33%", "Mail")) && "Game" !in daily)

        DashUsage.click(screen.window.decorView, "Weekly")
        val weekly = DashUsage.texts(screen.window.decorView)
        // If both days share a week, the week holds 60 + 30 = 90 walking minutes with 20 of Mail
        // and 10 of Game in them, so 30 min and 30 of 90 = 33%; if yesterday opens a new week,
        // only its own 20 of 60 counts, again 33%.
        assertTrue(weekly.toString(), (if (sameWeek()) listOf("30 min", "33%", "Game") else listOf("20 min", "33%")).all { it in weekly })
    }

    @Test
    fun drivingScreenLeavesOutTheAppsChosenOnTheConfirmScreen() {
        val engine = installContextEngine()
        // A two-hour drive yesterday from 9:00 to 11:00, with both Mail and Game recorded within
        // its hours.
        drove(engine.second, usage.day(1) + 9 * hour, 120 * minute)
        usage.used("com.example.mail", 1, 9, 20).used("com.example.game", 1, 10, 10)
        val confirm = Robolectric.buildActivity(DrivingAppConfirmActivity::class.java,
            Intent("com.samsung.android.forest.DRIVING_APP_COMFIRM").setPackage(app.packageName)).setup().get()
        DashUsage.settle()
        DashUsage.click(confirm.window.decorView, app.getString(R.string.add))
        // Tapping Add must start the picker for a result; the test then plays the picker's answer
        // back instead of running it.
        val picker = shadowOf(confirm).nextStartedActivityForResult
        assertEquals("com.samsung.android.forest.ACTION_OPEN_DRIVING_APP_PICKER", picker.intent.action)
        // Only Game is chosen, so only Game should drop out of the drive's figures.
        shadowOf(confirm).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("key_selected_entities", arrayListOf("com.example.game")))
        DashUsage.settle()
        // Add stays on the screen and Game now shows as a chosen app.
        assertTrue(DashUsage.texts(confirm.window.decorView).containsAll(listOf("Add", "Game")))
        DashUsage.click(confirm.window.decorView, "Start")
        // Start hands over through the application, so its next started activity carries
        // OPEN_DRIVING; the test then opens that screen itself.
        assertEquals("com.samsung.android.forest.OPEN_DRIVING", shadowOf(app).nextStartedActivity.action)

        val screen = open(ZenraTiaActivity::class.java, "com.samsung.android.forest.OPEN_DRIVING")
        // 20 of 120 minutes is 16.7%, and the expected 16% shows the share is cut down rather than
        // rounded.
        val daily = DashUsage.texts(screen.window.decorView)
        // Mail's 20 minutes of the two hours' drive; Game is left out.
        assertTrue(daily.toString(), daily.containsAll(listOf("20 min", "16%", "Mail")) && "Game" !in daily)
    }

    @Test
    fun loudnessWarningIsPostedOnlyForALoudLevelWithEarSafetyOn() {
        // Each call sends one warning to the app's own package and returns the total of
        // notifications posted so far, not only the new ones.
        fun warn(level: Int): Int {
            app.sendBroadcast(Intent("com.sec.android.app.volumemonitorprovider.intent.action.WARNING_LOUDNESS")
                .setPackage(app.packageName).putExtra("loudnessLevel", level))
            DashUsage.settle()
            return shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.size
        }
        // Ear safety is still unset here, so even level 3 posts nothing.
        assertEquals(0, warn(3))
        Settings.Global.putInt(app.contentResolver, "ear_safety", 1)
        // With the setting on, level 1 still posts nothing; level 3 then brings the running total
        // from 0 to 1.
        assertEquals(0, warn(1))
        assertEquals(1, warn(3))
        // single() also proves the earlier calls posted no second notification.
        val warning = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("notification_channel_volume_monitor", warning.channelId)
        assertEquals(app.getString(R.string.volume_monitor_notification_loud_description), warning.extras.getString("android.text"))
    }

    /** The context engine app, installed as the SDK looks for it, and its walking and driving event providers. */
    private fun installContextEngine(): Pair<SmombieEventProvider, DrivingEventProvider> {
        // Installed before the providers are built, since provider() looks up this package's
        // ApplicationInfo and that lookup throws for a package that is not installed.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = ContextEngine.PACKAGE
            versionName = ContextEngine.VERSION
            applicationInfo = ApplicationInfo().apply { packageName = ContextEngine.PACKAGE; flags = ApplicationInfo.FLAG_INSTALLED }
        })
        // Creating the provider with this ProviderInfo registers it under the authority, so the
        // app's content resolver reaches it there.
        fun <T : android.content.ContentProvider> provider(cls: Class<T>, authority: String): T =
            Robolectric.buildContentProvider(cls).create(ProviderInfo().apply {
                this.authority = authority
                packageName = ContextEngine.PACKAGE
                applicationInfo = app.packageManager.getApplicationInfo(ContextEngine.PACKAGE, 0)
            }).get()
        // The state provider's instance is not kept; it only has to answer at its authority.
        provider(StateProvider::class.java, VelmelinStateContract.AUTHORITY)
        return provider(SmombieEventProvider::class.java, SmombieEventContract.AUTHORITY) to
            provider(DrivingEventProvider::class.java, DrivingEventContract.AUTHORITY)
    }

    private fun walked(engine: SmombieEventProvider, start: Long, span: Long) {
        // Two rows per walk: a start at start and a finish at start + span, so a 60-minute walk
        // from 9:00 ends at 10:00.
        for ((type, at) in listOf(SmombieEvent.ACTIVITY_WALKING to start, SmombieEvent.ACTIVITY_FINISH_WALKING to start + span)) {
            engine.insert(SmombieEvent.CONTENT_URI, ContentValues().apply {
                put(SmombieEvent.COLUMN_ACTIVITY_TYPE, type)
                put(SmombieEvent.COLUMN_TIMESTAMP, at)
            })
        }
    }

    private fun drove(engine: DrivingEventProvider, start: Long, span: Long) {
        // Drives use the same start-and-finish pairing, written to the time and state columns.
        for ((state, at) in listOf(DrivingEvent.DRIVING_EVENT_STATE_DRIVING to start, DrivingEvent.DRIVING_EVENT_STATE_FINISH_DRIVING to start + span)) {
            engine.insert(DrivingEvent.CONTENT_URI, ContentValues().apply {
                put(DrivingEvent.COLUMN_TIME, at)
                put(DrivingEvent.COLUMN_DRIVING_EVENT_STATE, state)
            })
        }
    }

    /** Yesterday a walk from 9:00 for an hour with Mail used in it from 9:10 for 20 minutes, Game at 12:30; the day before a 30-minute walk with Game for 10. */
    private fun walkedAndUsed(engine: SmombieEventProvider) {
        // Yesterday's walk runs from 9:00 to 10:00, and the day before's from 10:00 to 10:30.
        walked(engine, usage.day(1) + 9 * hour, 60 * minute)
        walked(engine, usage.day(2) + 10 * hour, 30 * minute)
        usage.used("com.example.mail", 1, 9, 20).used("com.example.game", 1, 12, 30).used("com.example.game", 2, 10, 10)
    }

    /** Each test's application opens its own database. */
    @After
    fun closeDatabase() = DashUsage.freshDatabase()

    companion object {
        @JvmStatic
        @BeforeClass
        fun closeEarlierDatabase() = DashUsage.freshDatabase()
    }
}
