/*
 * Token-expiry error that recovers in onPostProcess. It logs, then requests an access token, and
 * refreshes the API token only after that request succeeds. It returns whether the refresh ran.
 */
package com.samsung.android.forest.domain.resp

import android.content.Context
import account.ConfigStore
import app.devicesync.MdeStateStore

class SATokenExpired<T>(
    msg: String,
    private val getAccessTokenWithSaUseCase: ConfigStore,
    private val mdeApiRefreshUseCase: MdeStateStore,
) : WErrResp<T>(msg = msg) {

    override suspend fun onPostProcess(ctx: Context): Boolean {
        log()
        val sATokenResult = getAccessTokenWithSaUseCase.accountRepository.getSamsungAccountAccessToken(false)
        // A result flagged by logIfErr ends recovery with false before any refresh is attempted.
        return if (sATokenResult.logIfErr()) {
            false
        } else {
            mdeApiRefreshUseCase.mdeApiRepository.refreshToken()
            true
        }
    }

    /**
     * Passes both collaborators on, so a retyped copy can still recover.
     */
    override fun <E> map(ex: Throwable): SATokenExpired<E> {
        return SATokenExpired(ex.message ?: "", getAccessTokenWithSaUseCase, mdeApiRefreshUseCase)
    }
}
