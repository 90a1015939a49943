/*
 * Holds one untyped delegate and uses it, by cast, as a landing-intent handler for push messages,
 * as a status-analytics key, or as a run-type runner. The constructors choose what goes into
 * delegate: any object, a StatusId, or a runner picked by run type. buildLandingIntent reads
 * delegate as a FeedbackIntentHandler and turns a FeedbackAction into an Intent according to its
 * type, adding a referrer and a hashed smpPK. insertStatusLog reads delegate as a StatusId and
 * sends one encoded key/value map to the tracker. hashSmpPk serves all three link types, while
 * appendReferrer serves only the url type.
 */
package app.bridge

import app.logging2.LogHelper
import app.marketing.FeedbackAction
import app.marketing.FeedbackIntentHandler
import app.screens.StatusId
import app.service.SmpPreferences
import app.smp.action.SmpHelper
import app.tracking.AppUpdateUseCase
import com.bumptech.glide.d_2 as SmpHelperLog
import push.InvalidRunTypeException
import app.marketing.exception.FeedbackException
import app.core2.MessageHelper
import net.rentarex.RequestUtils

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils

import java.nio.charset.StandardCharsets
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.util.HashMap
import java.util.Locale

/**
 * The app's part of the R8-merged AppBridge (AppBridge.kt, kept out of the build): the one-slot
 * holder the component wraps repositories in, analytics status logs and the push SDK's landing
 * intents and run types. The merged class also carried kotlin-reflect header visiting, Gson's
 * EnumSet construction, Glide asset loading, profile-installer callbacks, Retrofit's await
 * callback and a Compose window-size check, which only library copies used, and chart-selection
 * and settings-reload callbacks whose fragment and controller types are not in the tree.
 *
 * One object serves many callback interfaces, and each member casts delegate to the type it needs.
 * A delegate of the wrong type fails with ClassCastException only when that member is called.
 */
class AppBridge {

    /**
     * Java callers read and write this field directly through JvmField. If it is null,
     * buildLandingIntent throws at its cast, while insertStatusLog only logs and returns.
     */
    @JvmField
    var delegate: Any? = null // Can be any of the classes that are being delagated

    constructor(delegate: Any?) {
        this.delegate = delegate
    }

    constructor(statusId: StatusId) {
        this.delegate = statusId
    }

    @Throws(InvalidRunTypeException::class)
    constructor(runType: Int) {
        // Run type 1 maps to case 0 (RequestUtils) and run type 2 maps to case 1 (MessageHelper).
        // Run type 3 gives 2, which logs and throws, so no object is created for an unknown run
        // type.
        when (runType - 1) {
            // This object is handed to the runner before delegate has been assigned. The
            // notification runner adds the click-feedback extras; the direct runner is the
            // push SDK's MessageHelper(6), whose handler methods are not in the tree.
            0 -> delegate = RequestUtils(this)
            1 -> delegate = MessageHelper(6, false)
            else -> {
                SmpHelperLog.logError(
                    "a",
                    "invalid runtype : " + (
                        when (runType) {
                            1 -> "RUN_VIA_NOTIFICATION"
                            2 -> "RUN_DIRECT"
                            else -> "null"
                        }
                    )
                )
                throw InvalidRunTypeException()
            }
        }
    }

    /**
     * Leaves delegate null, so it must be set before any member that casts it is called.
     */
    constructor()

    // Builds the landing intent for the link's type: app, url or intent
    @Throws(FeedbackException::class)
    fun buildLandingIntent(
        context: Context,
        messageId: String?,
        link: FeedbackAction?,
        checkLaunchable: Boolean,
        fromNotification: Boolean,
        withSmpPk: Boolean
    ): Intent? {
        // The cast happens before link is checked for null, so a delegate of the wrong type fails
        // even when link is null.
        val handler = delegate as FeedbackIntentHandler
        // Shared by the app and intent branches. It stays null unless withSmpPk is true and
        // hashSmpPk returns a value.
        var smpPk: String? = null
        if (link == null) {
            SmpHelperLog.logErrorTagged("a", messageId, "fail to get landing intent. link is null")
            return null
        }
        if ("app" == link.type) {
            if (TextUtils.isEmpty(link.pkg)) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:app). pkg null")
                return null
            }
            // getLaunchIntentForPackage returns null when the package has no launchable entry, and
            // that makes this branch return null.
            val launchIntentForPackage = context.packageManager.getLaunchIntentForPackage(link.pkg!!)
            if (launchIntentForPackage == null) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:app) : " + link.pkg)
                return null
            }
            // The handler prepares the intent first and then adds the landing extras. For the app
            // type, the referrer and smpPK go in as extras, not into a URI.
            handler.prepareIntent(launchIntentForPackage)
            handler.putLandingExtras(context, messageId, launchIntentForPackage, link.type, fromNotification)
            val referrer = link.referrerStr
            if (!TextUtils.isEmpty(referrer)) {
                SmpHelperLog.logInfoMessage("a", "append referrer to extra")
                launchIntentForPackage.putExtra("smpReferrer", referrer)
            }
            if (withSmpPk) {
                smpPk = hashSmpPk(context, messageId)
            }
            if (!TextUtils.isEmpty(smpPk)) {
                SmpHelperLog.logInfoMessage("a", "put smpPK to extra")
                launchIntentForPackage.putExtra("smpPK", smpPk)
            }
            SmpHelperLog.logInfoTagged("a", messageId, "landing intent : app")
            return launchIntentForPackage
        }
        if ("url" == link.type) {
            if (TextUtils.isEmpty(link.url)) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:url). url null")
                return null
            }
            val url = link.url!!
            var intent: Intent? = Intent("android.intent.action.VIEW")
            intent!!.data = Uri.parse(url)
            handler.prepareIntent(intent)
            var uri = appendReferrer(url, link)
            val urlSmpPk: String? = if (withSmpPk) hashSmpPk(context, messageId) else null
            if (!TextUtils.isEmpty(urlSmpPk)) {
                val builder = uri.buildUpon()
                builder.appendQueryParameter("smpPK", urlSmpPk)
                uri = builder.build()
            }
            intent!!.data = uri
            // Web links skip both the launchable check and putLandingExtras. Other schemes are
            // checked only when checkLaunchable is true. The lowercase copy is used only for the
            // scheme test.
            val lowerUrl = url.lowercase(Locale.getDefault())
            if (!lowerUrl.startsWith("http://") && !lowerUrl.startsWith("https://")) {
                if (checkLaunchable && context.packageManager.queryIntentActivities(intent, 0).size <= 0) {
                    SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:url). $url is not launchable")
                    intent = null
                } else {
                    handler.putLandingExtras(context, messageId, intent, link.type, fromNotification)
                }
            }
            if (intent == null) {
                SmpHelperLog.logWarning("a", "fail to get landing intent(type:url). it is not able to launch")
                return null
            }
            // A non-null redirect intent from the handler replaces the built one, so the returned
            // intent may carry a different data URI.
            val redirectIntent = handler.getRedirectIntent(context, messageId, link, intent, withSmpPk)
            if (redirectIntent == null) {
                SmpHelperLog.logInfoTagged("a", messageId, "landing intent : url (original)")
            } else {
                SmpHelperLog.logInfoTagged("a", messageId, "landing intent : url (redirect)")
                intent = redirectIntent
            }
            SmpHelperLog.logDebugTagged("a", messageId, "landing uri : " + intent.dataString)
            return intent
        }
        if ("intent" == link.type) {
            if (TextUtils.isEmpty(link.pkg)) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:intent). pkg null")
                return null
            }
            // Only a comp value of 1 is accepted; any other value makes the intent type return
            // null.
            if (link.comp != 1) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:intent). invalid component")
                return null
            }
            val intent = Intent()
            intent.setPackage(link.pkg)
            // Setting data also sets a default VIEW action, which a non-empty link.action then
            // overrides.
            if (!TextUtils.isEmpty(link.data)) {
                intent.data = Uri.parse(link.data!!)
                intent.action = "android.intent.action.VIEW"
            }
            if (!TextUtils.isEmpty(link.action)) {
                intent.action = link.action
            }
            // The component is set only when a class name is given; otherwise the intent is
            // resolved by package alone.
            if (!TextUtils.isEmpty(link.cls)) {
                intent.component = ComponentName(link.pkg!!, link.cls!!)
            }
            val extras = link.extra
            if (extras != null && !extras.isEmpty) {
                intent.putExtras(extras)
            }
            handler.prepareIntent(intent)
            // The launchable check runs after prepareIntent, so it sees the prepared intent. It
            // runs before the landing extras, so a rejected intent never receives them.
            if (checkLaunchable && context.packageManager.queryIntentActivities(intent, 0).size <= 0) {
                SmpHelperLog.logWarningTagged("a", messageId, "fail to get landing intent(type:intent). " + link.pkg + " is not launchable")
                return null
            }
            SmpHelperLog.logInfoTagged("a", messageId, "landing intent : intent")
            handler.putLandingExtras(context, messageId, intent, link.type, fromNotification)
            val referrer = link.referrerStr
            if (!TextUtils.isEmpty(referrer)) {
                SmpHelperLog.logInfoMessage("a", "append referrer to extra")
                intent.putExtra("smpReferrer", referrer)
            }
            if (withSmpPk) {
                smpPk = hashSmpPk(context, messageId)
            }
            if (!TextUtils.isEmpty(smpPk)) {
                SmpHelperLog.logInfoMessage("a", "put smpPK to extra")
                intent.putExtra("smpPK", smpPk)
            }
            return intent
        }
        // Any type other than app, url or intent, including null, ends here.
        SmpHelperLog.logErrorTagged("a", messageId, "fail to get landing intent. invalid type : " + link.type)
        return null
    }

    fun insertStatusLog(value: String) {
        // This is a nullable cast, so null leads to the log and return. A delegate of another type
        // throws ClassCastException here, before the try block.
        val statusId = this.delegate as StatusId?
        if (statusId == null) {
            LogHelper.error("insertStatusLog failed key=" + statusId)
            return
        }
        try {
            val tracker = AppUpdateUseCase.getInstance()
            val map = HashMap<String, String>()
            val key = statusId.key
            // An empty key, or the reserved t in any letter case, leaves map empty. logMap then
            // stays empty too, and sendLog is still called with no entries.
            if (TextUtils.isEmpty(key)) {
                LogHelper.warnTagged("SALogging", "Failure to build logs [setting] : Key cannot be null.")
            } else if (key.equals("t", ignoreCase = true)) {
                LogHelper.warnTagged("SALogging", "Failure to build logs [setting] : 't' is reserved word, choose another word.")
            } else {
                map[key!!] = value
            }
            val logMap = HashMap<String, String>()
            if (!map.isEmpty()) {
                // sti carries the encoded key/value map, ts the current time in milliseconds and t
                // the fixed type st. These three entries are added together or not at all.
                logMap["sti"] = AppUpdateUseCase.encode(SmpHelper.sanitizeMap(map), 2)
                logMap["ts"] = System.currentTimeMillis().toString()
                logMap["t"] = "st"
            }
            tracker.sendLog(logMap)
            LogHelper.debugTagged("SALogging", "insertStatusLog key : " + statusId + " / value : " + value)
        } catch (e: Exception) {
            LogHelper.error("insertStatusLog samsung analytics failed")
        }
    }

    fun insertBooleanStatusLog(enabled: Boolean) {
        // Booleans are sent as the strings 1 and 0; for example, true logs the value 1.
        insertStatusLog(if (enabled) "1" else "0")
    }

    companion object {
        const val TYPE_NONE = 0

        @JvmStatic
        fun appendReferrer(urlStr: String, gs: FeedbackAction): Uri {
            val uri = Uri.parse(urlStr).buildUpon()
            // The referrer is added only when it is non-empty. Query parameters already in urlStr
            // are kept, because buildUpon starts from the parsed URI.
            gs.referrerStr.let { referrer ->
                if (!TextUtils.isEmpty(referrer)) {
                    SmpHelperLog.logInfoMessage("a", "append referrer to url")
                    uri.appendQueryParameter("smpReferrer", referrer)
                }
            }
            return uri.build()
        }

        @JvmStatic
        fun hashSmpPk(context: Context, messageId: String?): String? {
            val smpId: String? = SmpPreferences.getInstance(context).getSmpId()
            var smpPK: String? = null
            // Both messageId and the stored SMP id must be non-empty; otherwise no hash is made
            // and null is returned.
            if (!TextUtils.isEmpty(messageId) && !TextUtils.isEmpty(smpId)) {
                // The SMP id comes first, then the message id, with no separator. So id ab with
                // message c hashes the same as id a with message bc.
                val combined = smpId + messageId
                try {
                    val digest = MessageDigest.getInstance("SHA-256")
                    digest.update(combined.toByteArray(StandardCharsets.UTF_8))
                    val messageDigest = digest.digest()
                    val hexString = StringBuffer()
                    // Each of the 32 digest bytes becomes two lowercase hex digits, negative bytes
                    // included (-1 gives ff, 10 gives 0a), giving a 64-character key.
                    for (i in messageDigest.indices) {
                        hexString.append(String.format("%02x", messageDigest[i]))
                    }
                    smpPK = hexString.toString()
                } catch (e: NoSuchAlgorithmException) {
                    SmpHelperLog.logError("c", "error while hashing. $e")
                }
            }
            SmpHelperLog.logInfoMessage("a", "smpPK:$smpPK")
            return smpPK
        }
    }
}
