/*
 * Fixed-message error asking for an account re-sign-in; map returns a fresh instance and ignores
 * the throwable.
 */
package com.samsung.android.forest.domain.resp

class SamsungAccountReSignInErr<T> : WErrResp<T>(msg = "The user should re-sign in to the Samsung account.") {
    override fun <E> map(ex: Throwable): SamsungAccountReSignInErr<E> {
        return SamsungAccountReSignInErr()
    }
}
