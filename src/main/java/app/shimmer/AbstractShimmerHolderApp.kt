package app.shimmer

import android.content.Context
import android.content.SharedPreferences
import android.text.TextUtils
import app.core.AppTaskHost
import app.service.ServiceHub
import com.bumptech.glide.d_2

/**
 * The app's part of the R8-merged AbstractShimmerHolder (AbstractShimmerHolder.java, kept out of
 * the build with its kotlin-reflect receiver-value subclasses): the base of the push SDK's
 * preference stores (SmpPreferences, BlockedPackageStore). Strings and longs go to the SDK's
 * shared preferences ("SmpPref", through ServiceHub); integers and booleans go through the
 * subclass's hooks. The merged class also held the Shimmer library's builder parameters, Glide's
 * resource loader factory and kotlin-reflect annotation/receiver values, which only library copies
 * used.
 *
 * Every key-based method logs and returns on a null or empty key instead of throwing; getters then
 * give their default (false for getBoolean).
 */
abstract class AbstractShimmerHolder(context: Context) {

    /** The application context. */
    @JvmField
    var target: Any? = context.applicationContext

    abstract fun putIntegerPref(context: Context, value: Int, key: String)

    abstract fun getIntegerPref(context: Context, defValue: Int, key: String): Int

    abstract fun putBooleanPref(context: Context, key: String, value: Boolean)

    abstract fun getBooleanPref(context: Context, key: String): Boolean

    private fun hub(): ServiceHub = ServiceHub.getInstance(target as Context)

    fun remove2(key: String?) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "remove error. key null")
            return
        }
        val hub = hub()
        // Edits under the hub's lock, the same lock getString2 reads under.
        synchronized(hub) {
            (hub.target as SharedPreferences).edit().remove(key).apply()
        }
    }

    /** A null value is stored as "", so a later getString2 gives "" rather than its default. */
    fun putString(key: String?, value: String?) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "putString error. key null")
            return
        }
        hub().putString2(key, value ?: "")
    }

    fun putLong(value: Long, key: String?) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "putLong error. key null")
            return
        }
        hub().putLong2(value, key)
    }

    fun putInteger(value: Int, key: String?) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "putInteger error. key null")
            return
        }
        putIntegerPref(target as Context, value, key!!)
    }

    fun putBoolean(key: String?, value: Boolean) {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "putBoolean error. key null")
            return
        }
        putBooleanPref(target as Context, key!!, value)
    }

    fun getBoolean(key: String?): Boolean {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "getBoolean error. key null")
            return false
        }
        return getBooleanPref(target as Context, key!!)
    }

    fun getInteger(defaultVal: Int, key: String?): Int {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "getInteger error. key null")
            return defaultVal
        }
        return getIntegerPref(target as Context, defaultVal, key!!)
    }

    fun getLong(defaultVal: Long, key: String?): Long {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "getLong error. key null")
            return defaultVal
        }
        return hub().getLong2(defaultVal, key) ?: defaultVal
    }

    fun getString2(key: String?, defaultVal: String?): String? {
        if (TextUtils.isEmpty(key)) {
            d_2.logError("a", "getString error. key null")
            return defaultVal
        }
        val hub = hub()
        synchronized(hub) {
            return (hub.target as SharedPreferences).getString(key, defaultVal)
        }
    }

    /** The marketing ids an FCM service run is working on (kept by AppTaskHost, not in preferences). */
    fun getStringSet(): Set<*> = AppTaskHost.getInstance().getStringSet2("running_realtime_mid_in_fcmservice")
}
