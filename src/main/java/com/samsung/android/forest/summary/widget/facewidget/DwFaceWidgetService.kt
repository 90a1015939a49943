/*
 * Handles widget intents for the face widget and cover screens, either refreshing one of four
 * prebuilt views or opening the app once the lock screen allows it. onCreate must run first,
 * because it fills the lateinit context and views that onHandleIntent reads. Each request reads
 * its action and a "location" extra, then dispatches on the action. openHomeAfterUnlock picks an
 * intent and either queues it on the keyguard or starts it at once.
 */
package com.samsung.android.forest.summary.widget.facewidget

import android.app.IntentService
import android.app.KeyguardManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import intents.FocusIntents
import logging.Logger
import routine.RoutineChecker

class DwFaceWidgetService : IntentService("DwFaceWidgetService") {

    companion object {
        private const val TAG = "DwFaceWidgetService"
    }

    private lateinit var context: Context
    private lateinit var faceWidgetView: DwFaceWidgetView
    private lateinit var clearCoverView: DwClearCoverView
    private lateinit var sideCoverView: DwSideCoverView
    private lateinit var miniCoverView: DwMiniCoverView
    private val LOG_TAG = "DwFaceWidgetService"

    /**
     * The flag alone decides the result: true gives the home intent, and false gives the
     * permission intent built with the fixed "023" argument.
     */
    private fun getOpenWellbeingIntent(isCover: Boolean): Intent = if (isCover) {
        FocusIntents.createHomeIntent(context)
    }
    else {
        FocusIntents.createPermissionIntent(context, "023")
    }

    private fun openHomeAfterUnlock(context: Context, isCover: Boolean, hasUsageStatsPermission: Boolean) {
        // The intent follows hasUsageStatsPermission, not isCover, so a cover request without the
        // permission still gets the permission intent.
        val intent: Intent = getOpenWellbeingIntent(hasUsageStatsPermission)
        val keyguardManager: KeyguardManager = context.getSystemService("keyguard") as KeyguardManager
        RoutineChecker.check(context)
        val target: PendingIntent? = FocusIntents.createPendingIntent(context, intent)
        val extra: Intent = Intent()
        // Cover requests always queue the intent on the keyguard. Phone requests queue it only
        // while the keyguard is showing and not occluded, and otherwise start the activity right
        // away.
        if (isCover) {
            Logger.info(LOG_TAG, "cover view widget open")
            extra.putExtra("ignoreKeyguardState", true).putExtra("showCoverToast", true)
            keyguardManager.semSetPendingIntentAfterUnlock(target, extra)
        }
        else if (keyguardManager.semIsKeyguardShowingAndNotOccluded()) {
            Logger.info(LOG_TAG, "lockscreen keyguard locked")
            extra.putExtra("afterKeyguardGone", true).putExtra("dismissIfInsecure", true)
            keyguardManager.semSetPendingIntentAfterUnlock(target, extra)
        }
        else {
            Logger.info(LOG_TAG, "lockscreen keyguard none")
            // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent.addFlags(268468224))
        }
    }

    override fun onCreate() {
        super.onCreate()
        context = applicationContext
        // The views are built once per service instance and reused for every intent.
        faceWidgetView = DwFaceWidgetView(applicationContext)
        clearCoverView = DwClearCoverView(context)
        sideCoverView = DwSideCoverView(context)
        miniCoverView = DwMiniCoverView(context)
    }

    public override fun onHandleIntent(intent: Intent?) {
        if (intent == null) {
            return
        }
        // A null intent or a null action ends the request with no effect.
        val str: String = intent.action ?: return
        val hasPermission: Boolean = com.bumptech.glide.d_2.b(context, "android.permission.PACKAGE_USAGE_STATS")
        var stringExtra = intent.getStringExtra("location")
        // A request without a location is treated as the face widget.
        if (stringExtra == null) {
            stringExtra = "facewidget"
        }
        Logger.info(LOG_TAG, "permission granted : " + hasPermission + " " + stringExtra)
        // Each branch checks the exact string after matching the hash, so a different action with
        // the same hash falls through to the default path below.
        when (str.hashCode()) {
            -1575136619 -> if (str == "com.samsung.android.intent.action.REQUEST_SERVICEBOX_REMOTEVIEWS") {
                // An unknown location refreshes nothing, but the return still skips the default
                // open-home path.
                when (stringExtra) {
                    "side_cover" -> sideCoverView.updateCoverView(context)
                    "clear_cover" -> clearCoverView.updateCoverView(context)
                    "miniview_cover" -> miniCoverView.updateCoverView(context)
                    "facewidget" -> faceWidgetView.updateFaceWidgetView(context)
                }
                return
            }
            1181900314 -> if (str == "com.samsung.android.forest.widget.FACE_WIDGET_COVER_OPEN_HOME") {
                openHomeAfterUnlock(context, true, hasPermission)
                return
            }
            1498102594 -> if (str == "com.samsung.android.forest.widget.FACE_WIDGET_OPEN_HOME") {
                openHomeAfterUnlock(context, false, hasPermission)
                return
            }
        }
        // Any other action opens the home screen
        openHomeAfterUnlock(context, false, hasPermission)
    }
}
