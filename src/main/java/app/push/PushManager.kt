/*
 * Chooses between the SPP and FCM push services and handles registration results, using DeviceInfo
 * region checks, the PushMode from AppPreferenceAccess, and SmpPreferences keys next_push_type,
 * ptype_cache, pid and ptype. getPushType picks the service. A failed registration in Hong Kong
 * FCM-primary mode flips next_push_type so the next pick is the other service. A successful one is
 * checked against the stored pid and push type before being saved and broadcast. The class also
 * implements several library interfaces with small delegating or empty bodies.
 */
package app.push

import android.content.Context
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import app.datetime.Moment
import app.device.DeviceInfo
import app.forest.coroutine.WidgetHelper
import kotlin.Exception
import app.service.AppPreferenceAccess
import app.service.SmpPreferences
import app.smp.action.SmpHelper
import com.bumptech.glide.d_2
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import diagnostics.DiagnosticCallback
import errors.ExceptionThrower
import com.bumptech.glide.load.Option.CacheKeyUpdater
import java.security.MessageDigest
import java.util.concurrent.ConcurrentHashMap
import push.PushMode
import smp.upload.SmpTaskHelper
import com.google.gson.internal.ObjectConstructor
import com.bumptech.glide.manager.Lifecycle
import com.bumptech.glide.manager.LifecycleListener
import testdata.TestDataProvider
import com.google.android.gms.common.util.Clock

/**
 * Push 서비스(SPP/FCM) 등록 관리
 */
class PushManager(@JvmField val kind: Int) :
    ObjectConstructor<Any>,
    Lifecycle,
    Clock,
    DiagnosticCallback,
    TestDataProvider,
    ExceptionThrower,
    CacheKeyUpdater<Any?> {

    companion object {
        private const val TAG = "a"

        /**
         * Public and mutable, so getInstance creates a new PushManager only while this field is
         * null and returns any non-null value as it stands.
         */
        @JvmField
        var instance: PushManager? = null

        /**
         * Synchronized on the companion object, so concurrent first calls create one instance;
         * that instance has kind 0, so its construct() yields a LinkedHashMap.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): PushManager {
            if (instance == null) {
                instance = PushManager(0)
            }

            return instance!!
        }

        @JvmStatic
        fun getPushType(context: Context): String {
            // China region or forced activation always gets spp. Any other region outside Hong
            // Kong always gets fcm, and only Hong Kong reaches the mode checks below.
            if (!DeviceInfo.isChinaRegion() && !DeviceInfo.isForceActivationMode()) {
                if (isHongKongRegion()) {
                    val currentPushMode = AppPreferenceAccess.getInstance().getPushType(context)
                    if (PushMode.SPP_ONLY_MODE == currentPushMode) {
                        return "spp"
                    }

                    if (PushMode.FCM_ONLY_MODE == currentPushMode) {
                        return "fcm"
                    }

                    // When the mode is neither SPP_ONLY nor FCM_ONLY, the choice comes from
                    // next_push_type, which togglePushType writes. Only the exact value spp
                    // selects SPP; a missing or any other value falls back to fcm.
                    val pre = SmpPreferences.getInstance(context)
                    synchronized(pre) {
                        val nextPtype = pre.getString2("next_push_type", "fcm")
                        return if ("spp" == nextPtype) "spp" else "fcm"
                    }
                } else {
                    return "fcm"
                }
            } else {
                return "spp"
            }
        }

        @JvmStatic
        fun isHongKongRegion(): Boolean {
            // A null or empty country code is logged and treated as outside Hong Kong; otherwise
            // both the two-letter and three-letter forms listed below count as a match.
            val cc = DeviceInfo.getCountryIsoCode()
            if (TextUtils.isEmpty(cc)) {
                d_2.logWarning(TAG, "country iso code is empty")
                return false
            } else {
                return when (cc) {
                    "HK", "MO", "HKG", "MAC" -> true
                    else -> false
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun isRegistered(context: Context): Boolean {
            // Registration is inferred only from a non-empty push type stored in SmpPreferences.
            val pushType = SmpPreferences.getInstance(context).getPushType()
            return !TextUtils.isEmpty(pushType)
        }

        @JvmStatic
        fun togglePushType(context: Context, currentPushType: String?) {
            // Anything other than exactly fcm, including null, toggles to fcm; for example spp
            // gives fcm and fcm gives spp.
            val nextPushType = if ("fcm" == currentPushType) "spp" else "fcm"
            d_2.logInfoMessage(TAG, "toggle next push type : $nextPushType")
            val pre = SmpPreferences.getInstance(context)
            synchronized(pre) {
                pre.putString("next_push_type", nextPushType)
            }
        }
    }

    // kind 값에 따라 List 또는 Map 컨테이너를 만든다
    override fun construct(): Any {
        // kind 24 builds an ArrayList. Every other value, including the 0 used by getInstance,
        // builds a LinkedHashMap, which keeps insertion order.
        return when (kind) {
            24 -> ArrayList<Any>()
            else -> LinkedHashMap<Any, Any>()
        }
    }

    override fun update(keyBytes: ByteArray, value: Any, digest: MessageDigest) {
    }

    override fun removeListener(listener: LifecycleListener) {
    }

    override fun addListener(listener: LifecycleListener) {
        // Listeners are started at once and not stored.
        listener.onStart()
    }

    fun clampSelectedDate(today: Moment, selected: Moment): Moment {
        // Compares calendar dates only: a selection on or after today's date returns today itself,
        // with its time of day intact.
        if (today.toLocalDate().compareTo(selected.toLocalDate()) <= 0) {
            return today
        }
        // The allowed window is today and the 27 days before it. For example, a selection 30 days
        // back returns this earliest moment, which keeps today's time of day.
        val earliest = today.plusDays(-27)
        if (selected.toLocalDate().compareTo(earliest.toLocalDate()) <= 0) {
            return earliest
        }
        // Inside the window, for example 5 days back, the selected instant is re-expressed in
        // today's zone and passed to Moment.atTime with 0 and 0.
        return Moment.atTime(Moment(selected.toEpochMillis(), today.zoneId), 0, 0)
    }

    override fun elapsedRealtime(): Long {
        // elapsedRealtime counts from boot including deep sleep, unlike currentTimeMillis, which
        // follows the wall clock and can jump when it is changed; currentThreadTimeMillis counts
        // only this thread's running time.
        return SystemClock.elapsedRealtime()
    }

    override fun currentTimeMillis(): Long = System.currentTimeMillis()

    override fun nanoTime(): Long = System.nanoTime()

    override fun currentThreadTimeMillis(): Long = SystemClock.currentThreadTimeMillis()

    override fun onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResultReceived(code: Int, data: Any?) {
        // Codes map to ProfileInstaller result names; 9 and any unlisted code give an empty
        // message.
        val message = when (code) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Only codes 6, 7 and 8 are logged as errors; all others, including unknown ones, are
        // logged at debug and return here.
        if (code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message)
            return
        }
        // data must be a Throwable or null here, because the cast throws ClassCastException for
        // anything else.
        Log.e("ProfileInstaller", message, data as Throwable?)
    }

    override fun isValid(data: String): Boolean {
        // Accepts every string, which matches getTestData, where all five samples expect true.
        return true
    }

    override fun getTestData(): List<BackUpTestDataModel> {
        return listOf(
            BackUpTestDataModel(value = "213", expected = true),
            BackUpTestDataModel(value = "9295932L", expected = true),
            BackUpTestDataModel(value = "false", expected = true),
            BackUpTestDataModel(value = "true", expected = true),
            BackUpTestDataModel(value = "qwerasdg", expected = true),
        )
    }

    @Synchronized
    fun flush() {
    }

    override fun throwException(exception: Exception): Any {
        // Always throws the given exception, so no value of the Any return type is ever produced.
        throw exception
    }

    @Synchronized
    fun isValidPushToken(context: Context, pushType: String?): Boolean {
        // Only Hong Kong in FCM_PRIMARY mode is checked; every other region or mode accepts the
        // request.
        if (isHongKongRegion() && PushMode.FCM_PRIMARY_MODE == AppPreferenceAccess.getInstance().getPushType(context)) {
            if (isRegistered(context)) {
                val registeredPushType = SmpPreferences.getInstance(context).getPushType()
                // pushType must be non-null on this path because !! throws NullPointerException. A
                // type that differs from the registered one is rejected, so the current
                // registration stays in place.
                if (pushType!! != registeredPushType) {
                    d_2.logInfo(TAG, "push registration success but not valid request : already registered to " + registeredPushType + ". keep the current")
                    return false
                } else {
                    return true
                }
            } else {
                return true
            }
        } else {
            return true
        }
    }

    fun checkRegistration(context: Context, pushType: String?): Boolean {
        return isValidPushToken(context, pushType)
    }

    fun isPushEnabled(context: Context): Boolean {
        synchronized(this) {
            var needToUpdate = false
            // Each branch asks a helper to switch services. In Hong Kong with a mode other than
            // FCM_ONLY or SPP_ONLY, no switch is tried and needToUpdate stays false.
            if (DeviceInfo.isChinaRegion()) {
                needToUpdate = SmpTaskHelper.switchToSpp(context)
            } else if (isHongKongRegion()) {
                val currentPushMode = AppPreferenceAccess.getInstance().getPushType(context)
                if (PushMode.FCM_ONLY_MODE == currentPushMode) {
                    needToUpdate = WidgetHelper.switchToFcm(context)
                } else if (PushMode.SPP_ONLY_MODE == currentPushMode) {
                    needToUpdate = SmpTaskHelper.switchToSpp(context)
                }
            } else {
                needToUpdate = WidgetHelper.switchToFcm(context)
            }

            // When a switch reports true, the method returns at once without refreshing the FCM
            // token; only when no switch was needed is updateFcmToken called and false returned.
            if (needToUpdate) {
                return true
            }

            WidgetHelper.updateFcmToken(context)
            return false
        }
    }

    fun onPushRegistrationFailed(context: Context?, pushService: String?, rst: String?, info: String?) {
        synchronized(this) {
            d_2.logErrorPrint(TAG, "push registration fail - " + rst + (if (TextUtils.isEmpty(info)) "" else ", " + info))
            if (context == null) {
                d_2.logError(TAG, "handlePushRegistrationFail. context is null")
                return
            }

            // Failures after a registration already exists are ignored, so the push type is not
            // toggled and no failure is broadcast.
            if (isRegistered(context)) {
                return
            }

            synchronized(this) {
                // The nested lock on this is reentrant on the JVM, so it cannot deadlock with the
                // outer block. In Hong Kong FCM-primary mode the next_push_type flip makes the
                // following getPushType call try the other service.
                if (isHongKongRegion() && PushMode.FCM_PRIMARY_MODE == AppPreferenceAccess.getInstance().getPushType(context)) {
                    togglePushType(context, pushService)
                }
            }

            SmpHelper.broadcastPushRegFail(context, pushService, rst, info)
        }
    }

    fun onPushRegistrationSuccess(context: Context?, pushService: String?, registrationId: String?) {
        synchronized(this) {
            d_2.logInfo(TAG, "push registration success")
            if (context == null) {
                d_2.logError(TAG, "handlePushRegistrationSuccess. context is null")
                return
            }

            val isValidPid = synchronized(this) {
                // registrationId must be non-null because !! throws. A token equal to the stored
                // pid is a repeat and stops processing; otherwise the Hong Kong push type check
                // decides.
                if (registrationId!! == SmpPreferences.getInstance(context).getPid()) {
                    d_2.logInfo(TAG, "push registration success but not valid request : already registered with the same token. ignore it")
                    false
                } else {
                    isValidPushToken(context, pushService)
                }
            }

            if (!isValidPid) {
                return
            }

            // prepared is computed before pid and ptype are written below. It is true when already
            // registered or when ptype_cache holds a non-empty value.
            val prepared: Boolean
            if (!isRegistered(context)) {
                val cache = SmpPreferences.getInstance(context)
                val cachePushType = synchronized(cache) {
                    cache.getString2("ptype_cache", null)
                }
                prepared = !TextUtils.isEmpty(cachePushType)
            } else {
                prepared = true
            }
            val pre = SmpPreferences.getInstance(context)
            synchronized(pre) {
                pre.putString("pid", registrationId)
            }

            synchronized(pre) {
                pre.putString("ptype", pushService)
            }

            // A prepared state is reported as a token change, an unprepared one as a first
            // successful registration.
            if (prepared) {
                SmpHelper.broadcastTokenChanged(context, pushService, registrationId)
            } else {
                SmpHelper.broadcastPushRegSuccess(context, pushService, registrationId)
            }

            // Forced activation records an SPP activation time, and wear or non-Samsung devices
            // get an init success broadcast with false. All other devices request a client upload
            // with true.
            if (DeviceInfo.isForceActivationMode()) {
                SmpHelper.markSppActivationTime(context)
            } else if (DeviceInfo.isWearOrNonSamsung(context)) {
                SmpHelper.broadcastSmpInitSuccess(context, false)
            } else {
                SmpTaskHelper.requestUploadClients(context, true)
            }
        }
    }
}
