/*
 * Runs each settings job through the app's real screens under Robolectric and checks what it
 * stores. Tests install test packages with install, open SettingActivity or another screen, and
 * click a preference, menu item or dialog button. Then they replay whatever activity or service
 * the app started, since Robolectric records such starts rather than running them. settle follows
 * every step so coroutines, database writes and main-looper posts complete, and texts reads what a
 * screen shows. The About test points the app at a local update server; SUSPEND_APPS is granted
 * before each test and the database instance is cleared after.
 */
package settings

import android.app.Activity
import android.app.Application
import android.app.Dialog
import android.content.ComponentName
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import app.settings.SettingsFragment
import com.samsung.android.forest.R
import com.samsung.android.forest.service.ResetSettingsService
import com.samsung.android.forest.ui.settings.ManageStorageActivity
import com.samsung.android.forest.ui.settings.SettingActivity
import com.samsung.android.forest.ui.settings.about.AboutActivity
import com.samsung.android.forest.ui.settings.exclude.ExcludeAppPickerActivity
import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity
import com.sec.android.app.samsungapps.UpdateCheckServer
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboMenu
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/**
 * The settings jobs, each through the app's own screens on the app's graph: excluded
 * apps, the launcher icon, the weekly-report notification, clearing the data, and About's update
 * answer.
 */
@RunWith(RobolectricTestRunner::class)
class SettingsJobsTest {

    /**
     * Read afresh on every use, since each test runs with its own application.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Runs after every test, so the next test's screens do not share this DwbDatabase instance.
     */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    /** The privileged app holds SUSPEND_APPS, as the system grants it. */
    @Before
    fun grant() = shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")

    @Test
    fun excludedAppsPickedInThePickerAreStoredAndSummarised() {
        // Both packages get the labels Mail and Maps, which the summary below reads.
        install(MAIL)
        install(MAPS)
        val (activity, fragment) = openSettings()
        val entry = fragment.findPreference<Preference>("key_excluded_apps")!!
        assertEquals(app.getString(R.string.settings_excluded_apps_none), entry.summary.toString())

        // Clicking starts ExcludeAppPickerActivity for a result; the test answers for it with
        // key_selected_entities.
        entry.performClick()
        val picker = shadowOf(activity).nextStartedActivityForResult
        assertEquals(ExcludeAppPickerActivity::class.java.name, picker.intent.component?.className)
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
            Intent().putStringArrayListExtra("key_selected_entities", arrayListOf(MAPS, MAIL)))
        settle()

        val stored = runBlocking { fragment.excludedAppsViewModel.excludedPkgsRepository.excludedPkgs.first() }
        // The picks are stored as a set of package names, and though Maps was picked first the
        // summary reads Mail, Maps, so it does not follow the picker's order.
        assertEquals(setOf(MAIL, MAPS), stored?.pkgNames)
        assertEquals("Mail, Maps", entry.summary.toString())
    }

    @Test
    fun showIconSwitchTurnsTheLauncherAliasOffAndShowsItAfterwards() {
        // The launcher alias whose enabled state the switch reflects.
        val alias = ComponentName(app.packageName, "com.samsung.android.forest.launcher.LauncherActivity")
        val (_, fragment) = openSettings()
        val switch = fragment.findPreference<SwitchPreferenceCompat>("key_show_icon_on_apps_screen")!!
        assertTrue("the alias is enabled in the manifest", switch.isChecked)

        // Turning the switch off sets the alias to COMPONENT_ENABLED_STATE_DISABLED.
        switch.performClick()
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, app.packageManager.getComponentEnabledSetting(alias))

        // A new settings screen reads the alias state back, so its switch shows off.
        val (_, reopened) = openSettings()
        assertFalse(reopened.findPreference<SwitchPreferenceCompat>("key_show_icon_on_apps_screen")!!.isChecked)
    }

    @Test
    fun weeklyNotificationSwitchSurvivesARestart() {
        val block = app.getString(R.string.promovence_weekly_report_menu_block_noti)
        val receive = app.getString(R.string.promovence_weekly_report_menu_receive_noti)
        // The item's title names the action on offer: block while notifications are on, receive
        // once they are off.
        val first = Robolectric.buildActivity(WeeklyReportActivity::class.java, Intent(OPEN_WEEKLY_REPORT).setPackage(app.packageName)).setup()
        settle()
        val item = menuOf(first.get()).findItem(R.id.promovence_weekly_report_menu_receive_noti)
        assertEquals(block, item.title.toString())
        // Selecting the item turns notifications off; the activity is then torn down fully, so the
        // second one can only learn the setting from what was stored.
        first.get().onOptionsItemSelected(item)
        settle()
        first.pause().stop().destroy()

        val second = Robolectric.buildActivity(WeeklyReportActivity::class.java, Intent(OPEN_WEEKLY_REPORT).setPackage(app.packageName)).setup()
        settle()
        assertEquals(receive, menuOf(second.get()).findItem(R.id.promovence_weekly_report_menu_receive_noti).title.toString())
    }

    @Test
    fun clearDataInManageStorageEmptiesTheStoredData() {
        install(MAIL)
        val (_, settingsFragment) = openSettings()
        val excluded = settingsFragment.excludedAppsViewModel.excludedPkgsRepository
        // Something must be stored before clearing, here MAIL as an excluded app.
        runBlocking { excluded.setExcludedPkgs(com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel(setOf(MAIL))) }

        // MANAGE_SPACE with an explicit component opens the storage screen.
        val storage = Robolectric.buildActivity(ManageStorageActivity::class.java,
            Intent("android.intent.action.MANAGE_SPACE").setComponent(ComponentName(app, ManageStorageActivity::class.java))).setup()
        settle()
        val fragment = storage.get().supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        fragment.findPreference<Preference>("key_clear_data")!!.performClick()
        settle()
        // Clear data asks first, and only the dialog's positive button starts the reset.
        positiveButtonOf(ShadowDialog.getLatestDialog()).performClick()
        settle()

        // Robolectric records started services without running them, so the test builds
        // ResetSettingsService from that intent and calls startCommand with flags 0 and start id
        // 1.
        val reset = shadowOf(app).nextStartedService
        assertEquals("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE", reset.action)
        Robolectric.buildService(ResetSettingsService::class.java, reset).create().startCommand(0, 1)
        settle()
        // orEmpty turns a missing entry into an empty set, so both a null and an emptied entry
        // pass.
        assertEquals(emptySet<String>(), runBlocking { excluded.excludedPkgs.first()?.pkgNames.orEmpty() })
    }

    /** The clear-data question, still open when the screen is rebuilt (a rotation), clears as before. */
    @Test
    fun clearDataDialogStillClearsAfterTheScreenIsRecreated() {
        val storage = Robolectric.buildActivity(ManageStorageActivity::class.java,
            Intent("android.intent.action.MANAGE_SPACE").setComponent(ComponentName(app, ManageStorageActivity::class.java))).setup()
        settle()
        storage.get().supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
            .findPreference<Preference>("key_clear_data")!!.performClick()
        settle()
        // The screen is rebuilt while the dialog is open; afterwards the latest dialog's positive
        // button must still start the reset service.
        storage.recreate()
        settle()
        positiveButtonOf(ShadowDialog.getLatestDialog()).performClick()
        settle()
        assertEquals("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE", shadowOf(app).nextStartedService.action)
    }

    @Test
    fun aboutShowsTheVersionAndTheStoresUpdateAnswer() {
        install(STORE)
        UpdateCheckServer(store.StoreConstants.UPDATE_CHECK_PATH).use { server ->
            server.publish(app.packageName, 999_999_999L, "99.0")
            // SERVER_SETTING in Settings.Global points the app at the local server's base URL.
            Settings.Global.putString(app.contentResolver, store.StoreConstants.SERVER_SETTING, server.baseUrl)
            val cm = app.getSystemService(ConnectivityManager::class.java)!!
            // The active network is given the INTERNET capability, so it reports internet access.
            shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance().also {
                shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            })

            val about = Robolectric.buildActivity(AboutActivity::class.java).setup()
            val answer = app.getString(R.string.about_page_update_available)
            // Polls up to 30 settles, about 30 seconds of looper time, and skips the settle once
            // the answer text shows.
            repeat(30) { if (answer !in texts(about.get().window.decorView)) settle() }
            val texts = texts(about.get().window.decorView)
            assertTrue("the store's answer shows: $texts", answer in texts)
            val version = app.packageManager.getPackageInfo(app.packageName, 0).versionName
            // The version line is the formatted string built from the installed versionName.
            assertTrue("the version line shows: $texts", app.getString(R.string.about_page_version_name, version) in texts)
        }
    }

    private fun openSettings(): Pair<SettingActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(SettingActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_SETTING").setComponent(ComponentName(app, SettingActivity::class.java))).setup().get()
        settle()
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /**
     * Builds a fresh menu, lets the activity create and prepare it, and settles before returning
     * it.
     */
    private fun menuOf(activity: Activity): RoboMenu = RoboMenu(activity).also {
        activity.onCreateOptionsMenu(it)
        activity.onPrepareOptionsMenu(it)
        settle()
    }

    /**
     * Handles both AppCompat and framework alert dialogs; any other Dialog fails with a
     * ClassCastException.
     */
    private fun positiveButtonOf(dialog: Dialog): View =
        (dialog as? androidx.appcompat.app.AlertDialog)?.getButton(DialogInterface.BUTTON_POSITIVE)
            ?: (dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE)

    /**
     * Ten rounds of 100 ms of main-looper time each, with a 50 ms real sleep between them, so work
     * on other threads can post back before the next idle.
     */
    private fun settle() = repeat(10) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    /**
     * Collects non-blank texts depth first, in child order; a view that is not VISIBLE drops its
     * whole subtree, and a hidden root gives an empty list.
     */
    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return listOfNotNull(own) + children
    }

    /** Installs a launchable app labelled after the last part of its name. */
    private fun install(pkg: String) {
        // com.example.mail becomes Mail: the part after the last dot, with its first letter in
        // upper case.
        val label = pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() }
        // FLAG_INSTALLED and enabled make the package count as installed and enabled.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                nonLocalizedLabel = label
                flags = ApplicationInfo.FLAG_INSTALLED
                enabled = true
            }
        })
    }

    /**
     * STORE is the package installed before About opens; MAIL and MAPS go through install and the
     * picker.
     */
    private companion object {
        const val MAIL = "com.example.mail"
        const val MAPS = "com.example.maps"
        const val STORE = "com.sec.android.app.samsungapps"
        const val OPEN_WEEKLY_REPORT = "com.samsung.android.forest.OPEN_WEEKLY_REPORT"
    }
}
