/*
 * Fixed-message error response; map returns a fresh instance and ignores the throwable.
 */
package com.samsung.android.forest.domain.resp

class BodyIsEmpty<T> : WErrResp<T>(msg = "body is empty") {

    override fun <E> map(ex: Throwable): BodyIsEmpty<E> {
        return BodyIsEmpty()
    }
}
