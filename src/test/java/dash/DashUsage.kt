package dash

import android.app.Application
import android.app.usage.UsageEvents
import android.app.usage.UsageStatsManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowUsageStatsManager
import java.time.Duration
import java.time.LocalDate
import java.time.ZoneId

/** What the system reports to the app in the dash tests: installed apps and their usage events. */
class DashUsage(private val app: Application) {
    private val usm = shadowOf(app.getSystemService(Context.USAGE_STATS_SERVICE) as UsageStatsManager)

    init {
        val requested = app.packageManager.getPackageInfo(app.packageName, PackageManager.GET_PERMISSIONS).requestedPermissions
        shadowOf(app).grantPermissions(*requested.orEmpty())
    }

    /** Midnight of the day [daysAgo] days before today, in epoch millis. */
    fun day(daysAgo: Long): Long = LocalDate.now().minusDays(daysAgo).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()

    /** [pkg] in the foreground from [hour] o'clock of the day [daysAgo] days back, for [minutes]. */
    fun used(pkg: String, daysAgo: Long, hour: Int, minutes: Int) = apply {
        install(pkg)
        val at = day(daysAgo) + hour * 3_600_000L
        usm.addEvent(event(pkg, at, UsageEvents.Event.ACTIVITY_RESUMED))
        usm.addEvent(event(pkg, at + minutes * 60_000L, UsageEvents.Event.ACTIVITY_PAUSED))
    }

    fun unlocked(daysAgo: Long, hour: Int) = apply {
        usm.addEvent(event("android", day(daysAgo) + hour * 3_600_000L, UsageEvents.Event.KEYGUARD_HIDDEN))
    }

    fun notified(pkg: String, daysAgo: Long, hour: Int) = apply {
        install(pkg)
        usm.addEvent(event(pkg, day(daysAgo) + hour * 3_600_000L, UsageEvents.Event.NOTIFICATION_INTERRUPTION))
    }

    /** [pkgs] are put on the excluded list, as the settings screen stores it. */
    fun exclude(vararg pkgs: String) = apply {
        val component = (app as dagger.hilt.internal.GeneratedComponentManagerHolder).generatedComponent() as app.di4.AppComponent
        val repository = component.excludedPkgsRepositoryProvider.get() as repository.ExcludedPkgsRepository
        kotlinx.coroutines.runBlocking { repository.setExcludedPkgs(com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel(pkgs.toSet())) }
    }

    private fun event(pkg: String, at: Long, type: Int): UsageEvents.Event =
        ShadowUsageStatsManager.EventBuilder.buildEvent()
            .setPackage(pkg).setClass("$pkg.MainActivity").setTimeStamp(at).setEventType(type).build()

    private fun install(pkg: String) {
        if (runCatching { app.packageManager.getPackageInfo(pkg, 0) }.isSuccess) return
        val label = pkg.substringAfterLast('.').replaceFirstChar { it.uppercase() }
        val info = ApplicationInfo().apply {
            packageName = pkg; name = label; nonLocalizedLabel = label
            flags = ApplicationInfo.FLAG_INSTALLED; enabled = true
        }
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = pkg; applicationInfo = info; firstInstallTime = day(30)
        })
        val launcher = ComponentName(pkg, "$pkg.MainActivity")
        shadowOf(app.packageManager).addActivityIfNotPresent(launcher)
        shadowOf(app.packageManager).addIntentFilterForActivity(launcher,
            IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    companion object {
        /**
         * The app's database is one per process (a static instance) and would outlive a test's
         * application: it is closed between tests, so each test's application opens its own file.
         */
        fun freshDatabase() = com.samsung.android.forest.data.datasource.local.database.DwbDatabase.clearInstance()

        /** Lets the app's background work come back to the main looper. */
        fun settle() {
            repeat(20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
                Thread.sleep(50)
            }
        }

        /** Taps the shown view that reads [text] (or the clickable view around it). */
        fun click(root: View, text: String) {
            val view = find(root) { it.isShown && (it as? TextView)?.text?.toString()?.trim() == text }
                ?: error("nothing on screen reads \"$text\": ${texts(root)}")
            (generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view).performClick()
            settle()
        }

        private fun find(view: View, test: (View) -> Boolean): View? =
            if (test(view)) view
            else (view as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), test) } }

        /** The texts the screen under [view] shows, in layout order. */
        fun texts(view: View): List<String> {
            if (view.visibility != View.VISIBLE) return emptyList()
            val own = (view as? TextView)?.text?.toString()?.trim()?.takeIf { it.isNotEmpty() }
            val children = (view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { texts(g.getChildAt(it)) } }.orEmpty()
            return listOfNotNull(own) + children
        }
    }
}
