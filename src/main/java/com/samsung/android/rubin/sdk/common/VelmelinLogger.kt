package com.samsung.android.rubin.sdk.common

/**
 * The SDK's log sink. DefaultSDKLogger writes to logcat; an app can pass its own through
 * VelmelinSDK.setLogger to keep the SDK's log elsewhere.
 */
interface VelmelinLogger {
    fun d(message: String)

    fun i(message: String)

    fun w(message: String)

    fun e(message: String)
}
