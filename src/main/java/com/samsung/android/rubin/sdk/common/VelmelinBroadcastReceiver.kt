/*
 * Turns a lambda into a BroadcastReceiver and passes each received Intent to it. The no-argument
 * form ignores the Intent.
 */
package com.samsung.android.rubin.sdk.common

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

class VelmelinBroadcastReceiver(private val onReceive: (intent: Intent?) -> Unit) : BroadcastReceiver() {

    constructor(onReceive: () -> Unit) : this({ _: Intent? -> onReceive() })

    override fun onReceive(context: Context?, intent: Intent?) {
        onReceive.invoke(intent)
    }
}
