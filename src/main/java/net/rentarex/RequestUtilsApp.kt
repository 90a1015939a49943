/*
 * Serves two unrelated jobs, picked by the kind the instance was built with. For the usage
 * calendar, loadUsages lays out the week rows of dates around a base day and computeSummary finds
 * where a selected day falls within those 28 days. For push message clicks, getRedirectIntent
 * turns a feedback action into a browser intent whose URL carries this device's ids, and
 * putLandingExtras adds the click-feedback path and message data as extras to the feedback intent.
 * Both intent methods first read ids from SmpPreferences and give up, leaving nothing changed,
 * when a needed id is empty.
 */
package net.rentarex

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextUtils
import app.bridge.AppBridge
import app.datetime.Moment
import app.device.DeviceInfo
import app.format.formatShortDate
import app.marketing.FeedbackAction
import app.marketing.FeedbackIntentHandler
import app.marketing.exception.FeedbackException
import app.service.SmpPreferences
import app.timer.ui.UsageSource
import app.timer.ui.WeekItem
import insight.capability.SummaryRepository
import smp.db.AckDatabase
import java.util.Locale

/**
 * The app's part of the R8-merged RequestUtils. The merged class (RequestUtils.kt, kept out of the
 * build) also carried Volley's URL-connection stack, Gson's constructor lookup, gms signature
 * checks, firebase component registrars, window-embedding divider checks and preference/menu
 * callbacks; only library copies used those.
 *
 * kind 2: the 28-day date grid of the usage calendar; kind 6: the push SDK's feedback intents;
 * kind 26: the push SDK's shared instance. (kind 21, the true/false check of backed-up settings,
 * is app.bnr.validator.BooleanValidator.)
 */
class RequestUtils(@JvmField val kind: Int) :
    SummaryRepository,
    FeedbackIntentHandler {
    companion object {
        @JvmField
        var sharedInstance: RequestUtils? = null

        /**
         * The first call creates the instance and later calls reuse it.
         */
        @JvmStatic
        fun getInstance(): RequestUtils {
            // The check and the assignment are separate steps, so the first caller creates the
            // kind-26 instance and later callers get that same object back.
            if (sharedInstance == null) {
                sharedInstance = RequestUtils(26)
            }
            return sharedInstance!!
        }

        /**
         * Rebuilds the query with its parameter names in their first order and replaces only the
         * value of "url". For example, ?a=1&url=x becomes ?a=1&url=<url>. A name that appears
         * twice keeps only its first value, because getQueryParameter returns that one.
         */
        @JvmStatic
        fun replaceUrlParameter(sourceUrl: Uri, url: String): Uri {
            val keys = sourceUrl.queryParameterNames
            val builder = sourceUrl.buildUpon().clearQuery()
            for (key in keys) {
                builder.appendQueryParameter(
                    key,
                    if ("url" == key) url else sourceUrl.getQueryParameter(key)
                )
            }
            return builder.build()
        }
    }

    constructor(bridge: AppBridge) : this(6)

    @Throws(FeedbackException::class)
    override fun getRedirectIntent(
        context: Context,
        msgId: String?,
        intent: FeedbackAction,
        feedbackIntent: Intent,
        withSmpPk: Boolean
    ): Intent? {
        // Returns null when the action has no redirection URL or webId is empty. It throws
        // FeedbackException when the redirection URL has no url parameter.
        if (TextUtils.isEmpty(intent.redirectionUrl)) {
            return null
        }

        val pref: SmpPreferences = SmpPreferences.getInstance(context)
        val webId = pref.webId
        if (TextUtils.isEmpty(webId)) {
            com.bumptech.glide.d_2.logWarningTagged("a", msgId, "fail to get redirection intent. webid is null")
            return null
        }

        /* for checking whether it is launchable when add  BROWSABLE category */
        val url = intent.url.lowercase(Locale.getDefault())
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            val redirectedIntent = Intent(feedbackIntent)
            redirectedIntent.addCategory(Intent.CATEGORY_BROWSABLE)
            val redirectdActivityList = context.packageManager.queryIntentActivities(redirectedIntent, 0)
            if (redirectdActivityList.size <= 0) {
                com.bumptech.glide.d_2.logWarningTagged(
                    "a",
                    msgId,
                    "fail to get redirection intent. not launchable when adding browsable category"
                )
                return null
            }
        }

        // webid is appended to the redirection URL itself, not to the nested destination in its
        // url parameter.
        val redirectionBuilder = Uri.parse(intent.redirectionUrl).buildUpon()
            .appendQueryParameter("webid", webId)
        var URL = redirectionBuilder.build()

        var uri = URL.getQueryParameter("url")
        if (TextUtils.isEmpty(uri)) {
            com.bumptech.glide.d_2.logErrorTagged(
                "a",
                msgId,
                "invalid redirection url. no url query parameter in redirection url"
            )
            throw FeedbackException()
        }

        // The url parameter is rewritten only when appendReferrer changed its text, which leaves
        // an unchanged query untouched.
        var urlStr = AppBridge.appendReferrer(uri!!, intent).toString()
        if (uri != urlStr) {
            URL = RequestUtils.replaceUrlParameter(URL, urlStr)
        }

        // When withSmpPk is set, the destination is read back from the URL that may already carry
        // the referrer. smpPK is added only when the hash is not empty.
        if (withSmpPk) {
            val destUrl = URL.getQueryParameter("url")
            if (TextUtils.isEmpty(destUrl)) {
                com.bumptech.glide.d_2.logErrorTagged(
                    "a",
                    msgId,
                    "invalid redirection url. no url query parameter in redirection url"
                )
                throw FeedbackException()
            }

            var resultUrl = Uri.parse(destUrl)
            val smpPk = if (withSmpPk) AppBridge.hashSmpPk(context, msgId) else null
            if (!TextUtils.isEmpty(smpPk)) {
                val resultBuilder = resultUrl.buildUpon()
                resultBuilder.appendQueryParameter("smpPK", smpPk)
                resultUrl = resultBuilder.build()
            }
            URL = RequestUtils.replaceUrlParameter(URL, resultUrl.toString())
        }

        val redirectedIntent = Intent(Intent.ACTION_VIEW)
        redirectedIntent.data = URL
        redirectedIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
        com.bumptech.glide.d_2.logInfoMessage("a", "redirect : " + URL.toString())

        // Records under the database lock that this message's landing was redirected, then closes
        // the database. With no database, the intent is still returned.
        val closeableDatabase = AckDatabase.getInstance(context)
        /* for check whether redirection fill has done */
        if (null != closeableDatabase) {
            synchronized(closeableDatabase) {
                closeableDatabase.updateMessageField(
                    true,
                    "landingredirected",
                    msgId
                )
            }
            closeableDatabase.close()
        }

        return redirectedIntent
    }

    override fun loadUsages(baseTime: Moment): ArrayList<List<WeekItem>> {
        // Days from the previous Sunday, as the modulo folds index 7 to 0.
        val weekdayFromPreviousSunday = baseTime.getWeekdayIndex() % 7

        // Leading padding days come before base-27. With weekday index 3, this covers -30..-28,
        // which is 3 days marked true.
        val pastRange = -(28 - 1 + weekdayFromPreviousSunday)..-28
        val pastWeek = pastRange.map { day ->
            val pastMoment = baseTime.plusDays2(day)
            WeekItem(pastMoment.formatShortDate(), pastMoment, true)
        }

        // These are the 28 days base-27 through base, the only entries marked false.
        val previousRange = -27..0
        val previousWeek = previousRange.map { day ->
            val previousMoment = baseTime.plusDays2(day)
            WeekItem(previousMoment.formatShortDate(), previousMoment, false)
        }

        // Trailing padding days fill the rest of the base day's week. With index 3 this is 1..4,
        // giving 3+28+4 = 35 days, or 5 rows. With index 7 both padding ranges are empty and the
        // grid has 4 rows.
        val nextRange = 1..7 - baseTime.getWeekdayIndex()
        val nextWeek = nextRange.map { day ->
            val nextMoment = baseTime.plusDays2(day)
            WeekItem(nextMoment.formatShortDate(), nextMoment, true)
        }

        val week = pastWeek + previousWeek + nextWeek

        // Each chunk of 7 becomes one row of the calendar.
        return ArrayList(week.chunked(7))
    }

    /**
     * The assignment replaces any flags the intent already had.
     */
    override fun prepareIntent(intent: Intent) {
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
    }

    /**
     * The selected day is clamped into the window from base-27 to base. A day at or before base-27
     * becomes base-27, and a day at or after base becomes base. Any day in between is moved into
     * the base day's zone.
     */
    override fun computeSummary(baseTime: Moment, selectedTime: Moment): UsageSource {
        val weekAgo = baseTime.plusDays2(-27)
        val tempSelectTime = if (baseTime.compareInstant(selectedTime) > 0) {
            when {
                selectedTime.compareInstant(weekAgo) <= 0 -> weekAgo
                else -> Moment(selectedTime.toEpochMillisInstant(), baseTime.zoneId)
            }
        } else {
            baseTime
        }
        // The row is the count of weeks from base-27 to the clamped day. The column is its weekday
        // index minus one.
        return UsageSource(weekAgo.until(tempSelectTime).weeksBetween().toInt(), tempSelectTime.getWeekdayIndex() - 1)
    }

    override fun putLandingExtras(
        context: Context,
        msgId: String?,
        feedbackIntent: Intent,
        linkTag: String?,
        devMode: Boolean
    ) {
        // In dev mode the feedback intent is left without extras.
        if (devMode) {
            return
        }
        var aid: String? = null
        val pref: SmpPreferences = SmpPreferences.getInstance(context)
        synchronized(pref) { aid = pref.getString("aid", null) }

        if (TextUtils.isEmpty(aid)) {
            com.bumptech.glide.d_2.logError("a", "fail to put click feedback path. aid is null")
            return
        }

        // The query carries aid and mid. One device id is added below, then the whole string is
        // set as the feedback path extra.
        val feedbackPathBuilder = Uri.parse("").buildUpon()
        feedbackPathBuilder.appendPath("v3")
        feedbackPathBuilder.appendPath("feedback")
        feedbackPathBuilder.appendQueryParameter("aid", aid)
        feedbackPathBuilder.appendQueryParameter("mid", msgId)

        // The SDK version comes from the metadata of the feedback intent's target package. It
        // stays -1 when there is no metadata, which falls into the webid branch.
        val info = DeviceInfo.getAppMetadata(context, feedbackIntent.getPackage())
        var sdkVersion = -1
        if (null == info) {
            com.bumptech.glide.d_2.logWarning("a", "fail to get sdk version(int)")
        } else {
            sdkVersion = info.getInt("com.samsung.android.sdk.smp.sdkvint")
        }
        com.bumptech.glide.d_2.logInfoMessage(
            "a",
            "sdk version of " + feedbackIntent.getPackage() + " : " + sdkVersion
        )

        // Versions below 3020200 get webid, and others get smpid. If the chosen id is empty, the
        // method returns and puts no extras.
        if (sdkVersion < 3020200) {
            // get webid
            val webId = pref.webId
            if (TextUtils.isEmpty(webId)) {
                com.bumptech.glide.d_2.logError("a", "fail to put click feedback path. webid is null")
                return
            }
            feedbackPathBuilder.appendQueryParameter("webid", webId)
        } else {
            // get smp id
            val smpId = pref.smpId
            if (TextUtils.isEmpty(smpId)) {
                com.bumptech.glide.d_2.logError("a", "fail to put click feedback path. smpid is null")
                return
            }
            feedbackPathBuilder.appendQueryParameter("smpid", smpId)
        }

        val feedbackPath = feedbackPathBuilder.toString()
        com.bumptech.glide.d_2.logInfoMessage("a", "put click feedback path extra : $feedbackPath")
        // Sets the feedback path, this app's package, the message id and the link tag, in that
        // order.
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_FEEDBACK_PATH", feedbackPath)
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_SENDER_PACKAGE", context.packageName)
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.EXTRA_MID", msgId)
        feedbackIntent.putExtra("com.samsung.android.sdk.smp.LINK_TYPE", linkTag)
    }
}
