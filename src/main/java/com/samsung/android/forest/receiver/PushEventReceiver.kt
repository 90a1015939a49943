/*
 * Handles broadcasts from the push SDK together with the app-replaced broadcast. Init and
 * registration results are only logged, with error code and message on failure. A successful
 * registration and any token change pass the token to refreshPushToken inside runAsyncReceiver.
 * After the app package is replaced, appUpdated is called on the update use case's repository, and
 * its two caught exception types are logged and swallowed. Any other action is ignored.
 */
package com.samsung.android.forest.receiver

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import app.logging2.LogHelper
import smp.SmpException
import push.NullArgumentException
import device.push.PushTokenUpdater
import push.AppUpdateUseCase
import util.runAsyncReceiver

@AndroidEntryPoint
class PushEventReceiver : Hilt_PushEventReceiver() {
    @Inject
    lateinit var pushTokenUseCase: PushTokenUpdater

    @Inject
    lateinit var appUpdateUseCase: AppUpdateUseCase

    @SuppressLint("UnsafeIntentLaunch")
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        when (intent.action) {
            "com.samsung.android.sdk.smp.smpInitResult" -> {
                // A missing is_success extra reads as false, so it is logged as a failure.
                if (intent.getBooleanExtra("is_success", false)) {
                    LogHelper.infoTagged(TAG, "smp init success")
                } else {
                    LogHelper.errorTagged(TAG, "smp init fail")
                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")
                    LogHelper.errorTagged(TAG, "error code : $errorCode, error message : $errorMessage")
                }
            }

            "com.samsung.android.sdk.smp.pushRegistrationResult" -> {
                if (intent.getBooleanExtra("is_success", false)) {
                    val pushType = intent.getStringExtra("push_type")
                    val pushToken = intent.getStringExtra("push_token")

                    LogHelper.infoTagged(TAG, "push registration success")
                    // The token value itself is kept out of the log
                    LogHelper.debugTagged(TAG, "push type : $pushType, push token : ${pushToken?.let { "****" }}")

                    // A success without a token extra is logged, but nothing is refreshed.
                    pushToken?.let {
                        runAsyncReceiver {
                            pushTokenUseCase.refreshPushToken(it)
                        }
                    }
                } else {
                    val pushType = intent.getStringExtra("push_type")

                    LogHelper.errorTagged(TAG, "push registration fail : $pushType")

                    val errorCode = intent.getStringExtra("error_code")
                    val errorMessage = intent.getStringExtra("error_message")

                    LogHelper.errorTagged(TAG, "error code : $errorCode, error message : $errorMessage")
                }
            }

            "com.samsung.android.sdk.smp.pushTokenChanged" -> {
                val pushType = intent.getStringExtra("push_type")
                val pushToken = intent.getStringExtra("push_token")

                // The token value itself is kept out of the log
                LogHelper.debugTagged(TAG, "token changed. type : $pushType, token : ${pushToken?.let { "****" }}")

                runAsyncReceiver {
                    // Unlike a registration success, a token change with no token still refreshes,
                    // passing an empty string.
                    pushTokenUseCase.refreshPushToken(pushToken.orEmpty())
                }
            }

            Intent.ACTION_MY_PACKAGE_REPLACED -> {
                try {
                    // This runs directly in onReceive rather than through runAsyncReceiver.
                    appUpdateUseCase.repository.appUpdated()
                } catch (e: NullArgumentException) {
                    LogHelper.errorTagged(TAG, e.toString())
                } catch (e: SmpException) {
                    LogHelper.errorTagged(TAG, e.toString())
                }
            }
        }
    }

    companion object {
        private const val TAG = "PushEventReceiver"
    }
}
