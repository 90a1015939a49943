/*
 * Error response whose map copies the throwable's message, or uses an empty string when there is
 * none.
 */
package com.samsung.android.forest.domain.resp

class AuthServerUrlErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): AuthServerUrlErr<E> = AuthServerUrlErr(ex.message ?: "")
}
