package com.samsung.android.rubin.sdk.common

/**
 * Told when Velmelin broadcasts an event the app registered for; the event itself is read with
 * the module's query methods.
 */
fun interface OnVelmelinEventReceiver {
    fun onReceived()
}
