package home

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import app.category2.ForestUtils
import app.fragment.HomeAppTimerFragment
import app.home2.HomeFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.home.DefaultActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.After
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import screentime.ui.HomeScreenTimeFragment
import java.time.LocalDate
import java.time.ZoneId

/**
 * The launcher intent opens the home screen with its cards, and the screen time card shows today's
 * total of the apps used, as the app reads it from the system's usage events.
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreenTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun launcherOpensHomeWithTodaysScreenTime() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        // Two apps used earlier today: Mail for two shares of the day so far, Maps for one.
        val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val unit = (System.currentTimeMillis() - startOfDay) / 5
        use("com.example.mail", startOfDay + unit / 2, 2 * unit)
        use("com.example.maps", startOfDay + 3 * unit, unit)

        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val info = app.packageManager.queryIntentActivities(intent, 0).first().activityInfo
        assertEquals(DefaultActivity::class.java.name, info.targetActivity ?: info.name)
        val controller = Robolectric.buildActivity(DefaultActivity::class.java, intent).setup()
        val activity = controller.get()
        settle()

        val home = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
        val cards = home.childFragmentManager.fragments.filter { it.isAdded && !it.isDetached }
        assertTrue("cards: $cards", cards.any { it is HomeScreenTimeFragment } && cards.any { it is HomeAppTimerFragment })
        val total = cards.first { it is HomeScreenTimeFragment }.requireView()
            .findViewById<TextView>(R.id.total_screen_time).text.toString()
        assertEquals(ForestUtils.formatDurationSpannable(activity, (3 * unit).toInt()).toString(), total)
        // The screen is closed as the user leaves it, so its work ends with this test.
        controller.pause().stop().destroy()
        settle()
    }

    @Test
    fun recreatedHomeScreenKeepsOneHomeFragment() {
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        val controller = Robolectric.buildActivity(DefaultActivity::class.java, intent).setup()
        settle()
        // Recreated as on a rotation: the restored HomeFragment stays the only one.
        controller.recreate()
        settle()
        val homes = controller.get().supportFragmentManager.fragments.filterIsInstance<HomeFragment>()
        assertEquals("home fragments: $homes", 1, homes.size)
        controller.pause().stop().destroy()
        settle()
    }

    /** The app (installed and launchable) was in the foreground from [at] for [span] ms. */
    private fun use(pkg: String, at: Long, span: Long) {
        val label = pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() }
        val pm = shadowOf(app.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                name = label
                nonLocalizedLabel = label
                flags = ApplicationInfo.FLAG_INSTALLED
                enabled = true
            }
            firstInstallTime = System.currentTimeMillis() - 30L * 24 * 3600 * 1000
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        val usm = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        usm.addEvent(event(pkg, at, UsageEvents.Event.ACTIVITY_RESUMED))
        usm.addEvent(event(pkg, at + span, UsageEvents.Event.ACTIVITY_PAUSED))
    }

    private fun event(pkg: String, at: Long, type: Int): UsageEvents.Event =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build()

    /** Runs the main looper while the background work (coroutines on other threads) comes back. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(30) { looper.idle(); Thread.sleep(100) }
        looper.idle()
    }
}
