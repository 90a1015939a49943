/*
 * Logs the action of every broadcast it receives, then forwards only three policy actions
 * (category update, initialize, clear data) by building a new intent with the same action and
 * passing it to MessageBuilder.send; any other action goes no further.
 */
package com.samsung.android.forest.common.scpm

import logging.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import messaging.MessageBuilder

class CategoryDataReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == null) {
            return
        }
        val action: String = intent.action.toString()
        Logger.info(TAG, "action=$action")
        when (action) {
            "com.samsung.android.scpm.policy.UPDATE.DWB_CATEGORY_DATA",
            "com.samsung.android.forest.common.database.scpm.INITIALIZE",
            "com.samsung.android.scpm.policy.CLEAR_DATA" -> {
                // The new intent carries only the action string, so extras of the incoming
                // broadcast are not passed on.
                val serviceIntent = Intent(action)
                MessageBuilder.send(context, serviceIntent, serviceIntent)
            }

        }
    }

    companion object {
        private const val TAG = "CategoryDataReceiver"
    }
}
