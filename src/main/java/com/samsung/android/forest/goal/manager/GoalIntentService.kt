/*
 * Handles queued intents on IntentService's worker thread. The remove-expired-goals action deletes
 * expired goals through GoalExpirationHelper, any other action is logged as an error, and nothing
 * runs for child accounts.
 */
package com.samsung.android.forest.goal.manager

import H6.GoalExpirationHelper

import M8.AccountChecker

import Q6.Logger

import android.app.IntentService
import android.content.Context
import android.content.Intent

class GoalIntentService() : IntentService("GoalIntentService") {
    val logTag = "GoalIntentService"

    /**
     * START_NOT_STICKY replaces the base class's return value, so the system does not restart the
     * service after its process is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        super.onStartCommand(intent, flags, startId)
        return START_NOT_STICKY
    }

    override fun onHandleIntent(intent: Intent?) {
        Logger.i(logTag, "onHandleIntent called.")

        val context: Context = applicationContext
        // nothing to do on child accounts
        if (AccountChecker.isChild(context)) {
            Logger.v(logTag, "isChild account")
            return
        }

        val action: String? = intent?.action

        when (action) {
            "com.samsung.android.forest.promovence.REMOVE_EXPIRED_GOALS" -> {
                GoalExpirationHelper.removeExpiredGoals(context)
            }
            else -> {
                Logger.e(logTag, "unexpected intent ${action}")
            }
        }
    }
}
