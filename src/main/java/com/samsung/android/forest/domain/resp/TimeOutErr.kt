/*
 * Timeout error with a fixed message; map ignores the throwable it is given.
 */
package com.samsung.android.forest.domain.resp

class TimeOutErr<T>(
) : WErrResp<T>("time out exception occurs") {
    override fun <E> map(ex: Throwable): TimeOutErr<E> {
        return TimeOutErr()
    }
}
