package host

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowUsageStatsManager
import java.io.File
import java.time.Duration
import java.io.FileOutputStream
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.LocalTime
import java.time.ZoneId

/**
 * The host's part of a start: Robolectric stands in for Android, and this launcher does what the
 * system would. Robolectric creates the Application that the manifest names; the launcher hands it
 * the usage the system would report, resolves the intent through the manifest and starts what
 * answers it: an activity (its texts are printed and a PNG of it is written under target/host/), a
 * broadcast receiver or a service.
 *
 *     mvn -B -q test -Dtest=HostLauncher [-Dhost.action=ACTION] [-Dhost.extras=k=v,...] [-Dhost.usage=...]
 *
 * host.action: an intent action (the app's own `com.samsung.android.forest.` prefix may be left
 * out); none means MAIN/LAUNCHER. host.usage: comma-separated entries, each one of
 *   `pkg@DAY.HH:MM+MINUTES`      the app was in the foreground from then for that many minutes
 *   `unlock@DAY.HH:MM`           the device was unlocked then
 *   `notify:pkg@DAY.HH:MM`       the app posted a notification then
 * with DAY `today`, `today-N` or an ISO date (2026-12-16).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class HostLauncher {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        // Animations end at once, as with the system's "remove animations" setting: a view that animates
        // forever would otherwise keep the looper from ever falling idle.
        android.animation.ValueAnimator.setDurationScale(0f)
        println("host: application ${app.javaClass.name} created")
        grantRequestedPermissions()
        giveUsage(System.getProperty("host.usage").orEmpty())
        installStandIns()
        val intent = intentFrom(System.getProperty("host.action"), System.getProperty("host.extras").orEmpty())
        val pm = app.packageManager
        val activity = pm.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo
        val receiver = if (activity == null) pm.queryBroadcastReceivers(intent, 0).firstOrNull()?.activityInfo else null
        val service = if (activity == null && receiver == null) pm.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo else null
        when {
            activity != null -> startActivity(activity, intent)
            receiver != null -> {
                println("host: broadcast ${intent.action} -> ${receiver.name}")
                app.sendBroadcast(intent)
                settle()
            }
            service != null -> {
                println("host: start service ${service.name} for ${intent.action}")
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(service.name) as Class<android.app.Service>
                Robolectric.buildService(cls, intent).create().startCommand(0, 1)
                settle()
            }
            else -> error("host: nothing in the manifest answers $intent")
        }
        runSteps(System.getProperty("host.steps").orEmpty())
        reportSideEffects()
    }

    /**
     * The app ships as a privileged system app: the system grants it every permission its manifest
     * requests (SUSPEND_APPS, PACKAGE_USAGE_STATS …), as it does on the device.
     */
    private fun grantRequestedPermissions() {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
    }

    private fun intentFrom(action: String?, extras: String): Intent {
        val intent = if (action.isNullOrEmpty()) {
            Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.packageName)
        } else {
            val full = if ('.' in action) action else "${app.packageName}.$action"
            Intent(full).setPackage(app.packageName)
        }
        for (pair in extras.split(',').filter { it.contains('=') }) {
            val (key, value) = pair.split('=', limit = 2)
            when {
                value == "true" || value == "false" -> intent.putExtra(key, value.toBoolean())
                value.toIntOrNull() != null -> intent.putExtra(key, value.toInt())
                value.toLongOrNull() != null -> intent.putExtra(key, value.toLong())
                else -> intent.putExtra(key, value)
            }
        }
        return intent
    }

    private fun startActivity(info: ActivityInfo, intent: Intent, caller: Activity? = null) {
        val name = info.targetActivity ?: info.name
        println("host: ${intent.action} -> activity $name")
        intent.component = ComponentName(app.packageName, name)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent)
        screens += Screen(controller, intent, caller)
        controller.create().start().postCreate(null).resume()
        controller.visible()
        settle()
        showScreen(controller.get(), controller.get().javaClass.simpleName)
    }

    private fun showScreen(activity: Activity, pngName: String) {
        val root = activity.window.decorView
        println("host: screen of ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        texts(root).forEach { println("  | $it") }
        shownDialogs().forEach { dialog ->
            println("host: dialog over it")
            texts(dialog.window!!.decorView).forEach { println("  | $it") }
        }
        writePng(root, pngName)
    }

    /**
     * Runs the main looper for a couple of seconds of its clock, letting background work
     * (coroutines on other threads) come back to it. The clock is bounded because a view that
     * animates forever (a progress spinner) never lets the looper fall idle.
     */
    private fun settle() {
        val looper = shadowOf(Looper.getMainLooper())
        repeat(20) {
            looper.idleFor(Duration.ofMillis(100))
            Thread.sleep(100)
        }
    }

    private fun texts(view: View): List<String> {
        if (view.visibility != View.VISIBLE) return emptyList()
        val own = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
        return listOfNotNull(own) + children
    }

    private fun writePng(root: View, name: String) {
        val width = root.width.takeIf { it > 0 } ?: 1080
        val height = root.height.takeIf { it > 0 } ?: 1920
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/host/$name.png")
        file.parentFile.mkdirs()
        FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("host: picture written to ${file.path}")
    }

    private fun reportSideEffects() {
        val shadowApp = shadowOf(app)
        generateSequence { shadowApp.nextStartedActivity }.forEach { println("host: the app started activity $it") }
        generateSequence { shadowApp.nextStartedService }.forEach { println("host: the app started service $it") }
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(nm).allNotifications.forEach { n ->
            val extras = n.extras
            println("host: notification [${n.channelId}] ${extras.getCharSequence("android.title")}: ${extras.getCharSequence("android.text")}")
        }
    }

    private fun giveUsage(spec: String) {
        if (spec.isBlank()) return
        val usm = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)
        for (entry in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (what, time) = entry.split('@', limit = 2)
            val (start, minutes) = time.split('+', limit = 2).let { it[0] to it.getOrNull(1)?.toLong() }
            val at = parseTime(start)
            when {
                what == "unlock" -> usm.addEvent(event("android", at, UsageEvents.Event.KEYGUARD_HIDDEN))
                what.startsWith("notify:") -> what.removePrefix("notify:").let { pkg ->
                    install(pkg)
                    usm.addEvent(event(pkg, at, UsageEvents.Event.NOTIFICATION_INTERRUPTION))
                }
                else -> {
                    install(what)
                    usm.addEvent(event(what, at, UsageEvents.Event.ACTIVITY_RESUMED))
                    usm.addEvent(event(what, at + (minutes ?: 0) * 60_000, UsageEvents.Event.ACTIVITY_PAUSED))
                }
            }
            println("host: usage $entry")
        }
    }

    private fun event(pkg: String, at: Long, type: Int): UsageEvents.Event =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build()

    private fun parseTime(text: String): Long {
        val (day, clock) = text.split('.', limit = 2)
        val date = when {
            day == "today" -> LocalDate.now()
            day.startsWith("today-") -> LocalDate.now().minusDays(day.removePrefix("today-").toLong())
            else -> LocalDate.parse(day)
        }
        return LocalDateTime.of(date, LocalTime.parse(clock)).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
    }

    /** Installs a package the way the system reports one: a launchable app with a label. */
    private fun install(pkg: String) {
        val pm = shadowOf(app.packageManager)
        if (runCatching { app.packageManager.getPackageInfo(pkg, 0) }.isSuccess) return
        val label = pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() }
        val appInfo = ApplicationInfo().apply {
            packageName = pkg
            name = label
            nonLocalizedLabel = label
            flags = ApplicationInfo.FLAG_INSTALLED
            enabled = true
        }
        pm.installPackage(PackageInfo().apply {
            packageName = pkg
            applicationInfo = appInfo
            firstInstallTime = System.currentTimeMillis() - 30L * 24 * 3600 * 1000
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        pm.addActivityIfNotPresent(launcher)
        pm.addIntentFilterForActivity(launcher,
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    // ---- UI steps (-Dhost.steps) -------------------------------------------------------------

    /** An activity on screen: its controller, the intent that started it and the activity that started it. */
    private class Screen(val controller: ActivityController<out Activity>, val intent: Intent, val caller: Activity?)

    private val screens = ArrayList<Screen>()

    /**
     * Runs the steps of -Dhost.steps, separated by ';', on the screen on top, as a user would:
     *   `click:TEXT`   taps the view that shows TEXT (a dialog's first, then the activity's)
     *   `type:TEXT`    types TEXT into the focused text field (else the first one shown)
     *   `select:TEXT`  picks the entry TEXT of the list or spinner that holds it
     *   `back`         presses Back
     *   `start:ACTION` starts another intent, as -Dhost.action does
     *   `open:CLASS`   starts the app's own activity CLASS (a name after the package may start with
     *                  '.'), as a screen the host can't show (a settings entry, a shortcut) would
     *   `restart`      closes every screen and starts the first intent again (stored data stays)
     * After each step the activities the app started inside its own package are opened in turn,
     * a finished one hands its result back to the one that started it, and the screen on top is
     * shown (texts and target/host/<step>-<Activity>.png).
     */
    private fun runSteps(spec: String) {
        val steps = spec.split(';').map { it.trim() }.filter { it.isNotEmpty() }
        steps.forEachIndexed { index, step ->
            println("host: step ${index + 1}: $step")
            val argument = step.substringAfter(':', "")
            when (step.substringBefore(':')) {
                "click" -> click(argument)
                "type" -> type(argument)
                "select" -> select(argument)
                "back" -> (topActivity() as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: topActivity()?.onBackPressed()
                "start" -> startIntent(intentFrom(argument, ""), topActivity())
                "open" -> startIntent(openIntent(argument), topActivity())
                "restart" -> restart()
                else -> error("host: unknown step $step")
            }
            settle()
            followActivities()
            topActivity()?.let { showScreen(it, "${index + 1}-${it.javaClass.simpleName}") }
        }
    }

    /** An explicit intent for the app's activity [name] (`.ui.Screen` means below the app's package). */
    private fun openIntent(name: String): Intent =
        Intent().setClassName(app.packageName, if (name.startsWith(".")) app.packageName + name else name)

    private fun topActivity(): Activity? = screens.lastOrNull()?.controller?.get()

    private fun startIntent(intent: Intent, caller: Activity?) {
        val info = app.packageManager.queryIntentActivities(intent, 0).firstOrNull()?.activityInfo
            ?: error("host: nothing in the manifest answers $intent")
        startActivity(info, intent, caller)
    }

    /**
     * Opens what the app started since the last look: its own activities are started (an intent
     * naming another app, or one no app answers, is only reported); finished activities are closed
     * and their results handed to the activity that started them.
     */
    private fun followActivities() {
        repeat(10) {
            var changed = false
            while (screens.isNotEmpty() && topActivity()!!.isFinishing) {
                val done = screens.removeAt(screens.size - 1)
                val activity = done.controller.get()
                val result = shadowOf(activity).resultCode
                done.controller.pause().stop().destroy()
                println("host: ${activity.javaClass.simpleName} finished with result $result")
                done.caller?.let { caller ->
                    runCatching { shadowOf(caller).receiveResult(done.intent, result, shadowOf(activity).resultIntent) }
                }
                settle()
                changed = true
            }
            generateSequence { shadowOf(app).nextStartedActivity }.toList().forEach { started ->
                val own = app.packageManager.queryIntentActivities(started, 0)
                    .firstOrNull { it.activityInfo.packageName == app.packageName }?.activityInfo
                if (own != null && (started.`package` ?: started.component?.packageName ?: app.packageName) == app.packageName) {
                    startActivity(own, started, topActivity())
                    changed = true
                } else {
                    val target = app.packageManager.queryIntentActivities(started, 0).firstOrNull()?.activityInfo
                    println("host: the app sent $started -> ${target?.let { "${it.packageName}/${it.name}" } ?: "no app answers it"}")
                }
            }
            if (!changed) return
        }
    }

    private fun restart() {
        val first = screens.firstOrNull() ?: error("host: nothing to restart")
        while (screens.isNotEmpty()) {
            screens.removeAt(screens.size - 1).controller.apply { get().finish() }.pause().stop().destroy()
        }
        settle()
        println("host: restart")
        startIntent(Intent(first.intent).setComponent(null), null)
    }

    @Suppress("DEPRECATION")
    private fun shownDialogs(): List<android.app.Dialog> =
        org.robolectric.shadows.ShadowDialog.getShownDialogs().filter { it.isShowing }.reversed()

    /** The windows a tap can reach, the topmost first: open dialogs, then the activity on top. */
    private fun windows(): List<View> =
        shownDialogs().mapNotNull { it.window?.decorView } + listOfNotNull(topActivity()?.window?.decorView)

    private fun click(text: String) {
        val view = windows().firstNotNullOfOrNull { root ->
            find(root) { it.isShown && ((it as? TextView)?.text?.toString()?.trim() == text || it.contentDescription?.toString() == text) }
        } ?: error("host: nothing on screen reads \"$text\"")
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        if (!target.isEnabled) {
            println("host: \"$text\" is disabled, the tap does nothing")
            return
        }
        target.performClick()
    }

    private fun type(text: String) {
        val fields = windows().flatMap { root -> findAll(root) { it is android.widget.EditText && it.isShown } }
        val field = (fields.firstOrNull { it.hasFocus() } ?: fields.firstOrNull()) as android.widget.EditText?
            ?: error("host: no text field on screen")
        field.requestFocus()
        field.setText(text)
        field.setSelection(text.length)
    }

    private fun select(text: String) {
        for (root in windows()) {
            for (list in findAll(root) { it is android.widget.AdapterView<*> && it.isShown }) {
                val adapterView = list as android.widget.AdapterView<*>
                val adapter = adapterView.adapter ?: continue
                val position = (0 until adapter.count).firstOrNull { adapter.getItem(it)?.toString() == text } ?: continue
                adapterView.setSelection(position)
                return
            }
        }
        error("host: no list on screen holds \"$text\"")
    }

    private fun find(view: View, test: (View) -> Boolean): View? = findAll(view, test).firstOrNull()

    private fun findAll(view: View, test: (View) -> Boolean): List<View> {
        val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { findAll(g.getChildAt(it), test) } }.orEmpty()
        return (if (test(view)) listOf(view) else emptyList()) + children
    }

    // ---- other apps the job talks to ---------------------------------------------------------

    /**
     * Installs, for this run, the other apps the options name, each answering from the settings it
     * stores itself:
     *   -Dhost.care=passcode=1234,features=dwb_global_settings|...,is_limited=true   the parental-care app
     *   -Dhost.minor=on                        the device's minor-mode app, with minor mode on (or off)
     *   -Dhost.account=child,minor             a supervised (child) Google account added (the system
     *                                          then sends LOGIN_ACCOUNTS_CHANGED); the account app
     *                                          reporting the user as a minor
     *   -Dhost.store=pkg@versionCode:name,clientType=ODC   the app store: its settings and the
     *                                          releases its update server (on this machine) offers
     *   -Dhost.country=US                      the device's country code
     */
    private fun installStandIns() {
        System.getProperty("host.country")?.let { org.robolectric.shadows.ShadowSystemProperties.override("ro.csc.country_code", it) }
        System.getProperty("host.care")?.let { installParentalCare(it) }
        System.getProperty("host.minor")?.let { installMinorMode(it == "on") }
        System.getProperty("host.store")?.let { installStore(it) }
        System.getProperty("host.account")?.let { addAccounts(it) }
    }

    private fun installParentalCare(spec: String) {
        val pkg = com.samsung.android.app.parentalcare.CareSettingsProvider.PACKAGE
        install(pkg)
        val provider = registerProvider(com.samsung.android.app.parentalcare.CareSettingsProvider::class.java, pkg,
            com.samsung.android.app.parentalcare.CareSettingsProvider.AUTHORITY)
        provider.update(com.samsung.android.app.parentalcare.CareSettingsProvider.CARE_SETTINGS, contentValues(spec), null, null)
        // The app's passcode screens and the screens its parentalcare:// links open.
        addActivity(ComponentName(pkg, "$pkg.PasscodeActivity"),
            android.content.IntentFilter(com.samsung.android.app.parentalcare.CareSettingsProvider.ACTION_REQUEST_PASSCODE),
            android.content.IntentFilter(com.samsung.android.app.parentalcare.CareSettingsProvider.ACTION_SETTINGS_PASSCODE))
        addActivity(ComponentName(pkg, "$pkg.LaunchActivity"), android.content.IntentFilter(Intent.ACTION_VIEW).apply {
            addDataScheme(com.samsung.android.app.parentalcare.CareSettingsProvider.LINK_SCHEME)
        })
        println("host: parental-care app installed ($spec)")
    }

    private fun installMinorMode(on: Boolean) {
        install(com.samsung.android.minormode.MinorMode.PACKAGE)
        com.samsung.android.minormode.MinorMode.setEnabled(app, on)
        println("host: minor-mode app installed, minor mode ${if (on) "on" else "off"}")
    }

    private fun installStore(spec: String) {
        val pkg = com.sec.android.app.samsungapps.StoreSettingsProvider.PACKAGE
        install(pkg)
        val provider = registerProvider(com.sec.android.app.samsungapps.StoreSettingsProvider::class.java, pkg,
            com.sec.android.app.samsungapps.StoreSettingsProvider.AUTHORITY)
        val server = com.sec.android.app.samsungapps.UpdateCheckServer(store.StoreConstants.UPDATE_CHECK_PATH)
        for (entry in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            if ('=' in entry) {
                provider.update(com.sec.android.app.samsungapps.StoreSettingsProvider.SETTINGS, contentValues(entry), null, null)
            } else {
                val (appId, version) = entry.split('@', limit = 2)
                server.publish(appId, version.substringBefore(':').toLong(), version.substringAfter(':', version.substringBefore(':')))
            }
        }
        android.provider.Settings.Global.putString(app.contentResolver, store.StoreConstants.SERVER_SETTING, server.baseUrl)
        println("host: app store installed, its update server at ${server.baseUrl} ($spec)")
    }

    private fun addAccounts(spec: String) {
        for (kind in spec.split(',').map { it.trim() }) when (kind) {
            "child" -> {
                val account = android.accounts.Account("child@example.com", "com.google")
                val accounts = shadowOf(android.accounts.AccountManager.get(app))
                accounts.addAccount(account)
                accounts.setFeatures(account, arrayOf("service_usm"))
                println("host: supervised account ${account.name} added")
                app.sendBroadcast(Intent(android.accounts.AccountManager.LOGIN_ACCOUNTS_CHANGED_ACTION))
                settle()
            }
            "minor" -> {
                val pkg = com.osp.app.signin.MinorInfoProvider.PACKAGE
                install(pkg)
                shadowOf(app.packageManager).getInternalMutablePackageInfo(pkg).applicationInfo!!.metaData =
                    android.os.Bundle().apply { putFloat(com.osp.app.signin.MinorInfoProvider.META_VERSION, 1f) }
                registerProvider(com.osp.app.signin.MinorInfoProvider::class.java, pkg, com.osp.app.signin.MinorInfoProvider.AUTHORITY)
                    .update(com.osp.app.signin.MinorInfoProvider.URI, android.content.ContentValues().apply { put("minor", "true") }, null, null)
                println("host: the account app reports a minor")
            }
            else -> error("host: unknown account $kind")
        }
    }

    /** Creates [cls] as the provider of [authority] in package [pkg], known to the package manager and the resolver. */
    private fun <T : android.content.ContentProvider> registerProvider(cls: Class<T>, pkg: String, authority: String): T {
        val info = android.content.pm.ProviderInfo().apply {
            this.authority = authority
            name = cls.name
            packageName = pkg
            exported = true
            applicationInfo = app.packageManager.getApplicationInfo(pkg, 0)
        }
        shadowOf(app.packageManager).addOrUpdateProvider(info)
        return Robolectric.buildContentProvider(cls).create(info).get()
    }

    private fun addActivity(component: ComponentName, vararg filters: android.content.IntentFilter) {
        shadowOf(app.packageManager).addActivityIfNotPresent(component)
        for (filter in filters) {
            filter.addCategory(Intent.CATEGORY_DEFAULT)
            shadowOf(app.packageManager).addIntentFilterForActivity(component, filter)
        }
    }

    /** `k=v,k2=v2` as content values (strings; the stand-ins read their own types). */
    private fun contentValues(spec: String) = android.content.ContentValues().apply {
        for (pair in spec.split(',').filter { '=' in it }) pair.split('=', limit = 2).let { (k, v) -> put(k.trim(), v.trim()) }
    }
}
