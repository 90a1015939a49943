/*
 * Error response; map carries over the throwable's message, falling back to an empty string.
 */
package com.samsung.android.forest.domain.resp

class HeaderNotFoundErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): HeaderNotFoundErr<E> = HeaderNotFoundErr(ex.message ?: "")
}
