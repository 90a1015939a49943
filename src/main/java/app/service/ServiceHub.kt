/*
 * Each instance plays one role, chosen by the constructor that builds it: an integer kind plus a
 * single target object that every method casts to the type it needs. One target is a
 * SharedPreferences file read and written through synchronized helpers, another an array of
 * dirty-tracking repositories, others a shortcut repository, a database open helper, an autofill
 * manager, a chart item or a handler wrapper. No state is shared between instances except the
 * companion's single preferences-backed instance. Calling a method on an instance built for
 * another role fails with ClassCastException when target is cast.
 */
package app.service

import F4.q_2
import G3.f_2
import G5.k_2
import Hc.H_2
import Q.r_2
import Y7.A_2
import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ShortcutManager
import android.graphics.Region
import android.os.Handler
import android.view.View
import android.view.autofill.AutofillManager
import chart.ChartItem
import chart.ChartState
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import data.DatabaseRepositoryImpl
import data.ShortcutRepositoryImpl
import ec.d_2
import app.chart3.u_2
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.concurrent.LinkedBlockingQueue
import jb.n_2
import log.Logger
import repository.AccountRepository
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.DirtyTrackingRepository
import repository.DrivingRepository
import repository.ExcludedPkgRepository
import repository.PkgRepository
import repository.UsageEventsRepository
import repository.WalkingRepository
import time.DateTimeValue
import ui.Placement
import util.PackageHelper

/**
 * Multi-purpose holder: [kind] tells which role this instance plays and what [target] holds.
 */
class ServiceHub(
    val kind: Int,
    val target: Any?
) : N4.a_2, Hc.e_2, S9.a_2, OnChartValueSelectedListener, F3.b_2 {

    /**
     * Kind 25 stores an H_2 built from the handler; enqueueResponse casts target to H_2, so it
     * needs an instance made this way.
     */
    constructor(handler: Handler?) : this(25 as Int, Hc.H_2(1, handler))

    /**
     * Returns target as a reflective Type and throws ClassCastException when the instance holds
     * anything else.
     */
    override fun e(): Type =
        target as Type

    override fun onNothingSelected() = Unit

    /**
     * Entry and highlight are ignored: any selection makes the ChartItem held as target the
     * current selection in the shared ChartState.
     */
    override fun onValueSelected(e: Entry?, h: Highlight?) {
        val chartItem = target as ChartItem
        ChartState.current.select(chartItem)
    }

    /**
     * Reads fields c and d of the G0.a_2 holder, casts them to M4.i and B9.a_2, and returns
     * whatever s4.i computes from them.
     */
    override fun c(): Any? {
        val holder = target as G0.a_2
        val value = s4.i(
            holder.c as M4.i,
            holder.d as B9.a_2
        )
        return value
    }

    override fun d(): Boolean = true

    /**
     * Kind 0 opens the "SmpPref" preferences file in private mode (0); all the get and put helpers
     * below expect an instance built this way.
     */
    constructor(context: Context) : this(0 as Int, context.getSharedPreferences("SmpPref", 0))

    constructor(shortcutRepository: ShortcutRepositoryImpl) : this(27 as Int, shortcutRepository) {}

    /**
     * Wraps the request in an Hc.g_2, hands the request a y9.a_2 built around that wrapper through
     * r, and returns the wrapper.
     */
    override fun i(request: Hc.u_2): Any {
        val g = Hc.g_2(request)
        request.r(y9.a_2(g))
        return g
    }

    /**
     * A false result does nothing; result must be a Boolean and target an S9.b_2 whose c and d
     * hold an R9.b_2 and a Context.
     */
    override fun onResult(result: Any?) {
        val isGranted = result as Boolean
        val di = target as S9.b_2
        val c = di.c as R9.b_2

        if (isGranted) {
            val context = di.d as Context
            val manager = aa.a_2.d(context, c)
            val sender = f4.c_2(context, 18)
            // Both fields are set before the queue is drained, since each queued request is sent
            // through manager.b.
            manager.a = true
            manager.b = sender
            // Hand over everything that was queued before the result arrived.
            val queue = (manager.c as R9.d_2).m as LinkedBlockingQueue<X9.b_2>
            if (!queue.isEmpty()) {
                for (request in queue) {
                    (manager.b as f4.c_2).q(request)
                }
                // Clearing after the loop keeps each queued request from being sent again on a
                // later result.
                queue.clear()
            }
        }
    }

    /**
     * Kind 11 returns the current time evaluated against the last timer init; every other kind
     * falls through and expects an array of DirtyTrackingRepository, as the kind 21 constructor
     * builds, marking each one dirty and returning Unit.
     */
    suspend fun runSuspend(): Any? {
        when (kind) {
            11 -> {
                val now = DateTimeValue.from(null)
                val repository = target as AppTimerRepository
                val lastInit = repository.getLastTimerInit()
                return now.evaluate(lastInit.toLong())
            }
        }

        val items = target as Array<DirtyTrackingRepository>
        for (item in items) {
            item.setDirty(true)
        }
        return Unit
    }

    /**
     * The array order sets the order of setDirty calls in runSuspend: device, usage events, app
     * timer, then pkg.
     */
    constructor(
        appTimerRepo: AppTimerRepository,
        deviceRepo: DeviceRepository,
        pkgRepo: PkgRepository,
        usageEventsRepo: UsageEventsRepository
    ) : this(21 as Int, arrayOf<DirtyTrackingRepository>(deviceRepo, usageEventsRepo, appTimerRepo, pkgRepo)) {
    }

    @Synchronized
    fun getInt2(fallback: Int, key: String?): Int? {
        if (key == null) return fallback
        val prefs = target as SharedPreferences
        return prefs.getInt(key, fallback)
    }

    @Synchronized
    fun getLong2(fallback: Long, key: String?): Long? {
        if (key == null) return fallback
        val prefs = target as SharedPreferences
        return prefs.getLong(key, fallback)
    }

    /**
     * A null key makes every put helper a no-op; apply() queues the write and does not wait for it
     * to reach disk.
     */
    @Synchronized
    fun putInt2(value: Int, key: String?) {
        key ?: return
        val prefs = target as SharedPreferences
        prefs.edit().putInt(key, value).apply()
    }

    @Synchronized
    fun putBoolean2(key: String?, value: Boolean) {
        key ?: return
        val prefs = target as SharedPreferences
        prefs.edit().putBoolean(key, value).apply()
    }

    @Synchronized
    fun putLong2(value: Long, key: String?) {
        key ?: return
        val prefs = target as SharedPreferences
        prefs.edit().putLong(key, value).apply()
    }

    /**
     * An empty list removes all dynamic shortcuts. A non-empty one is added only while the named
     * launcher activity is enabled in this app's own package; otherwise only a warning is logged.
     * Argument and state exceptions from the shortcut manager are logged and not rethrown.
     */
    fun setShortcuts(shortcuts: List<*>) {
        val impl = target as ShortcutRepositoryImpl
        val shortcutManager: ShortcutManager = impl.localDataSource.shortcutManager
        Logger.info("ShortcutRepositoryImpl", "setShortcut(): size = " + shortcuts.size)

        try {
            if (!shortcuts.isEmpty()) {
                val packageHelper = impl.packageHelper as PackageHelper
                val packageName = packageHelper.context.packageName
                if (packageHelper.isComponentEnabled(packageName, "com.samsung.android.forest.launcher.LauncherActivity")) {
                    Logger.debug("ShortcutLocalDataSource", "add dynamic shortcut")
                    // The list is cast unchecked to ShortcutInfo; its elements are not checked
                    // here.
                    shortcutManager.addDynamicShortcuts(
                        shortcuts as List<android.content.pm.ShortcutInfo>
                    )
                } else {
                    Logger.warn("ShortcutRepositoryImpl", "setShortcut() app icon disabled")
                }
            } else {
                Logger.debug("ShortcutLocalDataSource", "remove dynamic shortcut")
                shortcutManager.removeAllDynamicShortcuts()
            }
        } catch (e: IllegalArgumentException) {
            Logger.error(e.message)
        } catch (e: IllegalStateException) {
            Logger.error(e.message)
        }
    }

    /**
     * Kind 4 holds the f_2 that method a checks database names against.
     */
    constructor(openHelper: f_2) : this(4 as Int, openHelper) {}

    constructor(walkingRepository: WalkingRepository) : this(14 as Int, walkingRepository) {}

    /**
     * Forwards directly to the AutofillManager held as target.
     */
    fun notifyVisibilityChanged(view: View?, virtualViewId: Int, isVisible: Boolean) {
        val autofillManager = target as AutofillManager
        autofillManager.notifyViewVisibilityChanged(view, virtualViewId, isVisible)
    }

    /**
     * Recursion depth equals the class's nesting depth: a nested class resolves its outer class
     * first, then looks its simple name up in that descriptor's inner scope. A null outer
     * descriptor or a classifier that is not db.e_2 gives null.
     */
    fun resolveClassDescriptor(javaClass: n_2): db.e_2? {
        val fqNameInternal = javaClass.c()
        val reflectClass = javaClass.a_3
        val declaringClass = reflectClass.declaringClass
        val outerClass = if (declaringClass != null) n_2(declaringClass) else null

        // Nested classes are found in the outer class's inner scope, top-level ones through the package.
        if (outerClass != null) {
            val outerDescriptor = resolveClassDescriptor(outerClass)
            val innerScope = if (outerDescriptor != null) outerDescriptor.j0() else null
            val classifier = innerScope?.b(Cb.f_2.e(reflectClass.getSimpleName()), lb.b_2.FROM_JAVA_LOADER)
            return if (classifier is db.e_2) classifier else null
        }

        // Top-level classes are found by querying the pb.d_2 target with the internal name; when
        // nothing resolves, the method returns null.
        val resolved = Ba.q_2.t0(
            v.b_2.I((target as pb.d_2).c(fqNameInternal.e()))
        ) as qb.p_2?
        if (resolved != null) {
            val moduleDescriptor: qb.u_2 = resolved.u.d
            return moduleDescriptor.v(Cb.f_2.e(reflectClass.getSimpleName()), javaClass)
        }
        return null
    }

    /**
     * A null databaseName means in-memory, so only ":memory:" is accepted. Otherwise the name must
     * equal databaseName or give the same d_2.z0 result with '/'; any mismatch throws
     * IllegalArgumentException from require before the database is opened.
     */
    override fun a(name: String): F3.a_2 {
        val manager = target as f_2
        val mName = manager.databaseName
        if (mName == null) {
            require(name == ":memory:") {
                "This driver is configured to open an in-memory database but a file-based named '" + name +
                    "' was requested."
            }
        } else {
            require(mName.equals(name) || d_2.z0(mName, '/', mName).equals(d_2.z0(name, '/', name))) {
                "This driver is configured to open a database named '" +
                    manager.databaseName +
                    "' but '" +
                    name +
                    "' was requested."
            }
        }
        return I3.a_2(manager.K())
    }

    fun enqueueResponse(request: m4.i, response: q_2?, listener: k_2?) {
        // The flag is set under the request's lock before the response is posted to the executor.
        synchronized(request.p) {
            request.v = true
        }
        request.a("post-response")
        (target as H_2).execute(A_2(3, request, response, listener))
    }

    /**
     * The composer calls V and p(false) bracket the lookup. Placement ordinals 0 to 2 map either
     * to c2.a_2 with that index or to c0.b_2.x, y or z, depending on whether composer.j(j2.e_2.c)
     * equals u_2.b; ordinal 1 gives c2.a_2(1) or c0.b_2.y. Any other ordinal throws Aa.e_2(0).
     */
    fun resolveVariant(composer: r_2): Any? {
        val variant = target as Placement
        composer.V(1812585429)
        val value = if (composer.j(j2.e_2.c) == u_2.b) {
            val index = when (variant.ordinal) {
                0 -> 0
                1 -> 1
                2 -> 2
                else -> throw Aa.e_2(0)
            }
            c2.a_2(index)
        } else {
            when (variant.ordinal) {
                0 -> c0.b_2.x
                1 -> c0.b_2.y
                2 -> c0.b_2.z
                else -> throw Aa.e_2(0)
            }
        }
        composer.p(false)
        return value
    }

    /**
     * Kind 2 gets an empty ArrayList, 22 a j0.a_2, and every other kind an empty Region;
     * ServiceHub(5) therefore holds a Region.
     */
    constructor(kind: Int) : this(
        kind,
        when (kind) {
            2 -> ArrayList<Any>()
            22 -> j0.a_2()
            else -> Region()
        }
    )

    companion object {
        // Public and mutable, so getInstance builds a new instance only while this is null.
        var instance: ServiceHub? = null

        // Locks the companion, so concurrent first calls create one instance; it uses the
        // application context so no shorter-lived context is kept.
        @Synchronized
        fun getInstance(context: Context): ServiceHub {
            if (instance == null) {
                val appContext = context.applicationContext
                instance = ServiceHub(appContext)
            }
            return instance!!
        }
    }

    /**
     * Kind 11 is the case runSuspend evaluates against the last timer init.
     */
    constructor(appTimerRepository: AppTimerRepository) : this(11 as Int, appTimerRepository) {
    }

    constructor(excludedPkgRepository: ExcludedPkgRepository) : this(24 as Int, excludedPkgRepository) {
    }

    @Synchronized
    fun putString2(key: String?, value: String?) {
        key ?: return
        val prefs = target as SharedPreferences
        prefs.edit().putString(key, value).apply()
    }

    @Synchronized
    fun getBoolean2(key: String?, defaultValue: Boolean): Boolean? {
        // As with the other getters, a null key returns defaultValue without reading the file.
        key ?: return defaultValue
        val prefs = target as SharedPreferences
        return prefs.getBoolean(key, defaultValue)
    }

    constructor(databaseRepository: DatabaseRepositoryImpl) : this(26 as Int, databaseRepository) {
    }

    constructor(accountRepository: AccountRepository) : this(10 as Int, accountRepository) {
    }

    constructor(deviceRepository: DeviceRepository) : this(17 as Int, deviceRepository) {
    }

    constructor(drivingRepository: DrivingRepository) : this(13 as Int, drivingRepository) {
    }
}
