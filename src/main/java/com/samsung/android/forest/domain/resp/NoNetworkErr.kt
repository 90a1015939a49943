/*
 * Error wrapping a throwable; map wraps the throwable passed to it instead.
 */
package com.samsung.android.forest.domain.resp

class NoNetworkErr<T>(ex: Throwable) : WErrResp<T>(ex = ex) {

    override fun <E> map(ex: Throwable): NoNetworkErr<E> {
        return NoNetworkErr(ex)
    }
}
