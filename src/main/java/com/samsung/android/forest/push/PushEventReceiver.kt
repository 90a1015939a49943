/*
 * Receives push SDK broadcasts and dispatches on the action. Init results and registration results
 * are only logged, with the error code and message on failure. A successful registration stores
 * the push token through PushTokenStore. A token change stores the token too, then starts a
 * service in this package with an "event" extra of "token_changed", which PushMessageService
 * checks first. On package replacement it calls h0_2.e and logs either of the two SDK exception
 * types.
 */
package com.samsung.android.forest.push

import token.PushTokenStore
import log.Logger
import smp.SmpException
import smp.SmpServiceException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.glance.appwidget.protobuf.h0_2

class PushEventReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        when (intent.action) {
            "com.samsung.android.sdk.smp.smpInitResult" -> {
                // A missing "is_success" extra defaults to false, so an absent flag is treated as
                // a failure.
                val isSuccess = intent.getBooleanExtra("is_success", false)
                if (isSuccess) {
                    Logger.i("PushEventReceiver", "smp init success")

                } else {
                    // Either error extra may be absent, in which case the log line prints "null"
                    // for it.
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    Logger.e("PushEventReceiver", "smp init fail")
                    Logger.e("PushEventReceiver", "error code : $errorCode, error message : $errorMessage")
                }
            }

            "com.samsung.android.sdk.smp.pushRegistrationResult" -> {
                val isSuccess = intent.getBooleanExtra("is_success", false)
                if (isSuccess) {
                    val pushType = intent.getStringExtra("push_type")
                    // The token is passed to PushTokenStore.save as read, even if the extra is
                    // absent.
                    val pushToken = intent.getStringExtra("push_token")
                    Logger.i("PushEventReceiver", "push registration success")
                    // Only the push type is logged, at debug level, and the token itself never
                    // reaches the log.
                    Logger.d("PushEventReceiver", "push type : $pushType")

                    PushTokenStore.save(context, pushToken)
                } else {
                    val pushType = intent.getStringExtra("push_type")
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    Logger.e("PushEventReceiver", "push registration fail : $pushType")
                    Logger.e("PushEventReceiver", "error code : $errorCode, error message : $errorMessage")
                }
            }

            "com.samsung.android.sdk.smp.pushTokenChanged" -> {
                val pushType = intent.getStringExtra("push_type")
                val pushToken = intent.getStringExtra("push_token")
                Logger.d("PushEventReceiver", "token changed. type : $pushType")

                // The token is stored before the service is started, not after.
                PushTokenStore.save(context, pushToken)

                // PushMessageService turns this marker into a PUSH_TOKEN_CHANGED message without
                // parsing any "data" payload.
                val bundle = Bundle().apply {
                    putString("event", "token_changed")
                }

                val pushIntent = Intent()
                pushIntent.action = "com.samsung.android.forest.OPEN_PUSH_MESSAGE"
                // Setting the package restricts resolution of the action to this app's own
                // components.
                pushIntent.setPackage(context.packageName)
                pushIntent.putExtras(bundle)
                context.startService(pushIntent)
            }

            "android.intent.action.MY_PACKAGE_REPLACED" -> {
                // Only SmpException and SmpServiceException are caught here, and any other
                // exception propagates out of onReceive.
                try {
                    h0_2.e(context)
                } catch (e: SmpException) {
                    Logger.e("PushEventReceiver", e.toString())
                } catch (e: SmpServiceException) {
                    Logger.e("PushEventReceiver", e.toString())
                }

            }
        }

    }
}
