/*
 * The app's receivers and services are each reached by explicit class name with an action it
 * handles, and a test passes if no thread dies with an uncaught exception. Work may move to other
 * threads, so a default uncaught-exception handler, installed before each test, collects failures
 * into a synchronized list. After each delivery, settle gives those threads time. The previous
 * handler is restored afterwards, so later tests in the process keep it.
 */
package app.di4

import android.app.Application
import android.app.Service
import android.content.Intent
import android.os.Looper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.Collections
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase

/**
 * The app's own broadcast receivers and services handle the intents the manifest routes to them
 * without an exception, on the calling thread or on the threads their work moves to.
 */
@RunWith(RobolectricTestRunner::class)
class ReceiversAndServicesTest {

    /** The app's database is one per process: the next test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    /**
     * A getter, not a stored value, so each access returns the application Robolectric set up for
     * the running test.
     */
    private val application: Application get() = RuntimeEnvironment.getApplication()

    /**
     * Synchronized because the handler runs on whichever thread dies, possibly several at once.
     */
    private val uncaught: MutableList<String> = Collections.synchronizedList(mutableListOf())
    private var previousHandler: Thread.UncaughtExceptionHandler? = null

    @Before
    fun collectUncaught() {
        previousHandler = Thread.getDefaultUncaughtExceptionHandler()
        // Exceptions whose message mentions SUSPEND_APPS are skipped. Any other, including one
        // with a null message, is recorded with its thread's name.
        Thread.setDefaultUncaughtExceptionHandler { thread, e ->
            // The package-suspension query needs a system permission the host does not grant.
            if (e.message?.contains("SUSPEND_APPS") != true) uncaught += "${thread.name}: $e"
        }
    }

    @After
    fun restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previousHandler)
    }

    /**
     * Five rounds of idling the main looper and sleeping 100 ms, about half a second per delivery,
     * so background threads can post back and that work runs.
     */
    private fun settle() {
        repeat(5) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
    }

    private fun broadcast(cls: String, action: String) {
        // setClassName makes the intent explicit, so only the named receiver gets it, whatever
        // other receivers listen for the action.
        application.sendBroadcast(Intent(action).setClassName(application, cls))
        settle()
    }

    private fun start(cls: String, action: String) {
        @Suppress("UNCHECKED_CAST")
        val service = Class.forName(cls) as Class<Service>
        // create then startCommand(0, 1) follows the system's order: onCreate, then onStartCommand
        // with flags 0 and start id 1.
        Robolectric.buildService(service, Intent(action).setClassName(application, cls)).create().startCommand(0, 1)
        settle()
    }

    @Test
    fun receiversHandleTheirBroadcasts() {
        val receivers = "com.samsung.android.forest.receiver."
        // Boot, date change and soft reset are followed through in BootTest and UpkeepJobsTest.
        listOf(
            "android.intent.action.TIME_SET", "android.intent.action.TIMEZONE_CHANGED",
            "android.intent.action.MY_PACKAGE_REPLACED",
        ).forEach { broadcast(receivers + "WellbeingReceiver", it) }
        // Each of the receivers below gets one action. The assertion at the end covers all
        // deliveries together.
        broadcast(receivers + "AccountReceiver", "android.accounts.LOGIN_ACCOUNTS_CHANGED")
        broadcast(receivers + "VolumeMonitorReceiver", "com.sec.android.app.volumemonitorprovider.WARNING_LOUDNESS")
        broadcast(receivers + "DemoResetReceiver", "com.samsung.sea.rm.DEMO_RESET_STARTED")
        broadcast(receivers + "ScpmReceiver", "com.samsung.android.scpm.policy.UPDATE.wellbeing")
        broadcast(receivers + "bnr.BnrAppInstalledReceiver", "com.samsung.android.intent.action.REQUEST_COOLDOWN_INSTALL_OFF")
        assertEquals(emptyList<String>(), uncaught.toList())
    }

    @Test
    fun servicesHandleTheirIntents() {
        val services = "com.samsung.android.forest.service."
        start(services + "InitService", "com.samsung.android.forest.service.action.UPDATE_COMPONENT")
        // ResetSettingsService is started once for each of the five action suffixes, each with a
        // fresh service instance.
        listOf(
            "CHILD_ACCOUNT_ADDED_SERVICE", "CONCENTRATION_MODE_ON_SERVICE",
            "FEATURE_ENABLE_SERVICE", "FEATURE_DISABLE_SERVICE", "USAGE_PERMISSION_OFF_SERVICE",
        ).forEach { start(services + "ResetSettingsService", "com.samsung.android.forest.service.action.$it") }
        start(services + "WAlarmIntentService", "com.samsung.android.forest.common.util.alarm.WALARM_EXPIRED")
        assertEquals(emptyList<String>(), uncaught.toList())
    }
}
