/*
 * Error response with a fixed message about the device entity; map ignores the throwable it is
 * given.
 */
package com.samsung.android.forest.domain.resp

class YouCantDoItWithMyDevice<T>(

) : WErrResp<T>("you can't do the operation with my device entity") {
    override fun <E> map(ex: Throwable): YouCantDoItWithMyDevice<E> {
        return YouCantDoItWithMyDevice()
    }
}
