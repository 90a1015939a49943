/*
 * Error response whose map builds a copy from the throwable's message, or empty.
 */
package com.samsung.android.forest.domain.resp

class InternalErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): InternalErr<E> = InternalErr(ex.message ?: "")
}
