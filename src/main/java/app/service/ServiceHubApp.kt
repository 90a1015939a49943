/*
 * Each instance wraps one object in target, and the kind number set by its constructor decides
 * what that object is. Kind 0 holds the "SmpPref" shared preferences and serves the synchronized
 * get and put helpers, kind 27 serves setShortcuts, and kinds 11 and 21 serve runSuspend. The
 * remaining kinds only hand their repository back through repository. Each member casts target to
 * the type its kind stored, so a member called on another kind fails with ClassCastException. The
 * companion keeps one process-wide kind 0 instance.
 */
package app.service

// The app's part of the R8-merged ServiceHub: ServiceHub.kt, kept out of the build, also carried library
// code no caller reaches here.

import android.content.Context
import android.content.SharedPreferences
import android.content.pm.ShortcutManager
import app.datetime.Moment
import app.logging2.LogHelper
import data.repository.DependencyHolder as ShortcutRepositoryImpl
import repository.AppTimerRepository
import repository.DeviceRepository
import repository.DrivingEventRepository
import repository.ExcludedPkgsRepository
import repository.PkgRepository
import repository.SamsungAccountRepository
import repository.SyncableDao
import repository.UsageEventRepository
import repository.WalkingEventRepository

/**
 * Multi-purpose holder: [kind] tells which role this instance plays and what [target] holds.
 */
class ServiceHub(
    val kind: Int,
    val target: Any?
) {

    /**
     * A holder of one repository (or other object) that a use case reads back as target.
     */
    constructor(target: Any?) : this(30, target)

    /** The held object, for use cases that read it as their repository. */
    val repository: Any?
        get() = target

    /**
     * Kind 0 opens the private "SmpPref" preferences file, which the preference helpers below
     * expect.
     */
    constructor(context: Context) : this(0, context.getSharedPreferences("SmpPref", Context.MODE_PRIVATE))

    constructor(shortcutRepository: ShortcutRepositoryImpl) : this(27, shortcutRepository) {}

    /**
     * Kind 11 returns whether the app timers were last reset today. Every other kind
     * treats target as the SyncableDao array built for kind 21 and marks each entry
     * dirty.
     */
    suspend fun runSuspend(): Any? {
        // Only kind 11 answers here; every other kind falls through to the dirty-marking loop.
        when (kind) {
            11 -> {
                val now = Moment.now(null)
                val repository = target as AppTimerRepository
                // A null stored time gives false; otherwise the result is true only when that time
                // falls on the same day as now. A reset stored this morning gives true, and one
                // stored yesterday gives false.
                val lastInit = repository.getLastTimerInit()
                return lastInit != null && now.isSameDayAsMillis(lastInit)
            }
        }

        // This cast holds only for kind 21 instances; any other kind fails here.
        val items = target as Array<SyncableDao>
        for (item in items) {
            item.setDirty(true)
        }
        return Unit
    }

    /**
     * Kind 21 packs the four syncable repositories into one array for runSuspend, in the order
     * device, usage events, app timer, package.
     */
    constructor(
        appTimerRepo: AppTimerRepository,
        deviceRepo: DeviceRepository,
        pkgRepo: PkgRepository,
        usageEventsRepo: UsageEventRepository
    ) : this(21, arrayOf<SyncableDao>(deviceRepo, usageEventsRepo, appTimerRepo, pkgRepo)) {
    }

    /**
     * The get and put helpers all lock on this hub, so two of them never run on the same instance
     * at once.
     */
    @Synchronized
    fun getInt2(fallback: Int, key: String?): Int? {
        // A null key returns the fallback without reading the preferences; every getter here works
        // this way, and every putter returns without writing.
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

    fun setShortcuts(shortcuts: List<*>) {
        val impl = target as ShortcutRepositoryImpl
        // The manager is read before the try, so an exception while getting it is not caught
        // below.
        val shortcutManager: ShortcutManager = impl.store.shortcutManager
        LogHelper.info("ShortcutRepositoryImpl", "setShortcut(): size = " + shortcuts.size)

        try {
            // An empty list clears all dynamic shortcuts. A non-empty list is added only while the
            // launcher activity component is enabled; otherwise nothing changes and a warning is
            // logged.
            if (!shortcuts.isEmpty()) {
                val packageHelper = impl.settings
                val packageName = packageHelper.ownPackage
                if (packageHelper.isComponentEnabled(packageName, "com.samsung.android.forest.launcher.LauncherActivity")) {
                    LogHelper.debug("ShortcutLocalDataSource", "add dynamic shortcut")
                    // The cast is unchecked, so an element of another type fails only when the
                    // manager reads it.
                    shortcutManager.addDynamicShortcuts(
                        shortcuts as List<android.content.pm.ShortcutInfo>
                    )
                } else {
                    LogHelper.warn("ShortcutRepositoryImpl", "setShortcut() app icon disabled")
                }
            } else {
                LogHelper.debug("ShortcutLocalDataSource", "remove dynamic shortcut")
                shortcutManager.removeAllDynamicShortcuts()
            }
        } catch (e: IllegalArgumentException) {
            // Either exception is logged with its message, and the call returns normally.
            LogHelper.error(e.message)
        } catch (e: IllegalStateException) {
            LogHelper.error(e.message)
        }
    }

    constructor(walkingRepository: WalkingEventRepository) : this(14, walkingRepository) {}

    companion object {
        var instance: ServiceHub? = null

        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ServiceHub {
            // The hub is built once from the application context, so it keeps no reference to the
            // caller's activity; later calls ignore their context.
            if (instance == null) {
                val appContext = context.applicationContext
                instance = ServiceHub(appContext)
            }
            return instance!!
        }
    }

    constructor(appTimerRepository: AppTimerRepository) : this(11, appTimerRepository) {
    }

    constructor(excludedPkgRepository: ExcludedPkgsRepository) : this(24, excludedPkgRepository) {
    }

    /** The SMP preferences of the kind-0 instance, for the Java callers that lock on the hub. */
    @JvmField
    val preferences: Any? = target

    @Synchronized
    fun putString2(key: String?, value: String?) {
        key ?: return
        val prefs = target as SharedPreferences
        prefs.edit().putString(key, value).apply()
    }

    @Synchronized
    fun getBoolean2(key: String?, defaultValue: Boolean): Boolean? {
        key ?: return defaultValue
        val prefs = target as SharedPreferences
        return prefs.getBoolean(key, defaultValue)
    }

    constructor(accountRepository: SamsungAccountRepository) : this(10, accountRepository) {
    }

    constructor(deviceRepository: DeviceRepository) : this(17, deviceRepository) {
    }

    constructor(drivingRepository: DrivingEventRepository) : this(13, drivingRepository) {
    }
}
