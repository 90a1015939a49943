/*
 * Fixed-message error; map returns a new instance and ignores the throwable.
 */
package com.samsung.android.forest.domain.resp

class NoNeedToDoErr<T> : WErrResp<T>(msg = "no need to do that") {
    override fun <E> map(ex: Throwable): NoNeedToDoErr<E> {
        return NoNeedToDoErr()
    }
}
