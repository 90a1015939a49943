package com.samsung.android.rubin.sdk.module.state.observer

import com.samsung.android.rubin.sdk.module.state.model.RunestoneState

/**
 * Told when Velmelin's state changes, with the new state.
 */
fun interface StateListener {
    fun onStateChanged(state: RunestoneState)
}
