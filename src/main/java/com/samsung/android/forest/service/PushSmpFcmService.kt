package com.samsung.android.forest.service

import app.forest.usecase.MdeStateUseCase
import app.util2.SmpMessage
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class PushSmpFcmService: Hilt_PushSmpFcmService() {

    @Inject
    lateinit var scope: CoroutineScope

    @Inject
    lateinit var mdeStateUseCase: MdeStateUseCase


    override fun handleGeneralMessage(message: SmpMessage) {
        // Launched on the injected scope, so this returns without waiting for the notification to
        // be processed.
        scope.launch {
            mdeStateUseCase.processPushNotification(message)
        }

    }

}
