package app.smp

import android.app.Application
import android.app.NotificationManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.os.Looper
import app.apptimer2.DataHolder
import app.di4.AppComponent
import app.marketing.MarketingManager
import app.notification2.PushEvent
import app.persistence.AccountKey
import app.persistence.FeatureKey
import app.push.PushManager
import app.service.AppPreferenceAccess
import app.service.SmpPreferences
import app.smp.action.SmpHelper
import com.google.firebase.messaging.RemoteMessage
import com.samsung.android.forest.DigitalWellbeingApplication
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.service.PushMessageService
import com.samsung.android.forest.service.PushSmpFcmService
import com.samsung.android.forest.ui.home.DefaultActivity
import com.samsung.pushmessage.MarketingServer
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowBuild
import org.robolectric.shadows.ShadowNetworkCapabilities
import repository.DeviceRepository
import smp.db.AckDatabase
import smp.upload.MarketingRequest
import smp.upload.NotificationEventType
import smp.upload.SystemTaskType

/**
 * The push path on the app's own graph: the push registration result reaches the app's receiver,
 * which stores the token on this device's record; a marketing message from the push service is
 * shown on the SDK's channel and its tap is recorded; the sync server's trigger goes to the
 * push message service; messages outside the conditions the code checks are dropped.
 */
@RunWith(RobolectricTestRunner::class)
class PushJobsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private val component: AppComponent
        get() = (app as DigitalWellbeingApplication).generatedComponent() as AppComponent

    private val server = MarketingServer()

    @Before
    fun setUp() {
        // The SDK's store and the marketing database are per process: start from an unregistered SDK.
        SmpPreferences.getInstance(app).apply {
            resetAll()
            remove("chan_1")
            remove("chan_2")
            putBoolean("deactivate_smp", false)
            putString("baseUrl", server.baseUrl)
        }
        AckDatabase.getInstance(app).apply { deleteAll() }.close()
        // The app's notifications are on, as the system has them by default; the device is online.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        val network = app.getSystemService(ConnectivityManager::class.java)
        val online = ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) }
        shadowOf(network).setNetworkCapabilities(network.activeNetwork, online)
    }

    /** The database is one per process: the next test's application opens its own file. */
    @After
    fun tearDown() {
        server.close()
        DwbDatabase.clearInstance()
    }

    @Test
    fun registrationResultReachesTheReceiverWhichStoresTheToken() {
        PushManager.getInstance().onPushRegistrationSuccess(app, "fcm", "token-1")

        val devices = component.deviceRepositoryProvider.get() as DeviceRepository
        val token = await { runBlocking { devices.getMyDevice().first()?.pushToken }.takeIf { it == "token-1" } }
        assertEquals("token-1", token)
        assertEquals("fcm", SmpPreferences.getInstance(app).pushType)
    }

    @Test
    fun marketingMessageIsShownOnTheSdkChannelAndItsTapRecorded() {
        // On a Samsung device (the SDK serves no other), the app starts the SDK (its init
        // configuration) and the SDK registers with the push service.
        ShadowBuild.setManufacturer("samsung")
        AppPreferenceAccess.getInstance().appId = "app-1"
        PushManager.getInstance().onPushRegistrationSuccess(app, "fcm", "token-2")
        onWorker { SmpHelper.handleCommonAction(app, DataHolder(6, SystemTaskType.INITIALIZE, null)) }

        val data = server.publish(MID, "Sale", "Half price", app.packageName)
        deliver(data)
        // The SDK's steps for the message: its resources are fetched, then it is displayed.
        onWorker { SmpHelper.handleCommonAction(app, step("deliver")) }
        onWorker { SmpHelper.handleCommonAction(app, step("display")) }

        val notification = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("chan_mkt", notification.channelId)
        assertTrue(notification.extras.getCharSequence("android.title")!!.contains("Sale"))

        // The tap opens the app with the message's landing extras; the app records the click.
        val landing = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MID, landing.getStringExtra("com.samsung.android.sdk.smp.EXTRA_MID"))
        Robolectric.buildActivity(DefaultActivity::class.java, landing).create().start()
        settle()
        val feedback = AckDatabase.getInstance(app).run { getFeedbackMap().also { close() } }[MID]
        val events = JSONArray(feedback).let { list -> (0 until list.length()).map { list.getJSONObject(it).getInt("fbid") } }
        assertTrue("click recorded in $events", PushEvent.CLICKED.code in events)
    }

    @Test
    fun syncTriggerGoesToThePushMessageService() {
        registerForSync()
        PushManager.getInstance().onPushRegistrationSuccess(app, "fcm", "token-3")

        deliver(mapOf("pushType" to "DOWNLOAD_DATA", "data" to "{\"senderDeviceId\":\"dev-2\"}"))

        val started = await { nextService() }!!
        assertEquals("DOWNLOAD_DATA", started.getStringExtra("pushType"))
        assertEquals("{\"senderDeviceId\":\"dev-2\"}", started.getStringExtra("data"))
    }

    @Test
    fun messagesOutsideTheConditionsAreDropped() {
        // Before the push registration: neither a sync trigger nor a marketing message is taken.
        registerForSync()
        deliver(mapOf("pushType" to "PUSH_TOKEN_CHANGED", "data" to "{\"senderDeviceId\":\"dev-2\"}"))
        deliver(server.publish("push-jobs-2", "Sale", "Half price", app.packageName))
        assertNull(await(Duration.ofSeconds(2)) { nextService() })
        assertFalse(AckDatabase.getInstance(app).run { exists("push-jobs-2").also { close() } })

        // Registered with the push service, but not for multi-device sync: the trigger is ignored.
        runBlocking { component.getOAppProvider().write(AccountKey.IS_REGISTERED, false) }
        PushManager.getInstance().onPushRegistrationSuccess(app, "fcm", "token-4")
        deliver(mapOf("pushType" to "PUSH_TOKEN_CHANGED", "data" to "{\"senderDeviceId\":\"dev-2\"}"))
        assertNull(await(Duration.ofSeconds(2)) { nextService() })
    }

    /** This device is registered for multi-device sync, as the app stores it. */
    private fun registerForSync() = runBlocking {
        component.getOAppProvider().write(FeatureKey.MDE_ENABLED, true)
        component.getOAppProvider().write(AccountKey.IS_REGISTERED, true)
    }

    /** The push service hands the app's messaging service a message with [data]. */
    private fun deliver(data: Map<String, String>) {
        val message = Bundle().apply { data.forEach { (key, value) -> putString(key, value) } }
        val service = Robolectric.buildService(PushSmpFcmService::class.java).create().get()
        onWorker { service.onMessageReceived(RemoteMessage(message)) }
    }

    private companion object {
        /** A campaign id no other test of the process uses (the SDK caches messages and clicks by id). */
        const val MID = "push-jobs-1"
    }

    private fun step(action: String) = MarketingRequest(NotificationEventType.BASIC, Bundle().apply {
        putString("marketing_sub_action", action)
        putBoolean("is_first_display", true)
    }, MID)

    /** The next start of the push message service the app asked for. */
    private fun nextService(): Intent? {
        settle()
        return generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == PushMessageService::class.java.name }
    }

    /** Runs [work] on another thread, as the SDK's task threads do, while the main looper runs. */
    private fun onWorker(work: () -> Unit) {
        val thread = Thread(work).apply { start() }
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            thread.join(10)
        }
        settle()
    }

    private fun <T> await(limit: Duration = Duration.ofSeconds(10), value: () -> T?): T? {
        val deadline = System.currentTimeMillis() + limit.toMillis()
        while (System.currentTimeMillis() < deadline) {
            value()?.let { return it }
            settle()
            Thread.sleep(50)
        }
        return null
    }

    private fun settle() = shadowOf(Looper.getMainLooper()).idle()
}
