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

    private fun startActivity(info: ActivityInfo, intent: Intent) {
        val name = info.targetActivity ?: info.name
        println("host: ${intent.action} -> activity $name")
        intent.component = ComponentName(app.packageName, name)
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(name) as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent)
        controller.create().start().postCreate(null).resume()
        controller.visible()
        settle()
        val activity = controller.get()
        val root = activity.window.decorView
        println("host: screen of ${activity.javaClass.simpleName}${if (activity.isFinishing) " (finishing)" else ""}")
        texts(root).forEach { println("  | $it") }
        writePng(root, activity.javaClass.simpleName)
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
}
