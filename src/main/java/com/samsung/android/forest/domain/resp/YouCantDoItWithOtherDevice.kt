/*
 * Error response with a fixed message about the other device entity; map ignores the throwable it
 * is given and returns a fresh instance.
 */
package com.samsung.android.forest.domain.resp

class YouCantDoItWithOtherDevice<T>(

) : WErrResp<T>("you can't do the operation with other device entity") {
    override fun <E> map(ex: Throwable): YouCantDoItWithOtherDevice<E> {
        return YouCantDoItWithOtherDevice()
    }
}
