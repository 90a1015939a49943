/*
 * Fixed-message error; map discards the throwable and returns a new instance.
 */
package com.samsung.android.forest.domain.resp

class NotAutoTime<T> : WErrResp<T>(msg = "device doesn't set to use `auto-time` mode") {
    override fun <E> map(ex: Throwable): NotAutoTime<E> {
        return NotAutoTime()
    }
}
