package com.samsung.android.forest.receiver

import android.content.Context
import android.content.Intent
import app.apptimer2.CacheDispatcher
import app.core.IsEnabledChildFeatureUseCase
import kotlinx.coroutines.flow.first
import repository.MdeRegistrationRepository
import repository.SamsungAccountRepository
import dagger.hilt.android.AndroidEntryPoint
import app.devicesync.ClearRemoteDataUseCase
import app.forest.usecase.MdeResetUseCase
import javax.inject.Inject
import app.logging2.LogHelper
import util.runAsyncReceiver

@AndroidEntryPoint
class AccountReceiver : Hilt_AccountReceiver() {
    @Inject
    lateinit var accountRepository: MdeRegistrationRepository

    @Inject
    lateinit var accountScope: IsEnabledChildFeatureUseCase

    @Inject
    lateinit var accountCleanupUseCase: MdeResetUseCase

    @Inject
    lateinit var accountStore: SamsungAccountRepository

    @Inject
    lateinit var accountEventSource: CacheDispatcher

    @Inject
    lateinit var accountSessionManager: ClearRemoteDataUseCase

    override fun onReceive(context: Context?, intent: Intent?) {
        // Keep this first: the generated Hilt base injects the lateinit fields here, and reading
        // them earlier throws.
        super.onReceive(context, intent)
        // Both arguments are nullable here. A missing one ends handling after the base call.
        if (context == null || intent == null) return
        LogHelper.infoTagged(TAG, "onReceive(): action = ${intent.action}")
        runAsyncReceiver {
            if (intent.action != "android.accounts.LOGIN_ACCOUNTS_CHANGED") return@runAsyncReceiver
            // Whether a child account is on the device is read again and stored.
            accountScope.updateChildFeature(true)
            // A signed-out Samsung account reads as "", so signing out counts as a change.
            val currentAccount = accountStore.getSamsungAccountId() ?: ""
            if (currentAccount != accountRepository.getPrevSAId()) {
                LogHelper.infoTagged(TAG, "samsung account changed")
                // The old account's data on the server and its registration go first; the new
                // account is recorded only after everything of the old one is cleared.
                if (accountRepository.isMdeRegistered().first()) {
                    accountSessionManager.clearAllRemoteData()
                }
                accountCleanupUseCase.resetData()
                accountEventSource.clearPushToken()
                accountRepository.setPrevSAId(currentAccount)
            }
        }
    }

    companion object {
        private const val TAG = "AccountReceiver"
    }
}
