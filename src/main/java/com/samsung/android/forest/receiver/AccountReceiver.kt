package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import app.apptimer2.CacheDispatcher
import app.core.AppTaskHost
import dagger.hilt.android.AndroidEntryPoint
import app.devicesync.ClearRemoteDataUseCase
import app.forest.usecase.MdeResetUseCase
import javax.inject.Inject
import app.logging2.LogHelper
import app.devicesync.MdeStateChecker
import app.service.ServiceHub
import app.forest.usecase.MdeStateUseCase
import util.runAsyncReceiver

@AndroidEntryPoint
class AccountReceiver : Hilt_AccountReceiver() {
    @Inject
    lateinit var accountRepository: MdeStateUseCase

    @Inject
    lateinit var accountScope: AppTaskHost

    @Inject
    lateinit var accountCleanupUseCase: MdeResetUseCase

    @Inject
    lateinit var accountStore: MdeStateChecker

    @Inject
    lateinit var accountEventSource: CacheDispatcher

    @Inject
    lateinit var accountSessionManager: ClearRemoteDataUseCase

    @Inject
    lateinit var accountSyncHelper: ServiceHub

    override fun onReceive(context: Context?, intent: Intent?) {
        // Keep this first: the generated Hilt base injects the lateinit fields here, and reading
        // them earlier throws.
        super.onReceive(context, intent)
        // Both arguments are nullable here. A missing one ends handling after the base call.
        if (context == null || intent == null) return
        LogHelper.infoTagged(TAG, "onReceive(): action = ${intent.action}")
        runAsyncReceiver {
        }
    }

    companion object {
        private const val TAG = "AccountReceiver"
    }
}
