/*
 * Error response; map rebuilds the same kind from the throwable's message, or empty.
 */
package com.samsung.android.forest.domain.resp

class InvalidParamErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): InvalidParamErr<E> = InvalidParamErr(ex.message ?: "")
}
