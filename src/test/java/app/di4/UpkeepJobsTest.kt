/*
 * The tests drive the app's package and reset handling end to end: a change in the shadow package
 * manager or a broadcast, then runStartedService takes the service the app asked to start from the
 * shadow's queue and runs it. Results are read through repositories from the Hilt component and,
 * for timers, from the shadow UsageStatsManager's usage-limit observers. Work continues on other
 * threads, so waitFor polls up to 100 times, 50 ms apart, idling the main looper each round. It
 * returns quietly on timeout, leaving the following assertion to report the state, and blocking
 * bounds each repository read at 20 seconds.
 */
package app.di4

import android.app.Application
import android.app.Service
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import com.samsung.android.forest.domain.model.device.DeviceSerial
import com.samsung.android.forest.domain.type.PkgCategoryType
import dagger.hilt.internal.GeneratedComponentManagerHolder
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.AppTimerRepository
import repository.ExcludedPkgsRepository
import repository.PkgCacheRepository
import org.junit.After
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * The background upkeep jobs, each started by the broadcast the system sends and followed through
 * the services the app hands it to: a package added or removed, and the settings reset. (The date
 * change is followed in apptimer.AppTimerJobsTest.)
 */
@RunWith(RobolectricTestRunner::class)
class UpkeepJobsTest {

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The application's generated component is cast to AppComponent to reach the repository
     * providers and createCatalogLoader.
     */
    private val component: AppComponent
        get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    /**
     * Runs before each test, because each test gets a fresh application without these grants.
     */
    @Before
    fun grantSystemPermissions() {
        // Granted to the privileged app by the system.
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS", "android.permission.PACKAGE_USAGE_STATS")
    }

    @Test
    fun packageAddedAndRemovedReachTheInstalledPackages() {
        val pkgs = component.pkgCacheRepositoryProvider.get() as PkgCacheRepository
        // Reads the first emission of the cached package list; a null list reads as empty, and
        // only package names are kept.
        fun installed() = blocking { pkgs.getPkgs().first().orEmpty().map { it.pkgName } }
        // Precondition: the package is not known before the test installs it.
        assertFalse(MAIL in installed())

        // The package is in the package manager before the broadcast announces it, as on a device.
        install(MAIL)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$MAIL")))
        runStartedService("com.samsung.android.forest.PACKAGE_ADDED")
        assertTrue(MAIL in installed())

        // The package is deleted before the full-removal broadcast, so the handler no longer finds
        // it installed.
        shadowOf(app.packageManager).deletePackage(MAIL)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:$MAIL")))
        runStartedService("com.samsung.android.forest.PACKAGE_REMOVED")
        assertFalse(MAIL in installed())
    }

    /**
     * An app added to or removed from a category with a timer: the timer's limit is registered again
     * for the category's apps, and a removal also has the widgets refreshed.
     */
    @Test
    fun packageAddedAndRemovedUpdateTheirCategoryTimer() {
        // GAME is installed first, so the category timer has at least one app when it is saved.
        install(GAME)
        // The returned id is the timer's id. limited() looks up the usage-limit observer
        // registered under it.
        val id = blocking {
            component.createCatalogLoader().saveAppTimerGroup(
                AppTimerGroupModel(AppTimerModel(categories = listOf(PkgCategoryType.UNDEFINED)), listOf(AppTimerScheduleModel(timeLimit = 30)))
            )
        }
        val usageStats = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        // The limit is dropped and registered again while the timer is updated.
        fun limited() = usageStats.registeredAppUsageLimitObservers.firstOrNull { it.observerId == id }?.packageNames.orEmpty().toSet()
        // Set comparisons follow from before, so with before = {GAME}, an added MAIL is expected
        // to give {GAME, MAIL} and its removal {GAME} again.
        val before = limited()
        assertTrue(GAME in before)

        install(MAIL)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:$MAIL")))
        runStartedService("com.samsung.android.forest.PACKAGE_ADDED")
        // A wait that times out falls through to assertEquals, which then reports the actual set.
        waitFor { limited() == before + MAIL }
        assertEquals(before + MAIL, limited())

        shadowOf(app.packageManager).deletePackage(MAIL)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_FULLY_REMOVED, Uri.parse("package:$MAIL")))
        runStartedService("com.samsung.android.forest.PACKAGE_REMOVED")
        // nextStartedService removes each entry it returns, so a widget refresh seen in one
        // polling round is gone in the next; the flag keeps it.
        var refreshed = false
        waitFor {
            // The sequence drains started services until null. any stops at the first match and
            // leaves later entries queued.
            refreshed = refreshed || generateSequence { shadowOf(app).nextStartedService }
                .any { it.action == "com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL" }
            refreshed && limited() == before
        }
        assertEquals(before, limited())
        assertTrue("the widgets are refreshed", refreshed)
    }

    @Test
    fun settingsResetClearsTimersAndExcludedApps() {
        install(GAME)
        val timerRepository = component.appTimerRepositoryProvider.get() as AppTimerRepository
        val excluded = component.excludedPkgsRepositoryProvider.get() as ExcludedPkgsRepository
        blocking {
            component.createCatalogLoader().saveAppTimerGroup(
                AppTimerGroupModel(AppTimerModel(pkgs = listOf(GAME)), listOf(AppTimerScheduleModel(timeLimit = 30)))
            )
            // GAME is also marked excluded, so the reset has two things to clear.
            excluded.setExcludedPkgs(ExcludedPkgsModel(setOf(GAME)))
        }
        // Precondition: the saved timer is visible before the reset.
        assertTrue(blocking { timerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first() }.isNotEmpty())

        // An implicit broadcast, left to the app's registered receiver, which is expected to start
        // the reset service below.
        app.sendBroadcast(Intent("com.samsung.intent.action.SETTINGS_SOFT_RESET"))
        runStartedService("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE")
        // The reset's steps run one after another on the service's scope: wait for the last one checked.
        waitFor {
            blocking { timerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first() }.isEmpty() &&
                blocking { excluded.excludedPkgs.first()?.pkgNames.orEmpty() }.isEmpty()
        }

        // Asserted again after waitFor, since a timed-out wait returns without failing.
        assertEquals(emptyList<Any>(), blocking { timerRepository.getAppTimerList(DeviceSerial.MY_SERIAL).first() })
        assertEquals(emptySet<String>(), blocking { excluded.excludedPkgs.first()?.pkgNames.orEmpty() })
    }

    /** Waits for the app to start the service for [action], then runs it as the system would. */
    private fun runStartedService(action: String) {
        // Entries with other actions are removed from the queue while searching, so each call
        // consumes everything up to the match.
        var started: Intent? = null
        waitFor {
            generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.action == action }
                ?.also { started = it } != null
        }
        // If no matching start appears within waitFor's roughly five seconds, the test fails here
        // with the action in the message.
        val intent = started ?: error("no service started for $action")
        // resolveService maps the intent to the manifest's service entry, whose class name is then
        // loaded and built.
        val info = app.packageManager.resolveService(intent, 0)!!.serviceInfo
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(info.name) as Class<Service>
        // The system's order: onCreate, then onStartCommand with flags 0 and start id 1, followed
        // by one idle of the main looper.
        Robolectric.buildService(cls, intent).create().startCommand(0, 1)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(condition: () -> Boolean) {
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            Thread.sleep(50)
        }
    }

    /**
     * withTimeout throws after 20 seconds, so a read that never emits fails the test instead of
     * hanging it.
     */
    private fun <T> blocking(block: suspend () -> T): T = runBlocking { withTimeout(20_000) { block() } }

    /** Installs a launchable app, as the system reports one. */
    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        // An installed, enabled package with a MAIN/LAUNCHER activity, so lookups for launchable
        // apps find it.
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply {
                packageName = pkg
                flags = ApplicationInfo.FLAG_INSTALLED
                enabled = true
            }
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(
            launcher,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) },
        )
    }

    private companion object {
        /**
         * Package names installed only in the shadow package manager; MAIL is the one the tests
         * add and remove.
         */
        const val MAIL = "com.example.mail"
        const val GAME = "com.example.game"
    }
}
