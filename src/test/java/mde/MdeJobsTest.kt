/*
 * Runs the multi-device feature end to end under Robolectric. Each test points the app's settings
 * at an in-process SyncServer, installs the account app's provider and request service and the
 * device-id service through shadows, then drives real activities and checks the app's persistence,
 * repositories, views and the server's state. The other device's data is written straight into the
 * server with server.handle and the ACCOUNT headers, while this device's traffic goes through the
 * app itself. Because the app's work crosses threads, settle, awaitUntil and onBinderThread
 * alternate between advancing the main looper's clock and real sleeps. The server and the database
 * singleton are the shared state, and both are released after each test.
 */
package mde

import android.app.Application
import android.content.ComponentName
import android.content.ContentValues
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.ProviderInfo
import android.os.Looper
import android.provider.Settings
import android.telephony.TelephonyManager
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceCategory
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreference
import androidx.preference.SwitchPreferenceCompat
import account.auth.DeviceIdentifierSource
import app.category2.ForestUtils
import app.datetime.Moment
import app.di4.AppComponent
import app.home.HomeViewModel
import app.home2.HomeFragment
import app.persistence.AccountKey
import app.persistence.FeatureKey
import app.persistence.PersistenceDataSource
import app.settings.SettingsFragment
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.msc.sa.service.RequestService
import com.osp.app.signin.AccountManagerProvider
import com.samsung.android.deviceidservice.DeviceIdService
import com.samsung.android.forest.R
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.data.datasource.remote.converter.DwbReqGsonConverter
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.domain.repository.fake.MdeFakeData
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.ui.home.DefaultActivity
import com.samsung.android.forest.ui.settings.PrivacyNoticeActivity
import com.samsung.android.forest.ui.settings.SettingActivity
import com.samsung.android.forest.ui.settings.testmenu.TestMenuActivity
import dagger.hilt.internal.GeneratedComponentManagerHolder
import data.repository.DeviceRepositoryImpl
import data.repository.SamsungAccountRepositoryImpl
import data.repository.ServerConfigurer
import data.repository.UsageEventRepositoryImpl
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okio.Buffer
import org.junit.After
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import screentime.ui.HomeScreenTimeFragment
import syncserver.SyncServer
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/**
 * The multi-device jobs through the app's own account repository, settings, test-menu,
 * privacy-notice and home screens on the app's graph, with the stand-ins of the account app, the
 * device-id service and the sync server installed as the host launcher installs them.
 */
@RunWith(RobolectricTestRunner::class)
class MdeJobsTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    /**
     * The Hilt application exposes its generated component through
     * GeneratedComponentManagerHolder, so this reaches the same AppComponent graph the activities
     * are injected from.
     */
    private val component: AppComponent
        get() = (app as GeneratedComponentManagerHolder).generatedComponent() as AppComponent

    /**
     * Read through the component on every access, so tests and the app share one
     * PersistenceDataSource instance and see each other's writes.
     */
    private val settings get() = component.persistenceDataSourceProvider.get() as PersistenceDataSource

    /**
     * JUnit builds a new test instance for each test method, so each test starts with an empty
     * server.
     */
    private val server = SyncServer()

    /**
     * Runs before each test, ahead of any activity or service the test builds.
     */
    @Before
    fun grant() = shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")

    @After
    fun close() {
        server.close()
        // Dropping the database singleton makes the next test open a fresh database instead of
        // reusing this test's rows.
        DwbDatabase.clearInstance()
    }

    @Test
    fun theSignedInAccountIsReadWithItsTokenAndThisDevicesIdAndWithoutTheAccountAppThereIsNone() {
        val accounts = component.samsungAccountRepositoryProvider.get() as SamsungAccountRepositoryImpl
        // The account lookups run off the main thread while the main looper keeps being idled, so
        // any callbacks the repository posts to it can still run. Before signIn the account app is
        // not installed, so no id is found and the token lookup fails.
        assertEquals("", onBinderThread { accounts.getSamsungAccountId() })
        assertTrue(onBinderThread { accounts.getSamsungAccountAccessToken(false) }.isErr)

        signIn()
        assertEquals(USER, onBinderThread { accounts.getSamsungAccountId() })
        assertFalse(onBinderThread { accounts.isChildWithSamsungAccount() })
        // Reading the token with false has the repository persist both the access token and this
        // device's id, which the next lines compare against the stored values.
        val account = onBinderThread { accounts.getSamsungAccountAccessToken(false) }.value!!
        assertEquals(USER, account.userId)
        assertEquals(account.accessToken, runBlocking { settings.loadValue<String>(AccountKey.ACCESS_TOKEN) })
        assertTrue(account.deviceId!!.isNotEmpty())
        assertEquals(account.deviceId, runBlocking { settings.loadValue<String>(AccountKey.DEVICE_ID) })
    }

    @Test
    fun onAChineseSimTheOaIdComesFromTheDeviceIdService() {
        // The device-id service is bound before the SIM operator is set, so the first lookup shows
        // what happens with that service available but no SIM operator.
        bindStandIn(Intent().setClassName(DeviceIdService.PACKAGE, DeviceIdService::class.java.name), DeviceIdService::class.java)
        val source = DeviceIdentifierSource(app)
        assertEquals(source.androidId, onBinderThread { source.resolveOaId() }.value)

        // After the SIM operator is set, resolveOaId returns an id that differs from the Android
        // id. The third call shows that the value stays the same across calls.
        shadowOf(app.getSystemService(TelephonyManager::class.java)).setSimOperator("46000")
        val oaId = onBinderThread { source.resolveOaId() }.value!!
        assertNotEquals(source.androidId, oaId)
        assertEquals(oaId, onBinderThread { source.resolveOaId() }.value)
    }

    @Test
    fun theTestMenuSwitchTurnsTheFeatureOnUnderItsOwnKey() {
        val activity = Robolectric.buildActivity(TestMenuActivity::class.java,
            Intent().setComponent(ComponentName(app, TestMenuActivity::class.java))).setup().get()
        settle()
        val fragment = activity.supportFragmentManager.fragments.filterIsInstance<PreferenceFragmentCompat>().single()
        val category = fragment.findPreference<PreferenceCategory>("MdeTest")!!
        // Exactly one SwitchPreference must sit in the MdeTest category, and single() fails
        // otherwise. Its key must differ from the category key, which is what the test name means
        // by its own key.
        val switch = (0 until category.preferenceCount).map { category.getPreference(it) }.filterIsInstance<SwitchPreference>().single()
        assertNotEquals(category.key, switch.key)

        switch.performClick()
        settle()
        assertTrue(switch.isChecked)
        // The click is read back through ServerConfigurer, not through the switch alone, so the
        // test checks that the stored flag changed.
        assertTrue(runBlocking { (component.serverConfigurerProvider.get() as ServerConfigurer).isMdeEnabled() })
    }

    @Test
    fun savingToTheCloudAsksToSignInThenRegistersThisDeviceAndBringsAnotherDevicesUsage() {
        useServer()
        val usedFor = uploadTabletUsage()
        val (activity, fragment) = settingsScreen()
        saveToCloudSwitch(fragment).performClick()
        settle()
        // With no account app installed, turning the switch on starts the account app's sign-in
        // popup instead of registering the device.
        assertEquals(SIGN_IN, shadowOf(activity).nextStartedActivity?.action)

        signIn()
        turnOn(fragment)
        // Once the switch is on, the server holds two devices for the account: the tablet and this
        // device, under the id stored in DEVICE_ID.
        val devices = serverDevices()
        val myId = runBlocking { settings.loadValue<String>(AccountKey.DEVICE_ID) }
        assertEquals(setOf(TABLET, myId), devices)
        assertTrue(runBlocking { settings.loadValue<Boolean>(AccountKey.IS_REGISTERED) })
        // The tablet's record was synced into the local device repository. Its serial is the key
        // the usage repository uses.
        val tablet = runBlocking { (component.deviceRepositoryProvider.get() as DeviceRepositoryImpl).getDeviceById(TABLET) }!!
        val events = runBlocking {
            (component.usageEventRepositoryProvider.get() as UsageEventRepositoryImpl)
                .getUsageEvents(tablet.serial!!, Moment.ofEpochMillis(0), Moment.now(), setOf(GAME))
        }
        // The start and end events of the single game session arrive in order. Example: if the
        // test runs at 12:00, usedFor is 4 h and the events lie 4 h apart.
        assertEquals(listOf(GAME, GAME), events.map { it.pkgName })
        assertEquals(usedFor, events.last().eventTime.epochMillis - events.first().eventTime.epochMillis)
    }

    @Test
    fun turningItOffTakesThisDeviceOffTheServer() {
        useServer()
        signIn()
        val (_, fragment) = settingsScreen()
        turnOn(fragment)
        assertEquals(1, serverDevices().size)

        // A second click on a checked switch opens a confirmation dialog, and only its positive
        // button unregisters the device.
        saveToCloudSwitch(fragment).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // awaitUntil returns without failing after its retries, so the assertion below is what
        // fails if the removal never happens.
        awaitUntil { serverDevices().isEmpty() }
        assertEquals(emptySet<String>(), serverDevices())
        awaitUntil { runBlocking { !settings.loadValue<Boolean>(AccountKey.IS_REGISTERED) } }
        assertFalse(runBlocking { settings.loadValue<Boolean>(AccountKey.IS_REGISTERED) })
    }

    @Test
    fun aDownloadPushFromAnotherDeviceBringsTheUsageItUploadedSince() {
        useServer()
        signIn()
        val usedFor = uploadTabletUsage()
        turnOn(settingsScreen().second)
        // The tablet uses the game again and uploads it, then asks this device to download.
        val from = System.currentTimeMillis() - usedFor / 2
        // Example: at 12:00 usedFor is 4 h, so from is 10:00 and the session ends at 11:00, after
        // the morning session and before now.
        assertEquals(200, server.handle("POST", "/v1/devices/$TABLET/usages", emptyMap(), ACCOUNT, """{"usageSyncTime":${from + usedFor / 4},"usages":[""" +
            """{"usageTime":"today","usageDetails":[{"timestamp":$from,"pkgId":"$GAME","instanceId":2,"eventType":1},""" +
            """{"timestamp":${from + usedFor / 4},"pkgId":"$GAME","instanceId":2,"eventType":2}]}]}""").first)

        // The push service hands the tablet's sync request to PushMessageService, as PushSmpFcmService does.
        val service = Robolectric.buildService(com.samsung.android.forest.service.PushMessageService::class.java, Intent()
            .putExtra("pushType", "DOWNLOAD_DATA").putExtra("data", "{\"senderDeviceId\":\"$TABLET\"}")).create().startCommand(0, 1)
        // The tablet is already known locally from the sync in turnOn, so the push only has to
        // bring the new events.
        val tablet = runBlocking { (component.deviceRepositoryProvider.get() as DeviceRepositoryImpl).getDeviceById(TABLET) }!!
        val usage = component.usageEventRepositoryProvider.get() as UsageEventRepositoryImpl
        fun tabletEvents() = runBlocking { usage.getUsageEvents(tablet.serial!!, Moment.ofEpochMillis(0), Moment.now(), setOf(GAME)) }
        // Four events are expected: the morning session's two, synced by turnOn, and the pair just
        // uploaded. drop(2) keeps only the pair the push brought.
        awaitUntil { tabletEvents().size == 4 }
        assertEquals(listOf(from, from + usedFor / 4), tabletEvents().drop(2).map { it.eventTime.epochMillis })
        // The service ends with the test, as the system ends it, so its work doesn't reach the next test.
        service.destroy()
        settle()
    }

    @Test
    fun anUploadLeavesOutADayOfUsageOverTheSizeLimitAndStaysValidJson() {
        // Each UsageItem is identical, so only the number of events per day changes the size of a
        // day.
        fun day(name: String, events: Int) = DownloadUsageDataRes.Companion.UsageChunk(name, List(events) { DownloadUsageDataRes.Companion.UsageItem(0L, GAME, 1, 1) })
        val gson = Gson()
        val body = Buffer().also {
            DwbReqGsonConverter(gson, gson.getAdapter(UploadUsageDataDto::class.java))
                .convert(UploadUsageDataDto(listOf(day("day1", 1), day("day2", 20_000), day("day3", 1), day("day4", 20_000)), 0L)).writeTo(it)
        }.readUtf8()
        val usages = JsonParser.parseString(body).asJsonObject["usages"].asJsonArray
        // The days with 20,000 events are left out and the small days around them stay in order.
        // The body still parses as a JSON object with a usages array.
        assertEquals(listOf("day1", "day3"), usages.map { (it as? JsonObject)?.get("usageTime")?.asString })
    }

    @Test
    fun theFakeServersAppTimersHaveTheirNamesShapesAndApps() {
        // toModel is given 1, and only the resulting appTimer fields are compared with the fixed
        // values in MdeFakeData.
        val timers = MdeFakeData.apptimers.map { it.toModel(1).appTimer }
        assertEquals(listOf("Acme's Timer", "Robin's Tea time"), timers.map { it.timerName })
        assertEquals(listOf("shape1", "shape3"), timers.map { it.iconData.key })
        assertEquals(listOf(listOf("com.samsung.calendar", "com.samsung.call"), listOf("com.samsung.calendar", "com.samsung.message")), timers.map { it.pkgs })
    }

    @Test
    fun anotherDevicesUsageShowsOnTheHomeScreenWithItsOwnTotal() {
        useServer()
        signIn()
        val usedFor = uploadTabletUsage()
        turnOn(settingsScreen().second)
        val activity = Robolectric.buildActivity(DefaultActivity::class.java,
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)).setup().get()
        settle()
        val tablet = runBlocking { (component.deviceRepositoryProvider.get() as DeviceRepositoryImpl).getDeviceById(TABLET) }!!
        val home = ViewModelProvider(activity)[HomeViewModel::class.java]
        // selectDevice suspends, so it runs in the activity's scope. The two settle calls give the
        // view model and then the fragments time to redraw.
        activity.lifecycleScope.launch { home.selectDevice(tablet.serial) }
        settle()
        settle()

        // Only attached, added child fragments count, so a detached card left over from an earlier
        // layout is not picked.
        val cards = activity.supportFragmentManager.fragments.filterIsInstance<HomeFragment>().single()
            .childFragmentManager.fragments.filter { it.isAdded && !it.isDetached }
        val total = cards.filterIsInstance<HomeScreenTimeFragment>().single().requireView()
            .findViewById<TextView>(R.id.total_screen_time).text.toString()
        // usedFor is at most a third of a day, about 28,800,000 ms, so toInt does not overflow.
        assertEquals(ForestUtils.formatDurationSpannable(activity, usedFor.toInt()).toString(), total)
    }

    @Test
    fun thePrivacyNoticeShowsTheFirstNoticeTheServerHoldsAndClosesWithoutOne() {
        useServer()
        // With no consents on the server, the activity finishes on its own.
        assertTrue(privacyNotice().isFinishing)

        server.addConsent("TNC", "https://notice.example/terms")
        server.addConsent("PDP", "https://notice.example/privacy")
        server.addConsent("PDP", "https://notice.example/privacy-child")
        val notice = privacyNotice()
        assertFalse(notice.isFinishing)
        // There are two PDP entries and one TNC entry, and the loaded page is the first PDP
        // entry's address, not the TNC one and not the later PDP one.
        assertEquals("https://notice.example/privacy", shadowOf(notice.binding.webView).lastLoadedUrl)
    }

    private fun privacyNotice(): PrivacyNoticeActivity {
        // The explicit component plus the action reproduce how the app opens this screen.
        val activity = Robolectric.buildActivity(PrivacyNoticeActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_PRIVACY_NOTICE").setComponent(ComponentName(app, PrivacyNoticeActivity::class.java))).setup().get()
        settle()
        return activity
    }

    /** The app's servers are the stand-in, the clock is set automatically and the feature is on. */
    private fun useServer() = runBlocking {
        settings.write(AccountKey.DWB_API, server.baseUrl)
        settings.write(AccountKey.CONSENT_API, server.baseUrl)
        settings.write(FeatureKey.MDE_ENABLED, true)
        Settings.Global.putInt(app.contentResolver, Settings.Global.AUTO_TIME, 1)
    }

    /** The account app with [USER] signed in: its account-manager provider and its request service. */
    private fun signIn() {
        val pkg = AccountManagerProvider.PACKAGE
        // The package must be installed before getApplicationInfo on the provider's info, which
        // otherwise throws NameNotFoundException.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = ApplicationInfo().apply { packageName = pkg }
        })
        val info = ProviderInfo().apply {
            authority = AccountManagerProvider.AUTHORITY
            name = AccountManagerProvider::class.java.name
            packageName = pkg
            exported = true
            applicationInfo = app.packageManager.getApplicationInfo(pkg, 0)
        }
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        // The provider is created against the registered info, and the update stores the user and
        // country that later account queries read back.
        Robolectric.buildContentProvider(AccountManagerProvider::class.java).create(info).get().update(AccountManagerProvider.URI,
            ContentValues().apply { put(AccountManagerProvider.KEY_USER_ID, USER); put(AccountManagerProvider.KEY_COUNTRY, "US") }, null, null)
        bindStandIn(Intent(RequestService.ACTION).setClassName(RequestService.PACKAGE, RequestService::class.java.name), RequestService::class.java)
    }

    private fun bindStandIn(intent: Intent, cls: Class<out android.app.Service>) {
        // The service is created and its binder taken from onBind once. The shadow then hands that
        // binder to every later bindService call for an equal intent.
        val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
    }

    /**
     * The tablet of the same account registers and uploads its apps and a use of [GAME] early
     * today, as that device does; answers how long the game was used.
     */
    private fun uploadTabletUsage(): Long {
        // Start of today in the device's zone. Example: at 12:00, unit = 12 h / 3 = 4 h, from =
        // 04:00, and the session runs 04:00–08:00, so the result is 4 h.
        val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val unit = (System.currentTimeMillis() - startOfDay) / 3
        val from = startOfDay + unit
        // Each request must answer 200, so a rejected body fails the test here instead of later.
        fun send(method: String, path: String, body: String) = assertEquals(200, server.handle(method, path, emptyMap(), ACCOUNT, body).first)
        // The tablet is registered, then its app list is sent, then its usage; the server receives
        // them in that order.
        send("POST", "/v1/devices/$TABLET", """{"modelName":"Tab","deviceName":"Tab","pushToken":"push-tab","timezone":"UTC","startSyncTime":0}""")
        send("PUT", "/v1/devices/$TABLET/apps", """{"appSyncTime":$from,"appList":[{"packageName":"$GAME","appName":"Game","installedTime":0,"isSuspendable":true}]}""")
        send("POST", "/v1/devices/$TABLET/usages", """{"usageSyncTime":${from + unit},"usages":[{"usageTime":"today","usageDetails":[""" +
            """{"timestamp":$from,"pkgId":"$GAME","instanceId":1,"eventType":1},{"timestamp":${from + unit},"pkgId":"$GAME","instanceId":1,"eventType":2}]}]}""")
        return unit
    }

    /** The devices the server holds for [USER]. */
    private fun serverDevices(): Set<String> =
        JsonParser.parseString(server.handle("GET", "/v1/devices", emptyMap(), ACCOUNT, "").second).asJsonObject["deviceList"].asJsonArray
            .map { it.asJsonObject["deviceId"].asString }.toSet()

    private fun settingsScreen(): Pair<SettingActivity, SettingsFragment> {
        val activity = Robolectric.buildActivity(SettingActivity::class.java,
            Intent("com.samsung.android.forest.OPEN_SETTING").setComponent(ComponentName(app, SettingActivity::class.java))).setup().get()
        settle()
        // single() fails if the activity does not hold exactly one SettingsFragment.
        return activity to activity.supportFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    private fun saveToCloudSwitch(fragment: SettingsFragment) = fragment.findPreference<SwitchPreferenceCompat>("key_save_app_data_to_cloud")!!

    /** Turns "save app data to cloud" on and continues past the privacy notice, until this device is registered and synced. */
    private fun turnOn(fragment: SettingsFragment) {
        // The switch click opens the privacy-notice dialog, and its positive button starts
        // registration.
        saveToCloudSwitch(fragment).performClick()
        settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // A nonzero full-sync timestamp marks the end of registration and the first sync.
        awaitUntil { runBlocking { settings.loadValue<Long>(AccountKey.FULL_SYNC_TIMESTAMP) } > 0 }
    }

    /** Runs [work] on another thread, as a binder thread would, while the main looper keeps running. */
    private fun <T> onBinderThread(work: suspend () -> T): T {
        var result: Result<T>? = null
        // runCatching keeps an exception from the work, so it is rethrown on the test thread by
        // getOrThrow.
        val thread = Thread { result = runCatching { runBlocking { work() } } }.apply { start() }
        // The main looper is advanced in 10 ms steps while the worker runs, so main-thread
        // callbacks such as a service connection can be delivered.
        while (thread.isAlive) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            thread.join(10)
        }
        // The worker has ended by now, so result is always set.
        return result!!.getOrThrow()
    }

    private fun awaitUntil(done: () -> Boolean) {
        // At most 100 checks, each followed by settle(2): about 20 s of looper time and 10 s of
        // real sleep in total.
        repeat(100) { if (done()) return else settle(2) }
    }

    private fun settle(times: Int = 10) = repeat(times) {
        // Each round runs main-looper tasks due within 100 ms, then sleeps 50 ms so background
        // threads can progress. The default of 10 rounds gives 1 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(50)
    }

    private companion object {
        const val USER = "owner@example.com"
        /**
         * Headers for direct server requests made on the tablet's behalf, under the same user the
         * app signs in as.
         */
        val ACCOUNT = mapOf("x-user-id" to USER, "authorization" to "Bearer tablet")
        const val TABLET = "tablet-1"
        const val GAME = "com.example.game"
        const val SIGN_IN = "com.msc.action.samsungaccount.SIGNIN_POPUP"
    }
}
