package host

import android.app.Activity
import android.app.AppOpsManager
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
import android.content.pm.ProviderInfo
import android.content.ContentProvider
import android.net.Uri
import android.os.Bundle
import android.os.Process
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.samsung.android.rubin.contracts.context.DrivingEventContract.DrivingEvent as Drive
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract.SmombieEvent as Walk
import app.persistence.AccountKey
import app.persistence.FeatureKey
import kotlinx.coroutines.flow.first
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
 * host.grant / host.revoke: permissions the user gave the app / took from it (`usage-access` for
 * usage access; the privileged app holds what its manifest requests, so revoke is what tells).
 * Providers (each option's format is at its method): host.standin installs another app's stand-in
 * provider, host.call calls a provider before the intent, host.query queries after it. With a call or
 * query and no host.action, no intent is sent.
 * host.widget: widgets placed on the home screen (`screentime`, `apptimer`; see placeWidgets): the
 * first one's configuration activity is the screen the steps start on (unless host.action is given),
 * and at the end each widget's texts are printed and drawn to target/host/end-widget<id>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@org.robolectric.annotation.Config(shadows = [HostLauncher.JobWork::class])
class HostLauncher {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    @Test
    fun launch() {
        // Animations end at once, as with the system's "remove animations" setting: a view that animates
        // forever would otherwise keep the looper from ever falling idle.
        android.animation.ValueAnimator.setDurationScale(0f)
        println("host: application ${app.javaClass.name} created")
        // host.locale: the device's locale as a language tag (e.g. en-US-u-fw-wed: weeks start on Wednesday)
        System.getProperty("host.locale")?.let { java.util.Locale.setDefault(java.util.Locale.forLanguageTag(it)) }
        grantRequestedPermissions()
        grant(System.getProperty("host.grant").orEmpty())
        grant(System.getProperty("host.revoke").orEmpty(), allowed = false)
        giveUsage(System.getProperty("host.usage").orEmpty())
        installStandIns()
        registerStandIns(System.getProperty("host.standin").orEmpty())
        val call = System.getProperty("host.call").orEmpty()
        val query = System.getProperty("host.query").orEmpty()
        if (call.isNotEmpty()) callProvider(call)
        val configure = placeWidgets(System.getProperty("host.widget").orEmpty())
        if (System.getProperty("host.action") != null || call.isEmpty() && query.isEmpty()) {
            if (System.getProperty("host.action") == null && widgets.isNotEmpty() && configure == null) runSteps(System.getProperty("host.steps").orEmpty())
            else deliver(configure?.takeIf { System.getProperty("host.action") == null })
        }
        awaitWork()
        if (widgets.isNotEmpty()) showWidgets("end")
        if (query.isNotEmpty()) queryProvider(query)
        reportSideEffects()
        syncServer?.let { reportSyncServer() }
    }

    /** Resolves host.action (or MAIN/LAUNCHER; or [start], a placed widget's configuration) through the manifest and starts what answers it. */
    private fun deliver(start: Intent? = null) {
        val intent = start ?: intentFrom(System.getProperty("host.action"), System.getProperty("host.extras").orEmpty())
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
            else -> deliverToRegistered(intent)
        }
        runSteps(System.getProperty("host.steps").orEmpty())
    }

    /**
     * The app ships as a privileged system app: the system grants it every permission its manifest
     * requests (SUSPEND_APPS, PACKAGE_USAGE_STATS …), as it does on the device.
     */
    private fun grantRequestedPermissions() {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
        org.robolectric.shadows.ShadowAlarmManager.setCanScheduleExactAlarms(true)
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
        // host.data goes to a broadcast or service (a screen of the app the steps start from takes none)
        System.getProperty("host.data")?.takeIf { app.packageManager.queryIntentActivities(intent, 0).isEmpty() }?.let { setData(intent, it) }
        // host.identifier: the intent's identifier (an alarm's intent names its alarm by it)
        System.getProperty("host.identifier")?.let { intent.identifier = it }
        return intent
    }

    private fun startActivity(info: ActivityInfo, intent: Intent, caller: Activity? = null) {
        val name = info.targetActivity ?: info.name
        println("host: ${intent.action} -> activity $name")
        // The intent the app sent stays as it is: a result is handed back against it.
        val launched = Intent(intent).setComponent(ComponentName(app.packageName, name))
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, launched)
        screens += Screen(controller, intent, caller)
        controller.create().start().postCreate(null).resume()
        // As the system does, the activity on top is told it is the top resumed one.
        controller.visible().topActivityResumed(true)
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
            ?: (view as? android.webkit.WebView)?.let { shadowOf(it).lastLoadedUrl }?.let { "page $it" }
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
        runStartedServices()
        val shadowApp = shadowOf(app)
        generateSequence { shadowApp.nextStartedActivity }.forEach { println("host: the app started activity $it") }
        generateSequence { shadowApp.nextStartedService }.forEach { println("host: the app started service $it") }
        val nm = app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        shadowOf(nm).allNotifications.forEach { n ->
            val extras = n.extras
            println("host: notification [${n.channelId}] ${extras.getCharSequence("android.title")}: ${extras.getCharSequence("android.text")}")
        }
        reportSchedules()
    }

    /**
     * host.data: the data URI of a broadcast or service intent (host.action's, or a send: step's when
     * the steps start from a screen of the app, which takes none). A `package:` URI stands for a
     * package the system has just installed (PACKAGE_ADDED: installed as a launchable app) or removed
     * (PACKAGE_REMOVED, PACKAGE_FULLY_REMOVED: uninstalled), as the system's package broadcasts report them.
     */
    private fun setData(intent: Intent, spec: String) {
        val uri = android.net.Uri.parse(spec)
        intent.data = uri
        if (uri.scheme != "package") return
        val pkg = uri.schemeSpecificPart
        when (intent.action) {
            Intent.ACTION_PACKAGE_ADDED -> install(pkg)
            Intent.ACTION_PACKAGE_REMOVED, Intent.ACTION_PACKAGE_FULLY_REMOVED -> shadowOf(app.packageManager).deletePackage(pkg)
        }
        println("host: data $uri")
    }

    /**
     * Step `send:ACTION[?k=v,...]`: the broadcast ACTION, with those extras, is sent (to a manifest receiver, else to the app's
     * run-time receivers), or, where a service of the app answers ACTION, that service is started;
     * services the app starts from it are followed.
     */
    private fun sendStep(action: String, extras: String) {
        val intent = intentFrom(action, extras)
        val pm = app.packageManager
        when {
            pm.queryBroadcastReceivers(intent, 0).isNotEmpty() -> {
                println("host: broadcast ${intent.action}")
                app.sendBroadcast(intent)
                settle()
            }
            pm.queryIntentServices(intent, 0).isNotEmpty() -> app.startService(intent)
            else -> deliverToRegistered(intent)
        }
        runStartedServices()
    }

    /**
     * A broadcast that no manifest receiver answers goes to the receivers the app registered while
     * running (the Application registers its package and time receivers itself).
     */
    private fun deliverToRegistered(intent: Intent) {
        val receivers = shadowOf(app).registeredReceivers
            .filter { it.intentFilter.match(app.contentResolver, intent, false, "host") >= 0 }
        if (receivers.isEmpty()) error("host: nothing in the manifest or registered by the app answers $intent")
        receivers.forEach { println("host: broadcast ${intent.action} -> registered ${it.broadcastReceiver.javaClass.name}") }
        app.sendBroadcast(intent)
        settle()
    }

    /**
     * Step `use:PKG+MINUTES`: PKG was in the foreground for the last MINUTES minutes (handed as
     * host.usage hands usage). As the system does while the app is used, each usage observer the app
     * registered for PKG fires once that use reaches its time, the earliest first: a reminder
     * (registerAppUsageObserver) after its time of use, a limit (registerAppUsageLimitObserver) when
     * the time used before plus this use reach its limit. An observer the app registers on the way
     * (the next reminder) counts from the minute of the use it was registered at; the app's
     * receivers and services run after each.
     */
    private fun use(spec: String) {
        val (pkg, minutes) = spec.split('+', limit = 2).let { it[0] to it[1].toLong() }
        install(pkg)
        val usm = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        val now = System.currentTimeMillis()
        usm.addEvent(event(pkg, now - minutes * 60_000, UsageEvents.Event.ACTIVITY_RESUMED))
        usm.addEvent(event(pkg, now, UsageEvents.Event.ACTIVITY_PAUSED))
        println("host: $pkg used for $minutes min")
        // observer id -> the minute of this use it was registered at; each fires once
        val since = HashMap<Int, Long>()
        val fired = HashSet<Int>()
        var used = 0L
        while (true) {
            val reminders = usm.registeredAppUsageObservers.filter { pkg in it.packageNames }.map { o ->
                Triple(o.observerId, since.getOrPut(o.observerId) { used } + o.timeUnit.toMinutes(o.timeLimit),
                    { usm.triggerRegisteredAppUsageObserver(o.observerId, o.timeUnit.toMillis(o.timeLimit)) })
            }
            val limits = usm.registeredAppUsageLimitObservers.filter { pkg in it.packageNames }.map { o ->
                Triple(o.observerId, since.getOrPut(o.observerId) { used } + o.timeLimit.minus(o.timeUsed).toMinutes(),
                    { usm.triggerRegisteredAppUsageLimitObserver(o.observerId, o.timeLimit) })
            }
            val (id, at, trigger) = (reminders + limits).filter { it.first !in fired && it.second <= minutes }
                .minByOrNull { it.second } ?: break
            println("host: usage observer $id of $pkg reached after $at min")
            fired += id
            used = at
            trigger()
            settle()
            runStartedServices()
        }
    }

    /**
     * What the app left scheduled: its alarms, its usage observers (and the apps it suspended), its
     * pending jobs and its WorkManager work.
     */
    private fun reportSchedules() {
        val alarms = shadowOf(app.getSystemService(android.app.AlarmManager::class.java)).scheduledAlarms
        alarms.forEach { a ->
            val target = a.operation?.let { shadowOf(it).savedIntent }
            println("host: alarm at ${java.time.Instant.ofEpochMilli(a.triggerAtTime)} -> ${target?.action ?: target?.component}")
        }
        val usm = shadowOf(app.getSystemService(UsageStatsManager::class.java))
        usm.registeredAppUsageLimitObservers.forEach {
            println("host: usage limit observer ${it.observerId} ${it.packageNames}: ${it.timeLimit.toMinutes()} min, ${it.timeUsed.toMinutes()} used")
        }
        usm.registeredAppUsageObservers.forEach {
            println("host: usage observer ${it.observerId} ${it.packageNames}: after ${it.timeUnit.toMinutes(it.timeLimit)} min")
        }
        val (paused, free) = app.packageManager.getInstalledPackages(0).map { it.packageName }
            .filter { it != app.packageName }.partition { app.packageManager.isPackageSuspended(it) }
        if (paused.isNotEmpty()) println("host: suspended $paused, free $free")
        app.getSystemService(android.app.job.JobScheduler::class.java).allPendingJobs.forEach {
            println("host: job ${it.id} -> ${it.service.className}")
        }
        runCatching {
            androidx.work.WorkManager.getInstance(app)
                .getWorkInfos(androidx.work.WorkQuery.fromStates(*androidx.work.WorkInfo.State.values()))
                .get(5, java.util.concurrent.TimeUnit.SECONDS)
        }.getOrNull()?.forEach { println("host: work ${it.tags.firstOrNull { t -> '.' in t } ?: it.id} ${it.state}") }
    }

    /**
     * host.grant (host.revoke with [allowed] false): comma-separated permissions the user has given the
     * app (taken from it); `usage-access` is the usage-stats app-op (Settings > usage access), anything
     * else a permission name.
     */
    private fun grant(spec: String, allowed: Boolean = true) {
        for (p in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            if (p == "usage-access") {
                app.getSystemService(AppOpsManager::class.java).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(),
                    app.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_IGNORED)
            } else if (allowed) {
                shadowOf(app).grantPermissions(p)
            } else {
                shadowOf(app).denyPermissions(p)
            }
            println("host: ${if (allowed) "granted" else "revoked"} $p")
        }
    }

    /**
     * host.standin: comma-separated `class@authority` entries, each another app's stand-in provider
     * (in stubs/) installed for the run as that app (package = authority) would publish it.
     */
    private fun registerStandIns(spec: String) {
        for (entry in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (cls, authority) = entry.split('@', limit = 2)
            val info = ProviderInfo().apply {
                name = cls
                this.authority = authority
                packageName = authority
                exported = true
                applicationInfo = ApplicationInfo().apply { packageName = authority }
            }
            shadowOf(app.packageManager).addOrUpdateProvider(info)
            @Suppress("UNCHECKED_CAST")
            Robolectric.buildContentProvider(Class.forName(cls) as Class<ContentProvider>).create(info)
            println("host: stand-in $cls answers content://$authority")
        }
    }

    /**
     * host.call: `content://AUTHORITY/METHOD[/ARG][?key=value&...]` — ContentResolver.call as another
     * app makes it (string extras), from a binder thread; the answer's keys and values are printed.
     * As the backup app passes them, `BUNDLE.key=value` puts the value into the nested bundle BUNDLE
     * (e.g. `SOURCE.version=2.0.7`) and `key[]=a,b` puts a string list.
     */
    private fun callProvider(spec: String) {
        val (path, query) = spec.removePrefix("content://").split('?', limit = 2).let { it[0] to it.getOrNull(1).orEmpty() }
        val parts = path.split('/', limit = 3)
        val extras = Bundle()
        query.split('&').filter { '=' in it }.forEach { pair ->
            val (name, value) = pair.split('=', limit = 2)
            val bundle = if ('.' in name) extras.getBundle(name.substringBefore('.')) ?: Bundle().also { extras.putBundle(name.substringBefore('.'), it) } else extras
            val key = name.substringAfter('.')
            if (key.endsWith("[]")) bundle.putStringArrayList(key.removeSuffix("[]"), ArrayList(value.split(',').filter { it.isNotEmpty() }))
            else bundle.putString(key, value)
        }
        println("host: call ${parts[1]}(${parts.getOrNull(2) ?: ""}) on content://${parts[0]}")
        val answer = onBinderThread { app.contentResolver.call(parts[0], parts[1], parts.getOrNull(2), extras) }
        answer?.keySet()?.sorted()?.forEach { println("  | $it = ${answer.get(it)}") } ?: println("  | (no answer)")
    }

    /** host.query: comma-separated content URIs, each queried through the ContentResolver; rows are printed. */
    private fun queryProvider(spec: String) {
        for (uri in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            println("host: query $uri")
            onBinderThread {
                app.contentResolver.query(Uri.parse(uri), null, null, null, null)?.use { c ->
                    println("  | ${c.columnNames.joinToString(" | ")}")
                    while (c.moveToNext()) println("  | " + (0 until c.columnCount).joinToString(" | ") { c.getString(it) ?: "null" })
                    println("  | (${c.count} rows)")
                } ?: println("  | (no cursor)")
            }
        }
    }

    /**
     * WorkManager runs the work the app enqueued on its own threads, as on the device: waits, the
     * main looper running, until no work is running or due (delayed work stays queued), up to 30 s.
     */
    private fun awaitWork() {
        val workManager = runCatching { androidx.work.WorkManager.getInstance(app) }.getOrNull() ?: return
        val everything = androidx.work.WorkQuery.fromStates(*androidx.work.WorkInfo.State.values())
        val deadline = System.currentTimeMillis() + 30_000
        while (System.currentTimeMillis() < deadline) {
            val infos = workManager.getWorkInfos(everything).get()
            val busy = infos.any {
                it.state == androidx.work.WorkInfo.State.RUNNING ||
                    it.state == androidx.work.WorkInfo.State.ENQUEUED && it.nextScheduleTimeMillis <= System.currentTimeMillis()
            }
            if (!busy) {
                infos.filter { it.state.isFinished }.forEach { println("host: work ${it.tags.firstOrNull { t -> '.' in t } ?: it.id} ${it.state}") }
                return
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
        println("host: work still running after 30 s")
    }

    /** Runs [work] on another thread, as a binder thread would, while the main looper keeps running. */
    private fun <T> onBinderThread(work: () -> T): T {
        var result: Result<T>? = null
        val thread = Thread { result = runCatching(work) }.apply { start() }
        val looper = shadowOf(Looper.getMainLooper())
        while (thread.isAlive) {
            looper.idleFor(Duration.ofMillis(10))
            thread.join(10)
        }
        return result!!.getOrThrow()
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
     *   `click:TEXT`   taps the view that shows TEXT (a dialog's first, then the activity's; of equal
     *                  texts one that answers taps; a list's row through its list)
     *   `type:TEXT`    types TEXT into the focused text field (else the first one shown)
     *   `select:TEXT`  picks the entry TEXT of the list or spinner that holds it
     *   `menu:TEXT`    opens the options menu of the screen on top and picks its item TEXT
     *   `back`         presses Back
     *   `start:ACTION[?k=v,...]` starts another intent (with extras), as -Dhost.action does
     *   `send:ACTION[?k=v,...]` sends the broadcast ACTION (with extras) as the system does, or starts
     *                  the app's service for it
     *   `call:content://AUTHORITY/METHOD?...`  calls a provider of the app, as host.call does
     *   `job:ID`       runs the app's scheduled job ID as the system does (see runJob)
     *   `open:CLASS`   starts the app's own activity CLASS (a name after the package may start with
     *                  '.'), as a screen the host can't show (a settings entry, a shortcut) would
     *   `restart`      closes every screen and starts the first intent again (stored data stays)
     *   `tap:TEXT`     taps the view of a placed widget (-Dhost.widget) that shows TEXT
     *   `widgets`      shows the placed widgets as they are drawn now
     *   `use:PKG+MINUTES` the app PKG is used now for MINUTES minutes: the usage observers the app
     *                  registered for it fire as the system fires them (see use)
     *   `push:k=v,...` the push service (FCM) delivers a message with these data entries to the app (-Dhost.push)
     *   `marketing:MID|TITLE|TEXT`  the marketing server sends campaign MID, a notice reading TITLE and
     *                  TEXT that opens the app, through the push service (-Dhost.push)
     *   `pushtoken`    the app's sync server answers that it needs the push token (its error ERR400N901)
     *   `notification:TITLE`  taps the app's posted notification whose title reads TITLE
     *   `wait`         does nothing for a step's time (two seconds), as a user waits for the screen
     * After each step the activities (and services) the app started inside its own package are opened in turn,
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
                "menu" -> menu(argument)
                "back" -> (topActivity() as? androidx.activity.ComponentActivity)?.onBackPressedDispatcher?.onBackPressed() ?: topActivity()?.onBackPressed()
                "start" -> startIntent(intentFrom(argument.substringBefore('?'), argument.substringAfter('?', "")), null)
                "send" -> sendStep(argument.substringBefore('?'), argument.substringAfter('?', ""))
                "call" -> callProvider(argument)
                "job" -> runJob(app.getSystemService(android.app.job.JobScheduler::class.java).getPendingJob(argument.toInt())
                    ?: error("host: the app has no job $argument scheduled"))
                "open" -> startIntent(openIntent(argument), topActivity())
                "restart" -> restart()
                "tap" -> tapWidget(argument)
                "widgets" -> showWidgets("${index + 1}")
                "use" -> use(argument)
                "push" -> deliverPush(argument.split(',').filter { '=' in it }.associate { it.substringBefore('=') to it.substringAfter('=') })
                "marketing" -> argument.split('|', limit = 3).let { (mid, title, text) ->
                    deliverPush((marketingServer ?: error("host: no marketing server (-Dhost.push)")).publish(mid, title, text, app.packageName))
                }
                "pushtoken" -> requestPushToken()
                "notification" -> tapNotification(argument)
                "wait" -> Unit
                else -> error("host: unknown step $step")
            }
            settle()
            if (widgets.isNotEmpty()) runStartedServices()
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
                // As the system does, the finished activity is paused and its work on pause comes back before it is destroyed.
                done.controller.pause()
                settle()
                done.controller.stop().destroy()
                println("host: ${activity.javaClass.simpleName} finished with result $result")
                done.caller?.let { caller ->
                    runCatching { shadowOf(caller).receiveResult(done.intent, result, shadowOf(activity).resultIntent) }
                        .onFailure { println("host: the result did not reach ${caller.javaClass.simpleName}: $it") }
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
            generateSequence { shadowOf(app).nextStartedService }.toList().forEach { started ->
                val name = started.component?.takeIf { it.packageName == app.packageName }?.className
                    ?: app.packageManager.queryIntentServices(started, 0)
                        .firstOrNull { it.serviceInfo.packageName == app.packageName }?.serviceInfo?.name
                if (name == null) {
                    println("host: the app started service $started -> no service of its own answers it")
                } else {
                    // The system runs the app's own services it starts.
                    println("host: start service $name for ${started.action}")
                    @Suppress("UNCHECKED_CAST")
                    Robolectric.buildService(Class.forName(name) as Class<android.app.Service>, started).create().startCommand(0, 1)
                    settle()
                    changed = true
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
        val shown = windows().map { root -> findAll(root) { it.isShown && reads(it, text) } }.firstOrNull { it.isNotEmpty() }.orEmpty()
        val view = shown.firstOrNull(::answersTaps) ?: shown.firstOrNull() ?: scrollTo(text) ?: error("host: nothing on screen reads \"$text\"")
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable || it is android.widget.AdapterView<*> } ?: view
        if (!target.isEnabled) {
            println("host: \"$text\" is disabled, the tap does nothing")
            return
        }
        if (target is android.widget.AdapterView<*>) {
            // A row of a list (a dialog's choices): the list answers the tap on it.
            val row = generateSequence(view) { it.parent as? View }.first { it.parent === target }
            val position = target.getPositionForView(row)
            target.performItemClick(row, position, target.getItemIdAtPosition(position))
            return
        }
        target.performClick()
    }

    private fun menu(text: String) {
        val activity = topActivity() ?: error("host: no screen")
        val menu = org.robolectric.fakes.RoboMenu(activity)
        // As the window does: the options panel (the activity's own menu and its menu providers).
        activity.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu)
        activity.onPreparePanel(android.view.Window.FEATURE_OPTIONS_PANEL, null, menu)
        settle()
        val items = (0 until menu.size()).map { menu.getItem(it) }
        println("host: options menu: ${items.joinToString { it.title.toString() }}")
        val item = items.firstOrNull { it.title?.toString() == text } ?: error("host: no menu item reads \"$text\"")
        activity.onMenuItemSelected(android.view.Window.FEATURE_OPTIONS_PANEL, item)
    }

    private fun reads(view: View, text: String) =
        (view as? TextView)?.text?.toString()?.trim() == text || view.contentDescription?.toString() == text

    /**
     * Of equal texts, a tap goes to one that answers taps (a switch row, not the header of its
     * category that reads the same): a view that is, or sits in, a clickable view.
     */
    private fun answersTaps(view: View) = generateSequence(view) { it.parent as? View }.any { it.isClickable }

    /** Scrolls the lists on screen down, as a user would, until a row reading [text] shows (a list only lays out the rows in view). */
    private fun scrollTo(text: String): View? {
        var seen: View? = null
        for (root in windows()) for (list in findAll(root) { it is androidx.recyclerview.widget.RecyclerView && it.isShown }) {
            val recycler = list as androidx.recyclerview.widget.RecyclerView
            while (true) {
                val found = findAll(recycler) { it.isShown && reads(it, text) }
                found.firstOrNull(::answersTaps)?.let { return it }
                seen = seen ?: found.firstOrNull()
                if (!recycler.canScrollVertically(1)) break
                recycler.scrollBy(0, recycler.height / 2)
                shadowOf(Looper.getMainLooper()).idle()
            }
        }
        return seen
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
            for (list in findAll(root) { it is android.widget.AdapterView<*> && (it.isShown || it.isDropDownOf()) }) {
                val adapterView = list as android.widget.AdapterView<*>
                val adapter = adapterView.adapter ?: continue
                val position = (0 until adapter.count).firstOrNull { adapter.getItem(it)?.toString() == text } ?: continue
                adapterView.setSelection(position)
                return
            }
        }
        error("host: no list on screen holds \"$text\"")
    }

    /** A drop-down preference keeps its spinner invisible in its shown row: a tap on the row opens it. */
    private fun View.isDropDownOf() = this is android.widget.Spinner && (parent as? View)?.isShown == true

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
     *   -Dhost.account=child,minor,signed-in   a supervised (child) Google account added (the system
     *                                          then sends LOGIN_ACCOUNTS_CHANGED); the account app
     *                                          reporting the user as a minor; the account app with
     *                                          an account signed in (its id and token providers)
     *   -Dhost.deviceid=on                     the device-id service (answers the device's OA id)
     *   -Dhost.sim=46000                       the SIM's operator (MCC and MNC)
     *   -Dhost.mde=Tab/com.example.game@today.10:00+45,consent:PDP=URI   the sync server (on this
     *                                          machine; the app's server settings point at it, the
     *                                          clock is set automatically): another device of the
     *                                          signed-in account uploading that usage (host.usage
     *                                          form after the device's name), a notice it holds
     *   -Dhost.store=pkg@versionCode:name,clientType=ODC   the app store: its settings and the
     *                                          releases its update server (on this machine) offers
     *   -Dhost.country=US                      the device's country code
     *   -Dhost.volume=today-1.20=60|92|80|1800|600|2,...   the volume monitor app: hours of listening
     *                                          (day.hour=min|max|average dB|playtime|loud playtime
     *                                          [|the day's loudness level]); "" installs it empty
     *   -Dhost.context=walk@today.09:00+30,drive@today-1.08:00+45,currentRubinState=OK   the context
     *                                          engine app: walks and drives it detected (its start and
     *                                          finish events), `key=value` its state (getRubinState's
     *                                          keys; OK and enabled unless given); "" installs it with no events
     *   -Dhost.push=on|mde                     Play services with the push registration, and the push SDK's
     *                                          marketing server (see installPush); `mde`: also registered
     *                                          for multi-device sync
     */
    private fun installStandIns() {
        System.getProperty("host.country")?.let { org.robolectric.shadows.ShadowSystemProperties.override("ro.csc.country_code", it) }
        System.getProperty("host.care")?.let { installParentalCare(it) }
        System.getProperty("host.minor")?.let { installMinorMode(it == "on") }
        System.getProperty("host.store")?.let { installStore(it) }
        System.getProperty("host.account")?.let { addAccounts(it) }
        System.getProperty("host.volume")?.let { installVolumeMonitor(it) }
        System.getProperty("host.context")?.let { installContextEngine(it) }
        System.getProperty("host.push")?.let { installPush(it) }
        System.getProperty("host.deviceid")?.let { bindStandIn(Intent().setClassName(com.samsung.android.deviceidservice.DeviceIdService.PACKAGE,
            com.samsung.android.deviceidservice.DeviceIdService::class.java.name), com.samsung.android.deviceidservice.DeviceIdService::class.java) }
        System.getProperty("host.sim")?.let { shadowOf(app.getSystemService(android.telephony.TelephonyManager::class.java)).setSimOperator(it) }
        System.getProperty("host.mde")?.let { installSyncServer(it) }
    }

    private fun installContextEngine(spec: String) {
        val engine = com.samsung.android.rubin.app.ContextEngine
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = engine.PACKAGE
            versionName = engine.VERSION
            applicationInfo = ApplicationInfo().apply { packageName = engine.PACKAGE; flags = ApplicationInfo.FLAG_INSTALLED; enabled = true }
        })
        val walks = registerProvider(com.samsung.android.rubin.app.SmombieEventProvider::class.java, engine.PACKAGE,
            com.samsung.android.rubin.smombie.contracts.SmombieEventContract.AUTHORITY)
        val drives = registerProvider(com.samsung.android.rubin.app.DrivingEventProvider::class.java, engine.PACKAGE,
            com.samsung.android.rubin.contracts.context.DrivingEventContract.AUTHORITY)
        val state = registerProvider(com.samsung.android.rubin.app.StateProvider::class.java, engine.PACKAGE,
            com.samsung.android.rubin.contracts.VelmelinStateContract.AUTHORITY)
        for (entry in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            if ('=' in entry) {
                state.update(com.samsung.android.rubin.contracts.VelmelinStateContract.CONTENT_URI, contentValues(entry), null, null)
                continue
            }
            val (kind, time) = entry.split('@', limit = 2)
            val start = parseTime(time.substringBefore('+'))
            val end = start + time.substringAfter('+').toLong() * 60_000
            when (kind) {
                "walk" -> listOf(Walk.ACTIVITY_WALKING to start, Walk.ACTIVITY_FINISH_WALKING to end).forEach { (type, at) ->
                    walks.insert(Walk.CONTENT_URI, android.content.ContentValues().apply {
                        put(Walk.COLUMN_ACTIVITY_TYPE, type)
                        put(Walk.COLUMN_TIMESTAMP, at)
                        put(Walk.COLUMN_TIMESTAMP_END, end)
                        put(Walk.COLUMN_ACTIVITY_DURATION, end - start)
                        put(Walk.COLUMN_TIMEZONE_ID, ZoneId.systemDefault().id)
                    })
                }
                "drive" -> listOf(Drive.DRIVING_EVENT_STATE_DRIVING to start, Drive.DRIVING_EVENT_STATE_FINISH_DRIVING to end).forEach { (status, at) ->
                    drives.insert(Drive.CONTENT_URI, android.content.ContentValues().apply {
                        put(Drive.COLUMN_TIME, at)
                        put(Drive.COLUMN_DRIVING_EVENT_STATE, status)
                    })
                }
                else -> error("host: unknown context event $entry")
            }
        }
        println("host: context engine app installed ($spec)")
    }

    /** Lets bindService([intent]) reach the stand-in service [cls] of another app, created as the system would. */
    private fun bindStandIn(intent: Intent, cls: Class<out android.app.Service>) {
        install(intent.component!!.packageName)
        val binder = Robolectric.buildService(cls, intent).create().get().onBind(intent)
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(intent, intent.component, binder)
        println("host: service ${intent.component!!.flattenToShortString()} installed")
    }

    /** The account every stand-in knows the signed-in user by. */
    private val accountUser = "owner@example.com"

    private var syncServer: syncserver.SyncServer? = null

    private fun installSyncServer(spec: String) {
        val server = syncserver.SyncServer().also { syncServer = it }
        val others = LinkedHashMap<String, MutableList<String>>()
        for (entry in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            if (entry.startsWith("consent:")) entry.removePrefix("consent:").split('=', limit = 2).let { (type, uri) -> server.addConsent(type, uri) }
            else others.getOrPut(entry.substringBefore('/')) { ArrayList() } += entry.substringAfter('/')
        }
        val component = (app as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as app.di4.AppComponent
        val settings = component.persistenceDataSourceProvider.get() as app.persistence.PersistenceDataSource
        kotlinx.coroutines.runBlocking {
            settings.write(AccountKey.DWB_API, server.baseUrl)
            settings.write(AccountKey.CONSENT_API, server.baseUrl)
        }
        android.provider.Settings.Global.putInt(app.contentResolver, android.provider.Settings.Global.AUTO_TIME, 1)
        connectNetwork()
        println("host: sync server at ${server.baseUrl} ($spec)")
        others.forEach { (name, usage) -> uploadAsDevice(name, usage) }
    }

    /** Registers the device [name] of the signed-in account with the sync server and uploads its [usage] and apps, as that device would. */
    private fun uploadAsDevice(name: String, usage: List<String>) {
        val id = java.util.UUID.nameUUIDFromBytes(name.toByteArray()).toString()
        syncRequest("POST", "v1/devices/$id",
            """{"modelName":"$name","deviceName":"$name","pushToken":"push-$id","timezone":"${ZoneId.systemDefault().id}","startSyncTime":0}""")
        // The app's chunks: the events of one UTC day each, under the day's start.
        val days = usage.flatMapIndexed { index, entry ->
            val (pkg, time) = entry.split('@', limit = 2)
            val start = parseTime(time.substringBefore('+'))
            listOf(start to UsageEvents.Event.ACTIVITY_RESUMED, start + time.substringAfter('+').toLong() * 60_000 to UsageEvents.Event.ACTIVITY_PAUSED)
                .map { (at, type) -> LocalDate.ofInstant(java.time.Instant.ofEpochMilli(at), java.time.ZoneOffset.UTC).atStartOfDay().toString() to
                    """{"timestamp":$at,"pkgId":"$pkg","instanceId":$index,"eventType":$type}""" }
        }.groupBy({ it.first }, { it.second })
        val chunks = days.entries.joinToString(",") { (day, events) -> """{"usageTime":"$day","usageDetails":[${events.joinToString(",")}]}""" }
        syncRequest("POST", "v1/devices/$id/usages", """{"usageSyncTime":${System.currentTimeMillis()},"usages":[$chunks]}""")
        // Its apps, which the usage names.
        val apps = usage.map { it.substringBefore('@') }.distinct().joinToString(",") {
            """{"packageName":"$it","appName":"${it.substringAfterLast('.').replaceFirstChar { c -> c.uppercase() }}","installedTime":0,"isSuspendable":true}"""
        }
        syncRequest("PUT", "v1/devices/$id/apps", """{"appSyncTime":${System.currentTimeMillis()},"appList":[$apps]}""")
        println("host: device $name ($id) uploaded its usage ${usage.joinToString()}")
    }

    /** A request to the sync server in the signed-in account's name; answers the body. */
    private fun syncRequest(method: String, path: String, body: String? = null): String {
        val connection = java.net.URL(syncServer!!.baseUrl + path).openConnection() as java.net.HttpURLConnection
        connection.requestMethod = method
        connection.setRequestProperty("x-user-id", accountUser)
        connection.setRequestProperty("Authorization", "Bearer host")
        body?.let { connection.doOutput = true; connection.outputStream.use { out -> out.write(it.toByteArray()) } }
        val answer = (if (connection.responseCode < 400) connection.inputStream else connection.errorStream).bufferedReader().use { it.readText() }
        if (connection.responseCode >= 400) error("host: sync server answered $method $path with ${connection.responseCode} $answer")
        return answer
    }

    /** What the sync server holds for the signed-in account: its devices and the usage each uploaded. */
    private fun reportSyncServer() {
        val devices = com.google.gson.JsonParser.parseString(syncRequest("GET", "v1/devices")).asJsonObject["deviceList"].asJsonArray
        for (device in devices.map { it.asJsonObject }) {
            val id = device["deviceId"].asString
            val usage = com.google.gson.JsonParser.parseString(syncRequest("GET", "v1/devices/$id/usages?from=1970010100&to=9999123123")).asJsonObject
            val events = usage["usages"].asJsonArray.flatMap { it.asJsonObject["usageDetails"].asJsonArray }.map { it.asJsonObject }
            println("host: sync server holds device ${device["deviceName"].asString} ($id): ${events.size} usage events" +
                events.groupBy { it["pkgId"].asString }.keys.joinToString(prefix = " of ", separator = ", ").takeIf { events.isNotEmpty() }.orEmpty())
        }
        if (devices.size() == 0) println("host: sync server holds no device of $accountUser")
    }

    private fun installVolumeMonitor(spec: String) {
        val monitor = com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider
        install(monitor.PACKAGE)
        val provider = registerProvider(com.sec.android.app.volumemonitorprovider.VolumeMonitorProvider::class.java,
            monitor.PACKAGE, monitor.AUTHORITY)
        for (entry in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val (at, fields) = entry.split('=', limit = 2)
            val (day, hour) = at.split('.', limit = 2)
            val numbers = fields.split('|').map { it.trim().toInt() }
            provider.insert(monitor.URI, android.content.ContentValues().apply {
                put(monitor.KEY_DATE, LocalDate.ofInstant(java.time.Instant.ofEpochMilli(parseTime("$day.00:00")), ZoneId.systemDefault()).toString())
                put(monitor.KEY_HOUR, hour.toInt())
                listOf(monitor.KEY_MIN, monitor.KEY_MAX, monitor.KEY_AVERAGE, monitor.KEY_PLAYTIME, monitor.KEY_LOUD_PLAYTIME, monitor.KEY_LEVEL)
                    .zip(numbers).forEach { (key, value) -> put(key, value) }
            })
        }
        println("host: volume monitor app installed ($spec)")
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
        connectNetwork()
        println("host: app store installed, its update server at ${server.baseUrl} ($spec)")
    }

    /** The device is online: its active network reaches the internet (the stand-in servers on this machine). */
    private fun connectNetwork() {
        val cm = app.getSystemService(android.net.ConnectivityManager::class.java)!!
        val capabilities = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, capabilities)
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
            "signed-in" -> {
                val account = com.osp.app.signin.AccountManagerProvider
                install(account.PACKAGE)
                registerProvider(com.osp.app.signin.AccountManagerProvider::class.java, account.PACKAGE, account.AUTHORITY)
                    .update(account.URI, contentValues("${account.KEY_USER_ID}=$accountUser,${account.KEY_COUNTRY}=${System.getProperty("host.country") ?: "US"}"), null, null)
                val service = com.msc.sa.service.RequestService
                bindStandIn(Intent(service.ACTION).setClassName(service.PACKAGE, com.msc.sa.service.RequestService::class.java.name),
                    com.msc.sa.service.RequestService::class.java)
                println("host: the account app has $accountUser signed in")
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

    // ---- home-screen widgets (-Dhost.widget) --------------------------------------------------

    /** The widgets placed on the home screen for the run: widget id to the provider that serves it. */
    private val widgets = LinkedHashMap<Int, ComponentName>()

    /**
     * Places the widgets -Dhost.widget names, as a launcher does. Each entry is a word of a widget
     * provider's class name (`screentime`, `apptimer`; case aside) or its full class name, the
     * app's providers being the receivers of APPWIDGET_UPDATE that name their widget info. The
     * launcher adds the provider to the system's list, binds a new widget id to it at a 4x2 cell
     * size, and the system sends the provider APPWIDGET_ENABLED (first widget of the provider)
     * and APPWIDGET_UPDATE; the services the app starts on them are run. Returns the intent that
     * opens the first widget's configuration activity (APPWIDGET_CONFIGURE with the widget id), if
     * its widget info names one.
     */
    private fun placeWidgets(spec: String): Intent? {
        val awm = android.appwidget.AppWidgetManager.getInstance(app)
        val providers = app.packageManager.queryBroadcastReceivers(
            Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setPackage(app.packageName), PackageManager.GET_META_DATA)
            .map { it.activityInfo }.filter { it.metaData?.containsKey(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER) == true }
        var configure: Intent? = null
        for (name in spec.split(',').map { it.trim() }.filter { it.isNotEmpty() }) {
            val provider = providers.firstOrNull { it.name == name || it.name.substringAfterLast('.').lowercase().contains(name.lowercase()) }
                ?: error("host: no widget provider of the app matches $name (${providers.joinToString { it.name }})")
            val info = widgetInfo(provider)
            shadowOf(awm).addInstalledProvider(info)
            val id = (widgets.keys.maxOrNull() ?: 0) + 1
            val first = awm.getAppWidgetIds(info.provider).isEmpty()
            shadowOf(awm).bindAppWidgetId(id, info.provider)
            awm.updateAppWidgetOptions(id, android.os.Bundle().apply {
                putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 320)
                putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_WIDTH, 320)
                putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MIN_HEIGHT, 170)
                putInt(android.appwidget.AppWidgetManager.OPTION_APPWIDGET_MAX_HEIGHT, 170)
            })
            widgets[id] = info.provider
            println("host: widget $id placed (${provider.name})")
            if (first) sendToProvider(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_ENABLED).setComponent(info.provider))
            sendToProvider(Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_UPDATE).setComponent(info.provider)
                .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_IDS, intArrayOf(id)))
            settle()
            runStartedServices()
            if (configure == null && info.configure != null) {
                configure = Intent(android.appwidget.AppWidgetManager.ACTION_APPWIDGET_CONFIGURE).setComponent(info.configure)
                    .putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, id)
            }
        }
        return configure
    }

    /**
     * Delivers [intent] to the one provider it names, as the system does: a new instance of the
     * receiver gets it (Robolectric's sendBroadcast would also hand it to every receiver whose filter
     * takes the action, so each widget provider would update the other's widgets).
     */
    private fun sendToProvider(intent: Intent) {
        val receiver = Class.forName(intent.component!!.className).getDeclaredConstructor().newInstance() as android.content.BroadcastReceiver
        android.content.BroadcastReceiver::class.java.getMethod("setPendingResult", android.content.BroadcastReceiver.PendingResult::class.java)
            .invoke(receiver, org.robolectric.shadows.ShadowBroadcastPendingResult::class.java.getDeclaredMethod("create",
                Int::class.java, String::class.java, android.os.Bundle::class.java, Boolean::class.java)
                .apply { isAccessible = true }.invoke(null, 0, null, null, false))
        receiver.onReceive(app, intent)
    }

    /** The widget info a provider's `android.appwidget.provider` meta-data names (its configuration activity and first layout). */
    private fun widgetInfo(provider: ActivityInfo) = android.appwidget.AppWidgetProviderInfo().apply {
        this.provider = ComponentName(provider.packageName, provider.name)
        providerInfo = provider
        val parser = app.resources.getXml(provider.metaData.getInt(android.appwidget.AppWidgetManager.META_DATA_APPWIDGET_PROVIDER))
        while (parser.next() != org.xmlpull.v1.XmlPullParser.START_TAG) continue
        val ns = "http://schemas.android.com/apk/res/android"
        parser.getAttributeValue(ns, "configure")?.let { configure = ComponentName(provider.packageName, it) }
        initialLayout = parser.getAttributeResourceValue(ns, "initialLayout", 0)
    }

    /**
     * Runs the services the app started since the last look (its own ones; the system would start
     * them), each with the intent it was started with, until no new one is started.
     */
    private fun runStartedServices() {
        repeat(10) {
            val started = generateSequence { shadowOf(app).nextStartedService }.toList()
            if (started.isEmpty()) return
            for (intent in started) {
                val service = app.packageManager.queryIntentServices(intent, 0).firstOrNull()?.serviceInfo
                    ?.takeIf { it.packageName == app.packageName }
                if (service == null) {
                    println("host: the app started service $intent -> no service of the app answers it")
                    continue
                }
                println("host: start service ${service.name} for ${intent.action}")
                @Suppress("UNCHECKED_CAST")
                val cls = Class.forName(service.name) as Class<android.app.Service>
                Robolectric.buildService(cls, intent).create().startCommand(0, 1)
                settle()
            }
        }
    }

    /**
     * Shows every placed widget as the home screen draws it now: the texts of the views its latest
     * RemoteViews make, and target/host/<name>-widget<id>.png.
     */
    private fun showWidgets(name: String) {
        runStartedServices()
        settle()
        val awm = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
        for ((id, provider) in widgets) {
            val view = awm.getViewFor(id)
            println("host: widget $id (${provider.shortClassName})${if (view == null) ": nothing drawn" else ""}")
            if (view == null) continue
            texts(view).forEach { println("  | $it") }
            findAll(view) { it.isShown && !it.contentDescription.isNullOrEmpty() }.forEach { println("  | (description) ${it.contentDescription}") }
            view.measure(View.MeasureSpec.makeMeasureSpec(WIDGET_WIDTH, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(WIDGET_HEIGHT, View.MeasureSpec.EXACTLY))
            view.layout(0, 0, WIDGET_WIDTH, WIDGET_HEIGHT)
            writePng(view, "$name-widget$id")
        }
    }

    /** Taps the view of a placed widget that shows TEXT (or has it as its description). */
    private fun tapWidget(text: String) {
        showWidgets("before-tap")
        val awm = shadowOf(android.appwidget.AppWidgetManager.getInstance(app))
        val view = widgets.keys.mapNotNull { awm.getViewFor(it) }.firstNotNullOfOrNull { root ->
            find(root) { (it as? TextView)?.text?.toString()?.trim() == text || it.contentDescription?.toString() == text }
        } ?: error("host: no widget reads \"$text\"")
        val target = generateSequence(view) { it.parent as? View }.firstOrNull { it.hasOnClickListeners() } ?: view
        println("host: tap on the widget at \"$text\"")
        target.performClick()
    }

    // ---- the push service and the marketing server (-Dhost.push) -------------------------------

    /** The push SDK's marketing server of the run (-Dhost.push). */
    private var marketingServer: com.samsung.pushmessage.MarketingServer? = null

    /**
     * -Dhost.push: the device has Google Play services, whose push registration (a stand-in) issues
     * the app's FCM token; Firebase starts as the app's build sets it up (the components its
     * libraries' manifests declare, with the stand-in's, and a project of its own); the device is a
     * Samsung one (the push SDK serves no other) and online; the SDK's marketing server runs on
     * this machine, the SDK's "baseUrl" setting pointing at it. `mde`: this device is also
     * registered for multi-device sync (the two settings the app reads).
     */
    private fun installPush(spec: String) {
        install("com.google.android.gms")
        shadowOf(app.packageManager).addOrUpdateService(android.content.pm.ServiceInfo().apply {
            name = "com.google.firebase.components.ComponentDiscoveryService"
            packageName = app.packageName
            applicationInfo = app.applicationInfo
            metaData = Bundle().apply {
                listOf("com.google.firebase.messaging.FirebaseMessagingRegistrar", "com.google.firebase.installations.FirebaseInstallationsRegistrar",
                    com.google.android.gms.push.PushRegistration.Registrar::class.java.name)
                    .forEach { putString("com.google.firebase.components:$it", "com.google.firebase.components.ComponentRegistrar") }
            }
        })
        com.google.firebase.FirebaseApp.initializeApp(app, com.google.firebase.FirebaseOptions.Builder()
            .setApplicationId("1:1:android:1").setApiKey("host").setProjectId("host").setGcmSenderId("1").build())
        org.robolectric.shadows.ShadowBuild.setManufacturer("samsung")
        // its region, as its locale names it (the push SDK reports the device's country)
        org.robolectric.shadows.ShadowSystemProperties.override("ro.csc.countryiso_code", java.util.Locale.getDefault().country)
        // The app's notifications are on, as the system has them by default.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setImportance(NotificationManager.IMPORTANCE_DEFAULT)
        val server = com.samsung.pushmessage.MarketingServer()
        marketingServer = server
        app.getSharedPreferences("SmpPref", 0).edit().putString("baseUrl", server.baseUrl).commit()
        connectNetwork()
        if (spec == "mde") {
            val settings = ((app as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as app.di4.AppComponent).getOAppProvider()
            kotlinx.coroutines.runBlocking {
                settings.write(FeatureKey.MDE_ENABLED, true)
                settings.write(AccountKey.IS_REGISTERED, true)
            }
        }
        println("host: Play services and the push registration installed, marketing server at ${server.baseUrl}${if (spec == "mde") ", registered for multi-device sync" else ""}")
    }

    /**
     * Delivers a push message as Play services does: a RemoteMessage of [data] is handed to the
     * app's messaging service (the service of MESSAGING_EVENT), on a thread of its own; then the
     * push SDK's work is followed (runPushTasks).
     */
    private fun deliverPush(data: Map<String, String>) {
        val intent = Intent("com.google.firebase.MESSAGING_EVENT").setPackage(app.packageName)
        val service = app.packageManager.queryIntentServices(intent, 0).first().serviceInfo
        val message = Bundle().apply {
            putString("from", "1")
            putString("google.message_id", "0:${System.nanoTime()}")
            putString("google.delivered_priority", "high")
            data.forEach { (key, value) -> putString(key, value) }
        }
        println("host: push ${data.keys} -> ${service.name}")
        @Suppress("UNCHECKED_CAST")
        val messaging = Robolectric.buildService(Class.forName(service.name) as Class<com.google.firebase.messaging.FirebaseMessagingService>, intent).create().get()
        onBinderThread { messaging.onMessageReceived(com.google.firebase.messaging.RemoteMessage(message)) }
        runPushTasks()
    }

    /**
     * Step `pushtoken`: what the app does when its sync server answers a call with ERR400N901,
     * "Push token is required" (the step stands for that answer): its recovery starts the push
     * SDK, which registers with the push service; the token the app stored is printed.
     */
    private fun requestPushToken() {
        val mapper = dagger.hilt.android.EntryPointAccessors.fromApplication(app, mapper.MapperEntryPoint::class.java).getMapper()
        val recovered = onBinderThread {
            kotlinx.coroutines.runBlocking {
                com.samsung.android.forest.domain.resp.SMPPushTokenInvalidated<Any?>("Push token is required", mapper.eventSource).onPostProcess(app)
            }
        }
        println("host: push token recovery ${if (recovered) "done" else "failed"}")
        runPushTasks()
        val devices = ((app as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as app.di4.AppComponent)
            .deviceRepositoryProvider.get() as repository.DeviceRepository
        println("host: this device's record in the app holds push token ${kotlinx.coroutines.runBlocking { devices.getMyDevice().first()?.pushToken }}")
    }

    /**
     * Runs, as the system does, the push SDK's work that is due: its alarms set for now or earlier
     * (to SmpReceiver) and its jobs that wait for nothing but a network (SmpJobService, with the
     * work enqueued for them), until none is left; the app's services started from them are run.
     * Then what the marketing server holds is printed.
     */
    private fun runPushTasks() {
        val alarms = app.getSystemService(android.app.AlarmManager::class.java)
        val jobs = app.getSystemService(android.app.job.JobScheduler::class.java)
        for (round in 1..20) {
            settle()
            runStartedServices()
            val alarm = shadowOf(alarms).scheduledAlarms.firstOrNull {
                it.triggerAtTime <= System.currentTimeMillis() && shadowOf(it.operation).savedIntent.component?.className == com.samsung.android.sdk.smp.SmpReceiver::class.java.name
            }
            val job = jobs.allPendingJobs.firstOrNull { it.service.className == com.samsung.android.sdk.smp.SmpJobService::class.java.name && it.minLatencyMillis == 0L }
            when {
                alarm != null -> {
                    alarms.cancel(alarm.operation)
                    println("host: alarm ${shadowOf(alarm.operation).savedIntent.action} fires")
                    alarm.operation!!.send()
                }
                job != null -> runJob(job)
                else -> break
            }
        }
        marketingServer?.let { server ->
            server.clients.forEach { (id, client) ->
                println("host: marketing server: client $id uploaded ${client.data.optJSONObject("basic")?.length() ?: 0} basic fields, feedback ${client.data.optJSONArray("marketing") ?: "[]"}")
            }
            server.acks.forEach { println("host: marketing server: ack $it") }
        }
    }

    /**
     * The system runs [job] (the step `job:ID`, the push SDK's due jobs): its JobService is created,
     * onStartJob gets the job's parameters and the work enqueued for it, and the launcher waits, the
     * main looper running, until the service calls jobFinished (30 s at most), then destroys it. A
     * one-off job leaves the schedule as it runs; a periodic one stays for its next period.
     */
    private fun runJob(job: android.app.job.JobInfo) {
        val work = java.util.ArrayDeque(JobWork.enqueued.remove(job.id).orEmpty())
        if (!job.isPeriodic) app.getSystemService(android.app.job.JobScheduler::class.java).cancel(job.id)
        println("host: run job ${job.id} -> ${job.service.className} (${work.size} work items)")
        // The system's side of the job: it hands out the enqueued work and takes the job's answers.
        val callback = android.os.Binder()
        val system = java.lang.reflect.Proxy.newProxyInstance(android.app.job.IJobCallback::class.java.classLoader,
            arrayOf(android.app.job.IJobCallback::class.java)) { _, method, _ ->
            when (method.name) {
                "dequeueWork" -> work.poll()
                "completeWork" -> true
                "asBinder" -> callback
                else -> null
            }
        } as android.app.job.IJobCallback
        callback.attachInterface(system, android.app.job.IJobCallback::class.java.name)
        val parameters = android.app.job.JobParameters(callback, null, job.id, job.extras, job.transientExtras, null, 0,
            false, false, false, null, null, null)
        @Suppress("UNCHECKED_CAST")
        val controller = Robolectric.buildService(Class.forName(job.service.className) as Class<android.app.job.JobService>).create()
        val service = controller.get()
        if (service.onStartJob(parameters)) {
            val deadline = System.currentTimeMillis() + 30_000
            while (!shadowOf(service).isJobFinished && System.currentTimeMillis() < deadline) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
                Thread.sleep(20)
            }
        }
        println("host: job ${job.id} ${if (shadowOf(service).isJobFinished) "finished" else "still running after 30 s"}")
        controller.destroy()
    }

    /** Taps the app's notification whose title reads [title]: its content intent is sent, as the system does. */
    private fun tapNotification(title: String) {
        val nm = app.getSystemService(NotificationManager::class.java)
        val notification = shadowOf(nm).allNotifications.firstOrNull { it.extras.getCharSequence("android.title")?.contains(title) == true }
            ?: error("host: no notification of the app is titled \"$title\"")
        println("host: tap on the notification \"$title\"")
        notification.contentIntent.send()
        settle()
        followActivities()
        runPushTasks()
    }

    /**
     * The system's job scheduler keeps the work enqueued for a job until the job runs (Robolectric's
     * drops it); the launcher hands it to the job (runJob).
     */
    @org.robolectric.annotation.Implements(className = "android.app.JobSchedulerImpl", isInAndroidSdk = false)
    class JobWork : org.robolectric.shadows.ShadowJobScheduler.ShadowJobSchedulerImpl() {
        @org.robolectric.annotation.Implementation
        override fun enqueue(job: android.app.job.JobInfo, work: android.app.job.JobWorkItem): Int {
            enqueued.getOrPut(job.id) { ArrayList() } += work
            return super.enqueue(job, work)
        }

        companion object {
            val enqueued = java.util.concurrent.ConcurrentHashMap<Int, MutableList<android.app.job.JobWorkItem>>()
        }
    }

    private companion object {
        /** A 4x2 widget cell in pixels (320 x 170 dp at the default density). */
        const val WIDGET_WIDTH = 320
        const val WIDGET_HEIGHT = 170
    }
}
