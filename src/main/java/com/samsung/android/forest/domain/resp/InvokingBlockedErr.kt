/*
 * Error response wrapping a throwable; map wraps the throwable it is given instead.
 */
package com.samsung.android.forest.domain.resp

class InvokingBlockedErr<T>(ex: Throwable) : WErrResp<T>(ex = ex) {
    override fun <E> map(ex: Throwable): InvokingBlockedErr<E> = InvokingBlockedErr(ex)
}
