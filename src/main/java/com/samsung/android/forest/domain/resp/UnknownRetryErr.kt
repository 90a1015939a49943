/*
 * Error response built from a message; map keeps this kind, copying the throwable's message or an
 * empty one.
 */
package com.samsung.android.forest.domain.resp

class UnknownRetryErr<T>(
    msg: String
) : WErrResp<T>(msg) {
    override fun <E> map(ex: Throwable): UnknownRetryErr<E> {
        return UnknownRetryErr(ex.message ?: "")
    }
}
