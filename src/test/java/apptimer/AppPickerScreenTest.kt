/*
 * The app timer's picker activity is opened over two fake installed apps that each have usage
 * events, and its visible text is read from the view tree. openPicker grants SUSPEND_APPS,
 * installs both packages with 20 minutes of use in the last hour, builds the activity and lets it
 * settle. One test picks the game and checks the activity result; the other detaches and
 * reattaches the picker's fragment and checks that the list is shown again. settle drains the main
 * looper repeatedly while work on other threads finishes, and texts and find only walk visible
 * views. The database singleton is cleared after each test.
 */
package apptimer

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.settimer.AppTimerAppPickerActivity
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowUsageStatsManager

/**
 * The app timer's app picker lists the apps used on this device (the privileged app may read
 * which packages can be paused, so SUSPEND_APPS is granted as the system grants it).
 */
@RunWith(RobolectricTestRunner::class)
class AppPickerScreenTest {

    /**
     * The getter looks up the application on each use rather than holding one reference.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /** The database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun listsUsedApps() {
        val picker = openPicker()
        val texts = texts(picker.get().window.decorView)
        println("apptimer: picker $texts")
        assertTrue("the used apps are listed: $texts", texts.contains("Game") && texts.contains("Chat"))

        // Picking the game and "Done" hands the picked package back to the set screen.
        val root = picker.get().window.decorView
        // The !! makes the test fail at once if the label is missing.
        clickRowOf(find(root, "Game")!!)
        settle()
        find(root, "Done")!!.performClick()
        settle()
        val result = shadowOf(picker.get())
        assertEquals(android.app.Activity.RESULT_OK, result.resultCode)
        // The result extra must hold exactly the one picked package.
        assertEquals(arrayListOf(GAME), result.resultIntent.getStringArrayListExtra("key_selected_entities"))
    }

    /** A picker whose view is torn down and built again (detached, then attached) lists the apps in its new view. */
    @Test
    fun listsUsedAppsInARebuiltView() {
        val picker = openPicker()
        val manager = picker.get().supportFragmentManager
        val fragment = manager.findFragmentById(R.id.main_content_pane)!!
        // commitNow runs each transaction at once, so the fragment's view is destroyed and then
        // rebuilt while the fragment instance stays; settle lets the rebuilt view load its list.
        manager.beginTransaction().detach(fragment).commitNow()
        manager.beginTransaction().attach(fragment).commitNow()
        settle()
        val texts = texts(picker.get().window.decorView)
        assertTrue("the used apps are listed again: $texts", texts.contains("Game") && texts.contains("Chat"))
    }

    /** The app timer's picker over the game and the chat app, each used for 20 minutes in the last hour. */
    private fun openPicker(): ActivityController<AppTimerAppPickerActivity> {
        // The permission is granted before the activity is built, so it is already in place when
        // the picker first loads.
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        val usageStats = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // Start is one hour ago; each app is resumed then and paused 20 minutes later, giving 20
        // minutes of use that ended 40 minutes ago.
        val start = System.currentTimeMillis() - 60 * 60_000L
        for (pkg in listOf(GAME, CHAT)) {
            install(pkg)
            usageStats.addEvent(event(pkg, start, UsageEvents.Event.ACTIVITY_RESUMED))
            usageStats.addEvent(event(pkg, start + 20 * 60_000L, UsageEvents.Event.ACTIVITY_PAUSED))
        }
        // The intent keeps the picker's action and names the activity class explicitly.
        val intent = Intent("com.samsung.android.forest.ACTION_OPEN_APPTIMER_APP_PICKER")
            .setComponent(ComponentName(app, AppTimerAppPickerActivity::class.java))
        val picker = Robolectric.buildActivity(AppTimerAppPickerActivity::class.java, intent).setup()
        settle()
        return picker
    }

    /** The visible TextView showing [text]. */
    private fun find(view: View, text: String): TextView? {
        // A hidden view hides its whole subtree. The search is depth-first in child order, returns
        // the first TextView whose trimmed text matches exactly, and returns null if none does.
        if (view.visibility != View.VISIBLE) return null
        if (view is TextView && view.text?.toString()?.trim() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Clicks the list row holding [label] (the nearest clickable parent). */
    private fun clickRowOf(label: View) {
        var v: View? = label
        // The walk climbs parents until one is clickable. The top parent isn't a View, so the cast
        // gives null there and the label itself is clicked.
        while (v != null && !v.isClickable) v = v.parent as? View
        (v ?: label).performClick()
    }

    /**
     * The class name matches the launcher activity that install adds, pkg.MainActivity.
     */
    private fun event(pkg: String, at: Long, type: Int): UsageEvents.Event =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build()

    private fun settle() {
        // Thirty rounds of idling with a 100 ms sleep give background work about 3 s to post back
        // to the main thread; the last idle runs anything posted during the final sleep.
        val looper = shadowOf(Looper.getMainLooper())
        repeat(30) {
            looper.idle()
            Thread.sleep(100)
        }
        looper.idle()
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        // A view's own trimmed text, if not empty, comes before its children's, so the list is in
        // depth-first pre-order.
        val own = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return listOfNotNull(own) + children
    }

    private fun install(pkg: String) {
        // The last segment of the package, capitalized, is the label: "com.example.game" gives
        // "Game", the text listsUsedApps looks for.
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
        })
        // A MAIN/LAUNCHER activity is added, as an app shown in the launcher has.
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
