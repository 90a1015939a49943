/*
 * Error response whose map copies the throwable's message, empty when the message is null.
 */
package com.samsung.android.forest.domain.resp

class LocalEntityNotFound<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): LocalEntityNotFound<E> = LocalEntityNotFound(ex.message ?: "")
}
