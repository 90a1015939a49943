package com.samsung.android.forest.service

import android.content.Intent
import app.forest.usecase.MdeStateUseCase
import app.logging2.LogHelper
import com.google.firebase.messaging.RemoteMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import util.IntentUtils

@AndroidEntryPoint
class PushSmpFcmService: Hilt_PushSmpFcmService() {

    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var mdeStateUseCase: MdeStateUseCase


    override fun handleGeneralMessage(message: RemoteMessage) {
        // Launched on the injected scope, so this returns without waiting for the notification to
        // be processed.
        scope.launch {
            processPushNotification(message)
        }

    }

    /**
     * A general push carries another device's sync request: its data ("data", "pushType") goes
     * to PushMessageService as extras, but only while this device is registered for
     * multi-device sync.
     */
    private suspend fun processPushNotification(message: RemoteMessage) {
        if (!mdeStateUseCase.mdeStateRepository.isMdeRegistered().first()) {
            LogHelper.infoTagged("PushSmpFcmService", "push ignored: not registered")
            return
        }
        val intent = Intent(this, PushMessageService::class.java)
        message.data?.forEach { (key, value) -> intent.putExtra(key as String, value as String?) }
        IntentUtils.sendIntent(this, intent, intent)
    }

}
