package com.samsung.android.rubin.sdk.common

import android.util.Log

/**
 * Every level goes to logcat under the single tag VelmelinSDK.
 */
class DefaultSDKLogger : VelmelinLogger {
    companion object {
        const val TAG = "VelmelinSDK"
    }

    override fun d(message: String) {
        Log.d(TAG, message)
    }

    override fun i(message: String) {
        Log.i(TAG, message)
    }

    override fun w(message: String) {
        Log.w(TAG, message)
    }

    override fun e(message: String) {
        Log.e(TAG, message)
    }
}
