package widgets

import android.app.AppOpsManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProviderInfo
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.os.Process
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.datastore.preferences.core.Preferences
import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetManager
import androidx.glance.appwidget.state.getAppWidgetState
import androidx.glance.state.PreferencesGlanceStateDefinition
import androidx.work.Configuration
import androidx.work.impl.WorkManagerImpl
import app.widget.data.AppTimerDataSerializer
import app.widget.data.ScreenTimeUsageSerializer
import app.widget.data.WidgetSettingSerializer
import app.widget.data.WidgetStateSerializer
import app.widget5.AppTimerGlanceWidget
import app.activity.AppTimerSelectViewModel
import app.di4.AppComponent
import com.samsung.android.forest.domain.model.apptimer.AppTimerGroupModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerModel
import com.samsung.android.forest.domain.model.apptimer.AppTimerScheduleModel
import dagger.hilt.internal.GeneratedComponentManager
import repository.AppTimerRepository
import repository.AppTimerWidgetRepository
import repository.WidgetSettingRepository
import com.samsung.android.forest.domain.model.widget.WidgetSettingModel
import kotlinx.coroutines.flow.first
import com.samsung.android.forest.R
import com.samsung.android.forest.widget.DwGlanceWidgetAppTimerProvider
import com.samsung.android.forest.widget.DwGlanceWidgetScreenTimeProvider
import com.samsung.android.forest.widget.WidgetLauncherActivity
import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSettingActivity
import com.samsung.android.forest.widget.service.DwWidgetService
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.BeforeClass
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowUsageStatsManager

/**
 * The widget update job: with a screen time widget and an app timer widget placed, the update
 * broadcast the app sends (UPDATE_DW_WIDGET_ALL) runs DwWidgetService, whose update managers
 * store each widget's settings and data in its Glance state — the screen time widget gets today's
 * usage with its most used apps, the app timer widget (no timer chosen yet) its empty state; drawn
 * at a launcher's size, each shows its parts inside it, and the app timer widget's settings screen
 * previews the widget's timer. A deleted widget's settings and timer link are cleared, and kept as
 * restore candidates.
 *
 *     mvn -B -q test -Dtest=WidgetJobTest
 */
@RunWith(RobolectricTestRunner::class)
class WidgetJobTest {

    private val app get() = RuntimeEnvironment.getApplication()

    /** The database is one per process: each test's application opens its own file. */
    @After
    fun closeDatabase() = DwbDatabase.clearInstance()

    @Test
    fun updateAllStoresEachWidgetsState() {
        updateAll()

        val usage = stateOf(ScreenTimeWidgetUpdater())
        assertEquals(SCREEN_TIME_ID, usage[WidgetSettingSerializer.uniqueIdKey])
        assertEquals(false, usage[WidgetStateSerializer.refreshingKey])
        assertTrue(ScreenTimeUsageSerializer.totalScreenTimeKey in usage.asMap())
        val timer = stateOf(AppTimerGlanceWidget())
        assertEquals(APP_TIMER_ID, timer[WidgetSettingSerializer.uniqueIdKey])
        assertEquals(false, timer[AppTimerDataSerializer.validKey])
    }

    @Test
    fun screenTimeWidgetGetsTodaysMostUsedApps() {
        // The widget's id is its own, as Glance's sessions of the other tests' widgets go on for
        // their applications.
        drawing {
            updateAll(screenTimeId = DRAWN_ID)

            val usage = stateOf(ScreenTimeWidgetUpdater())
            assertTrue("no screen time in $usage", (usage[ScreenTimeUsageSerializer.totalScreenTimeKey] ?: 0) > 0)
            assertEquals("Mail", usage[ScreenTimeUsageSerializer.appSlots[0].third])
            assertEquals("Maps", usage[ScreenTimeUsageSerializer.appSlots[1].third])
            val drawn = drawn(DRAWN_ID, "Maps")
            assertTrue("widget shows $drawn", drawn.containsAll(listOf("Mail", "Maps")))
        }
    }

    @Test
    fun appTimerWidgetGetsTheTimerItShows() {
        drawing {
            linkTimer(DRAWN_TIMER_ID, 24 * 60)
            updateAll(appTimerId = DRAWN_TIMER_ID)

            val timer = stateOf(AppTimerGlanceWidget())
            assertEquals(true, timer[AppTimerDataSerializer.validKey])
            assertTrue("no title in $timer", timer[AppTimerDataSerializer.titleKey].orEmpty().isNotEmpty())
            assertEquals(24 * 60 * 60_000, timer[AppTimerDataSerializer.totalLimitKey])
            // At the launcher's size the time left and the row of the timer's bar and use lie inside the widget.
            val left = " " + app.getString(R.string.widget_app_timer_preview_left)
            val shown = drawn(DRAWN_TIMER_ID, left)
            assertTrue("widget shows $shown", left in shown)
            val root = AppWidgetManager.getInstance(app).let { shadowOf(it).getViewFor(DRAWN_TIMER_ID) }
            root.measure(View.MeasureSpec.makeMeasureSpec(WIDTH, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(HEIGHT, View.MeasureSpec.EXACTLY))
            root.layout(0, 0, WIDTH, HEIGHT)
            // Inside each of the views around it, which clip what they hold.
            fun inside(view: View): Boolean = view === root || (view.top >= 0 && view.bottom <= (view.parent as View).height && inside(view.parent as View))
            val row = all(root).first { it is ProgressBar }.parent as View
            val used = all(row).filterIsInstance<TextView>().single()
            for (text in listOf(all(root).filterIsInstance<TextView>().first { it.text.toString() == left }, used)) {
                assertTrue("\"${text.text}\" not inside the widget (${text.height} high)", text.height > 0 && inside(text))
            }
        }
    }

    @Test
    fun appTimerWidgetSettingsPreviewTheWidgetsTimer() {
        linkTimer(APP_TIMER_ID, 60)
        updateAll()

        val activity = Robolectric.buildActivity(WidgetAppTimerSettingActivity::class.java, Intent(AppWidgetManager.ACTION_APPWIDGET_CONFIGURE)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, APP_TIMER_ID)).setup().get()
        settle()

        // The preview draws the widget from the view model's state.
        val previewed = (activity.viewModel as AppTimerSelectViewModel).uiState.value
        assertTrue("preview shows $previewed", previewed.valid && previewed.title.isNotEmpty())
    }

    @Test
    fun tapOnTheAppTimerWidgetOpensTheTimerScreens() {
        val settings = ((app as GeneratedComponentManager<*>).generatedComponent() as AppComponent).createRateLimiter().repository
        // Before the app's features are turned on every tap opens the app's home screen.
        runBlocking { settings.setEnabledAllInternalFeatures(false) }
        assertEquals("com.samsung.android.forest.OPEN_WELLBEING", tap("com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER_SELECTOR"))
        // With no timer yet, the app timer widget's tap goes to setting a new one.
        runBlocking { settings.setEnabledAllInternalFeatures(true) }
        assertEquals("com.samsung.android.forest.OPEN_APPTIMER_SET", tap("com.samsung.android.forest.widget.WIDGET_OPEN_APP_TIMER_SELECTOR"))
    }

    @Test
    fun deletingAWidgetClearsItsSettingsAndKeepsThemForRestore() {
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val settings = component.widgetSettingRepositoryProvider.get() as WidgetSettingRepository
        val links = component.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository
        runBlocking { settings.upsertWidgetSetting(WidgetSettingModel(uniqueId = APP_TIMER_ID, componentName = DwGlanceWidgetAppTimerProvider::class.java.name)) }
        linkTimer(APP_TIMER_ID, 60)

        // The launcher removes the widget: the host sends the provider APPWIDGET_DELETED.
        app.sendBroadcast(Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED).setComponent(ComponentName(app, DwGlanceWidgetAppTimerProvider::class.java))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, APP_TIMER_ID))
        var waited = 0
        while (waited++ < 50 && runBlocking { settings.getWidgetSetting(APP_TIMER_ID).first() } != null) settle()

        runBlocking {
            assertNull(settings.getWidgetSetting(APP_TIMER_ID).first())
            assertNull(links.getAppTimerId(APP_TIMER_ID).first())
            // Its settings stay as restore candidates, for the widget coming back under a new id.
            @Suppress("UNCHECKED_CAST")
            assertEquals(listOf(APP_TIMER_ID), (settings.getCandidateRestoreData() as List<WidgetSettingModel>).map { it.uniqueId })
        }
    }

    /**
     * Runs [test] with widgets drawn: Glance draws in sessions, work that WorkManager runs in the
     * app's process. WorkManager is one per process and holds the application that first asked for
     * it, so this test's application starts its own, from the app's configuration, as the app's
     * process does.
     */
    private fun drawing(test: () -> Unit) {
        val workManager = WorkManagerImpl(app, (app as Configuration.Provider).workManagerConfiguration)
        WorkManagerImpl.setDelegate(workManager)
        try {
            test()
        } finally {
            workManager.cancelAllWork()
            WorkManagerImpl.setDelegate(null)
        }
    }

    /** A timer of [minutes] a day for Mail, shown by app timer widget [widgetId]. */
    private fun linkTimer(widgetId: Int, minutes: Int) = runBlocking {
        val component = (app as GeneratedComponentManager<*>).generatedComponent() as AppComponent
        val timers = component.appTimerRepositoryProvider.get() as AppTimerRepository
        val id = timers.setAppTimer(AppTimerGroupModel(AppTimerModel(pkgs = listOf("com.example.mail"), timerName = "Mail"), listOf(AppTimerScheduleModel(timeLimit = minutes))))
        (component.appTimerWidgetRepositoryProvider.get() as AppTimerWidgetRepository).upsertByWidgetId(widgetId, id)
    }

    /** Starts WidgetLauncherActivity as a widget's tap does and answers the action of the screen it opens. */
    private fun tap(action: String): String? {
        Robolectric.buildActivity(WidgetLauncherActivity::class.java, Intent(action).setPackage(app.packageName).putExtra("widgetId", APP_TIMER_ID)).setup()
        settle()
        return shadowOf(app).nextStartedActivity?.action
    }

    /**
     * Places a screen time widget and an app timer widget (the apps Mail and Maps were used today)
     * and sends the update that refreshes all widgets.
     */
    private fun updateAll(screenTimeId: Int = SCREEN_TIME_ID, appTimerId: Int = APP_TIMER_ID) {
        ShadowLog.stream = System.out
        shadowOf(app.getSystemService(AppOpsManager::class.java))
            .setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), app.packageName, AppOpsManager.MODE_ALLOWED)
        // The app is a system app: it may ask which packages can't be suspended.
        shadowOf(app).grantPermissions("android.permission.SUSPEND_APPS")
        useToday("com.example.mail" to 3, "com.example.maps" to 1)
        val awm = AppWidgetManager.getInstance(app)
        val screenTime = ComponentName(app, DwGlanceWidgetScreenTimeProvider::class.java)
        val appTimer = ComponentName(app, DwGlanceWidgetAppTimerProvider::class.java)
        // As a launcher's host, which knows the widgets' providers (Glance reads their info to draw).
        for (provider in listOf(screenTime, appTimer)) shadowOf(awm).addInstalledProvider(AppWidgetProviderInfo().apply { this.provider = provider })
        shadowOf(awm).bindAppWidgetId(screenTimeId, screenTime)
        shadowOf(awm).bindAppWidgetId(appTimerId, appTimer)
        // At a 4x2 cell size, as the launcher places them.
        for (id in listOf(screenTimeId, appTimerId)) awm.updateAppWidgetOptions(id, Bundle().apply {
            for (key in listOf(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH)) putInt(key, WIDTH)
            for (key in listOf(AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT)) putInt(key, HEIGHT)
        })
        // The host's first update tells Glance which receiver serves which widget.
        app.sendBroadcast(updateIntent(screenTime, screenTimeId))
        app.sendBroadcast(updateIntent(appTimer, appTimerId))
        // Glance stores that in the background: wait until it knows both widgets.
        val glance = GlanceAppWidgetManager(app)
        var waited = 0
        while (waited++ < 100 && runBlocking {
                glance.getGlanceIds(ScreenTimeWidgetUpdater::class.java).size + glance.getGlanceIds(AppTimerGlanceWidget::class.java).size
            } < 2) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(100)
        }
        settle()

        Robolectric.buildService(DwWidgetService::class.java, Intent("com.samsung.android.forest.widget.UPDATE_DW_WIDGET_ALL"))
            .create().startCommand(0, 1)
        settle()
    }

    /** The texts widget [id] shows, once it shows [text] (or after 10 s). */
    private fun drawn(id: Int, text: String): List<String> {
        val awm = shadowOf(AppWidgetManager.getInstance(app))
        fun texts(view: View?): List<String> = view?.let { all(it).filterIsInstance<TextView>().map { text -> text.text.toString() } }.orEmpty()
        var waited = 0
        while (waited++ < 100 && text !in texts(awm.getViewFor(id))) {
            // Glance composes by frames, on the main looper's clock.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
        return texts(awm.getViewFor(id))
    }

    /** [view] and every view it holds, depth first. */
    private fun all(view: View): List<View> =
        listOf(view) + ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { all(group.getChildAt(it)) } } ?: emptyList())

    private fun stateOf(widget: GlanceAppWidget): Preferences = runBlocking {
        val id = GlanceAppWidgetManager(app).getGlanceIds(widget.javaClass).single()
        getAppWidgetState(app, PreferencesGlanceStateDefinition, id).also { println("state of ${widget.javaClass.simpleName}: ${it.asMap()}") }
    }

    /**
     * The host's update for [provider] alone: Robolectric hands a broadcast to every receiver that
     * takes its action, whatever component it names, and the data keeps the other provider out.
     */
    private fun updateIntent(provider: ComponentName, id: Int) =
        Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(provider).setData(Uri.parse("widget:$id"))
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id))

    /** Each app (package to weight) was in the foreground earlier today, for its share of a span. */
    private fun useToday(vararg apps: Pair<String, Int>) {
        val usm = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        val startOfDay = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
        val now = System.currentTimeMillis()
        val unit = (now - startOfDay) / (2 * apps.sumOf { it.second } + 2)
        var at = startOfDay + unit
        for ((pkg, weight) in apps) {
            install(pkg)
            usm.addEvent(event(pkg, at, UsageEvents.Event.ACTIVITY_RESUMED))
            at += weight * unit
            usm.addEvent(event(pkg, at, UsageEvents.Event.ACTIVITY_PAUSED))
            at += unit
        }
    }

    private fun event(pkg: String, at: Long, type: Int): UsageEvents.Event =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build()

    /** A launchable app labelled with its package's last part ("Mail" for com.example.mail). */
    private fun install(pkg: String) {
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
    }

    /** Runs the main looper while the background work (the service's coroutines) finishes. */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(30) { looper.idle(); Thread.sleep(100) }
        looper.idle()
    }

    private companion object {
        @JvmStatic
        @BeforeClass
        fun closeEarlierDatabase() = DwbDatabase.clearInstance()

        const val SCREEN_TIME_ID = 7
        const val DRAWN_ID = 9
        const val APP_TIMER_ID = 8
        const val DRAWN_TIMER_ID = 10
        const val WIDTH = 320
        const val HEIGHT = 170
    }
}
