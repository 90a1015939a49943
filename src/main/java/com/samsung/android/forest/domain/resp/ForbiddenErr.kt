/*
 * Error response; map rebuilds the same kind from the throwable's message, defaulting to empty.
 */
package com.samsung.android.forest.domain.resp

class ForbiddenErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): ForbiddenErr<E> = ForbiddenErr(ex.message ?: "")
}
