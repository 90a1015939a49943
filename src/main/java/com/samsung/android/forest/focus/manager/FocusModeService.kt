/*
 * Ends a running focus mode and, while a mode runs, records notifications from suspended apps.
 * Each start command creates the repository and notification filter, then calls endFocusMode.
 * endFocusMode clears the mode preferences, stamps the end time on the mode row, un-suspends apps,
 * cancels notifications and alarms, writes a history row and stops the service. As a notification
 * listener, the service unbinds in onListenerConnected when no mode runs, and onNotificationPosted
 * stores a timestamp for each suspended package while the running flag is set. The
 * listenerConnected flag, kept by the connect and disconnect callbacks, decides whether
 * unbindNotificationListener asks the system to unbind.
 */
package com.samsung.android.forest.focus.manager

import G6.FocusModeRepository

import O6.UserProfileIds

import X5.FocusMode

import android.Manifest
import android.app.AlarmManager
import android.app.Notification
import android.app.PendingIntent
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.service.notification.NotificationListenerService
import android.service.notification.StatusBarNotification

import androidx.glance.appwidget.protobuf.h0_2

import d6.FocusTable
import d6.MatchingNameUris
import d6.ModeTable

import h6.ModeSettings
import h6.SettingsHolder

import i6.DebugLogger

import java.util.Date
import java.util.HashSet

import l6.AppStore
import l6.SuspendManager

import Q6.Logger

import B4.NotificationHelper

import t3.NotificationFilter

class FocusModeService : NotificationListenerService() {

    /**
     * Created in onStartCommand, so endFocusMode must not run before a start command has been
     * handled.
     */
    lateinit var focusRepository: FocusModeRepository
    /**
     * Set in onStartCommand together with context, so a non-null value also means context is
     * initialized; it holds the excluded-package cache used by onNotificationPosted.
     */
    var notificationFilter: NotificationFilter? = null
    /**
     * True between onListenerConnected and onListenerDisconnected; unbindNotificationListener only
     * requests an unbind while it is true.
     */
    var listenerConnected = false
    /**
     * Points at this service once onStartCommand runs; because it is lateinit, reading it earlier
     * throws.
     */
    lateinit var context: FocusModeService

    override fun onDestroy() {
        Logger.d("FocusModeService", "onDestroy")
        super.onDestroy()
    }

    /**
     * Every intent with an action ends the mode given by its mode_id extra, which defaults to 0
     * when absent; the DB-reset action also starts the reset-all-settings service afterwards.
     * START_REDELIVER_INTENT asks the system to restart the service with the last intent if the
     * process is killed while the service is still started.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.d("FocusModeService", "onStartCommand")
        context = this
        focusRepository = FocusModeRepository(context, 0)
        notificationFilter = NotificationFilter().apply {
            this.context = applicationContext
        }
        if (intent == null || intent.action == null) {
            Logger.d("FocusModeService", "intent or action is null")
        } else {
            val action = intent.action!!
            val modeId = intent.getIntExtra("mode_id", 0)
            Logger.d("FocusModeService", "action : $action, modeId : $modeId")

            // modeName stays null when no mode has this id, and that null is still passed on and
            // written to preferences.
            val focusMode: FocusMode? = focusRepository.findFocusMode(modeId)
            var modeName: String? = focusMode?.name

            when (action) {
                "com.samsung.android.forest.focus.END_FOCUS_MODE_WITH_DB_RESET" -> {
                    endFocusMode(modeId, modeName)
                    val resetServiceIntent =
                        Intent("com.samsung.android.forest.service.action.RESET_ALL_SETTINGS_SERVICE").apply {
                            // Limiting the intent to this app's package lets startService resolve
                            // it only to a service in this app.
                            setPackage(context.packageName)
                        }
                    context.startService(resetServiceIntent)
                }
                else -> endFocusMode(modeId, modeName)
            }
        }
        return START_REDELIVER_INTENT
    }

    /**
     * Runs every teardown step even for an unknown mode id; only the row update and the history
     * steps depend on findFocusMode returning a mode. Each content-provider call catches and logs
     * its exceptions, so a failed write does not stop the later steps.
     */
    fun endFocusMode(modeId: Int, modeName: String?) {
        // save focus mode status on prefs
        ModeSettings.modeRunning.putBoolean(context, false)
        ModeSettings.modeNameClear.put(context, "")
        ModeSettings.suspendCount.put(context, "0")
        ModeSettings.modeName.put(context, modeName)
        // update focus mode end timestamp
        val focusMode: FocusMode? = focusRepository.findFocusMode(modeId)
        if (focusMode != null) {
            // The end time is set on this in-memory object and then written to the mode row below,
            // together with the other fields.
            focusMode.endDate = Date(System.currentTimeMillis())
            Logger.d("a", "updateMode: $modeId")
            try {
                val values = ContentValues()
                values.put("name", focusMode.name)
                // A null start date throws here; the exception is caught below, so the row update
                // is skipped.
                values.put("startTimeStamp", focusMode.startDate!!.time)
                values.put("endTimeStamp", focusMode.endDate!!.time)
                values.put("usageCount", focusMode.usageCount)
                values.put("type", focusMode.type)
                values.put("isEdited", if (focusMode.isEdited) 1 else 0)
                // Updates the row whose id is appended to the mode table URI (for example id 5
                // gives .../5) and logs how many rows changed.
                Logger.v(
                    "a",
                    "row=" + focusRepository.context.contentResolver.update(
                        ContentUris.withAppendedId(ModeTable.contentUri, modeId.toLong()), values, null, null
                    )
                )
            } catch (e: Exception) {
                Logger.e("a", e.message)
            }
        }

        // parse app list to be un-suspended
        Logger.d("FocusModeService", "Suspend start : $modeId, ${false}")
        // load suspendable applications
        val suspendList: HashSet<String> = AppStore.store.loadSuspendable(context)
        // get list of apps to not suspend
        val deselectedSet = focusRepository.getExcludedPackages(modeId)

        // remove excluded apps from the suspendable list
        suspendList.removeAll(deselectedSet)
        // Un-suspends the suspendable apps minus those excluded for this mode; for example,
        // suspendable {a, b, c} minus excluded {b} passes {a, c} with false.
        SuspendManager.setSuspend(
            context, suspendList, false,
            2
        )
        Logger.d("FocusModeService", "setSuspend : ${false}, suspendableSet : $suspendList")
        DebugLogger.write(
            context, " status : " +
                    "${false} list : $suspendList"
        )

        // save suspended app count on prefs
        val suspendedCount: Int = suspendList.size
        // The saved count is the size of the set passed to setSuspend above, stored as a string.
        SettingsHolder.suspendedCount.put(
            context, suspendedCount.toString()
        )
        Logger.d("FocusModeService", "Suspend finish: $modeId, ${false}")

        // clear notifications
        NotificationHelper.cancelNotification(context, 101)
        NotificationHelper.cancelNotification(context, 102)

        // Even when this check passes, unbindNotificationListener does nothing unless the listener
        // is currently connected.
        if (h0_2.i(
                context,
                Manifest.permission.BIND_NOTIFICATION_LISTENER_SERVICE
            )
        ) {
            unbindNotificationListener()
        }

        // stop reminder
        Logger.i("FocusModeService", "unregisterReminder start")
        val reminderAlarmManager = getSystemService("alarm") as AlarmManager?
        if (reminderAlarmManager != null) {
            val reminderIntent = Intent("com.samsung.android.forest.focus.NOTIFY_FOCUS_MODE_REMINDER")
            reminderIntent.setPackage(packageName)
            reminderIntent.putExtra("mode_id", modeId)
            // A PendingIntent is matched by action, package and request code 0; extras play no
            // part in Intent matching, so the mode_id value need not equal the one used when the
            // alarm was set.
            reminderAlarmManager.cancel(PendingIntent.getBroadcast(this, 0, reminderIntent, 201326592))
        }

        // The end timer is cancelled only when the preference says one was registered; the flag is
        // then cleared so a later end does not repeat the cancel.
        if (ModeSettings.endTimerRegistered.getBoolean(context)) {
            // unregister Focus mode end timer
            val timerAlarmManager = getSystemService("alarm") as AlarmManager?
            if (timerAlarmManager != null) {
                Logger.i("FocusModeService", "unregisterFocusModeEndTimer()")
                val timerIntent = Intent("com.samsung.android.forest.focus.END_FOCUS_MODE_TIMER")
                timerIntent.setPackage(context.packageName)
                timerIntent.putExtra("mode_id", modeId)
                timerAlarmManager.cancel(PendingIntent.getBroadcast(context, 0, timerIntent, 201326592))
            }
            ModeSettings.endTimerRegistered.putBoolean(context, false)
        }
        // save ended mode id on prefs
        SettingsHolder.currentModeId.put(context, modeId.toString())
        Logger.d("FocusModeService", "Set focus mode id to DB : $modeId")

        // drop focus history older than 14 days and record this session
        val endedMode: FocusMode? = focusRepository.findFocusMode(modeId)
        // The mode is read again after the row update, and history changes happen only when a mode
        // exists for this id.
        if (endedMode != null) {
            // Rows whose end lies in [0, threshold) are deleted; with the time now at
            // 2,000,000,000,000 ms, the threshold is 1,998,790,400,000 ms.
            val threshold = System.currentTimeMillis() - 1209600000L
            Logger.d("a", "deleteFocus : 0")
            val where = "end >= 0 and end < $threshold"
            try {
                Logger.v(
                    "a",
                    "row=" + focusRepository.context.contentResolver.delete(FocusTable.contentUri, where, null)
                )
            } catch (e: Exception) {
                Logger.e("a", e.message)
            }
            val startDate = endedMode.startDate
            // A history row is inserted only when both dates are set; it holds the mode id and the
            // start and end in epoch milliseconds.
            if (startDate != null && endedMode.endDate != null) {
                val start = startDate.time
                val end = endedMode.endDate!!.time
                Logger.d("a", "insertFocus, name: $modeId")
                try {
                    val values = ContentValues()
                    values.put(FocusTable.modeIdColumn, modeId)
                    values.put("start", start)
                    values.put("end", end)
                    Logger.v(
                        "a",
                        "res=" + focusRepository.context.contentResolver.insert(FocusTable.contentUri, values)!!
                            .toString()
                    )
                } catch (e: Exception) {
                    Logger.e("a", e.message)
                }
            }
        }

        // clear notification
        stopForeground(true)
        // stopForeground(true) above removes the foreground notification, and stopSelf then ends
        // this started service.
        stopSelf()
    }

    /**
     * Sets listenerConnected before the running check because unbindNotificationListener only
     * requests an unbind when that flag is true; with no mode running, the listener is released
     * right after it binds.
     */
    override fun onListenerConnected() {
        Logger.i("FocusModeService", "onListenerConnected()")
        listenerConnected = true
        super.onListenerConnected()

        if (!ModeSettings.modeRunning.getBoolean(this)) {
            Logger.i("FocusModeService", "Focus mode is not running")
            unbindNotificationListener()
        }
    }

    override fun onListenerDisconnected() {
        Logger.i("FocusModeService", "onListenerDisconnected()")
        listenerConnected = false
        super.onListenerDisconnected()
    }

    /**
     * Ignores a notification unless a mode runs, the notification has extras, and it comes from
     * neither the work profile nor the secure folder. For a package in the suspendable set minus
     * the excluded set, it inserts the current time under matchingName/<package>; a null result
     * URI or a last path segment of 0 or less is logged as an error.
     */
    override fun onNotificationPosted(sbn: StatusBarNotification) {
        Logger.i("FocusModeService", "onNotificationPosted() - $sbn")
        Logger.i("FocusModeService", "PackageName:" + sbn.packageName)

        if (!ModeSettings.modeRunning.getBoolean(this)) {
            return
        }

        val bundle: Bundle = sbn.notification.extras ?: return
        val title: String? = bundle.getString(Notification.EXTRA_TITLE)
        val text: CharSequence? = bundle.getCharSequence(Notification.EXTRA_TEXT)
        val subText: CharSequence? = bundle.getCharSequence(Notification.EXTRA_SUB_TEXT)

        Logger.i("FocusModeService", "Title:$title Text:$text Sub Text:$subText")
        val uid: Int = sbn.user.semGetIdentifier()
        val worProfileUid = UserProfileIds.workProfileId(this)
        val secFolderUid = UserProfileIds.secureFolderId(this)
        Logger.i(
            "FocusModeService",
            "UID :$uid WorkProfileUID :${worProfileUid} SecureFolderUID :${secFolderUid}"
        )
        if (uid == worProfileUid) {
            return
        }
        if (uid == secFolderUid) {
            return
        }

        val packageName: String = sbn.packageName
        // A null filter means onStartCommand has not run yet, so context is unset as well and
        // nothing is recorded.
        if (notificationFilter != null) {
            val cnt = ModeSettings.suspendCount.getInt(context)
            val suspendable: HashSet<String> = AppStore.store.loadSuspendable(context)

            // excluded packages are loaded once and cached on the filter
            val filter = notificationFilter!!
            // The cache lives on the filter, and onStartCommand replaces the filter, so excluded
            // packages are loaded again after each start command.
            var deselectedApps = filter.excludedPackages
            if (deselectedApps == null) {
                deselectedApps = FocusModeRepository(filter.context, 0).getExcludedPackages(cnt)
                filter.excludedPackages = deselectedApps
            }
            suspendable.removeAll(deselectedApps)
            if (suspendable.contains(packageName)) {
                // app is suspended
                val contentValues = ContentValues()
                val currentTime: Long = System.currentTimeMillis()
                contentValues.put("timeStamp", currentTime)
                val matchingName = Uri.withAppendedPath(
                    MatchingNameUris.base,
                    "matchingName/$packageName"
                )
                val contentUri: Uri? = contentResolver.insert(matchingName, contentValues)
                if (contentUri == null || (Integer.valueOf(contentUri.lastPathSegment) <= 0)) {
                    Logger.e("FocusModeService", "error to put $packageName notification on db.")
                }
            }
        }
    }

    /**
     * A SecurityException from requestUnbind is logged and not rethrown, so callers carry on with
     * their teardown.
     */
    fun unbindNotificationListener() {
        Logger.i("FocusModeService", "unbindNotificationService")
        try {
            // try to unbind only when listener is bound to the service
            if (listenerConnected) {
                requestUnbind()
                Logger.i("FocusModeService", "Unbind NLS")
            }
        } catch (e: SecurityException) {
            Logger.e("FocusModeService", e.message)
        }
    }

}
