/*
 * Error response whose retyped copy uses the throwable's message, or empty when null.
 */
package com.samsung.android.forest.domain.resp

class HeaderErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): HeaderErr<E> = HeaderErr(ex.message ?: "")
}
