/*
 * Wraps a throwable as an error response; map wraps the new throwable in the same kind.
 */
package com.samsung.android.forest.domain.resp

class UnexpectedErr<T>(
    ex: Throwable
) : WErrResp<T>(ex) {
    override fun <E> map(ex: Throwable): UnexpectedErr<E> {
        return UnexpectedErr(ex)
    }
}
