/*
 * Reacts to the system account-change broadcast by re-running the child-account check and
 * comparing the current account id with the saved one. Only when they differ does it wipe
 * preferences, cache and widget state, then save the new id.
 */
package com.samsung.android.forest.core

import childaccount.AccountChecker
import utils.AccountProvider
import widgetstate.WidgetStateHelper
import log.Logger
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import prefs.PrefRegistry
import cache.CacheCleaner

class AccountReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if ("android.accounts.LOGIN_ACCOUNTS_CHANGED" == intent.action) {
            Logger.d("AccountReceiver", "AccountReceiver Received : " + intent.action)

            AccountChecker.checkChildAccount(context)
            // A missing account becomes an empty string. Signing out of saved account "a" compares
            // "" with "a", which still triggers the wipe; the id is saved last, so a repeat
            // broadcast for the same account is skipped.
            val curAccount: String = AccountProvider.getAccountId(context) ?: ""
            if (curAccount != PrefRegistry.entry.readAccount(context)) {
                PrefRegistry.clearPrefs(context)
                CacheCleaner.clearCache(context)
                WidgetStateHelper.resetWidgetState(context)
                PrefRegistry.entry.writeAccount(context, curAccount)
            }
        }
    }
}
