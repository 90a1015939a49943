/*
 * Error response whose map copies the throwable's message, or empty when null.
 */
package com.samsung.android.forest.domain.resp

class SAApiErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): SAApiErr<E> = SAApiErr(ex.message ?: "")
}
