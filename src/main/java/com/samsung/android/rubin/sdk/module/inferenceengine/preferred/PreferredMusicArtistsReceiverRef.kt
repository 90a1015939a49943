package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.OnVelmelinEventReceiver

/**
 * Wraps an OnVelmelinEventReceiver as a no-argument callback matching registerListener's () ->
 * Unit.
 */
internal class PreferredMusicArtistsReceiverRef(private val receiver: OnVelmelinEventReceiver) : Function0<Unit> {
    override fun invoke() {
        receiver.onReceived()
    }
}
