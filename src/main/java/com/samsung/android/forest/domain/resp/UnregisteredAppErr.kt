/*
 * Error response built from a message; map keeps this kind, taking the throwable's message or an
 * empty one.
 */
package com.samsung.android.forest.domain.resp

class UnregisteredAppErr<T>(
    msg: String
) : WErrResp<T>(msg) {
    override fun <E> map(ex: Throwable): UnregisteredAppErr<E> {
        return UnregisteredAppErr(ex.message ?: "")
    }
}
