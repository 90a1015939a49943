/*
 * Fixed-message auto-time error; map discards the throwable and returns a new instance.
 */
package com.samsung.android.forest.domain.resp

class NoAutoTime<T> : WErrResp<T>(msg = "user just turned off auto-time feature.") {

    override fun <E> map(ex: Throwable): NoAutoTime<E> {
        return NoAutoTime()
    }
}
