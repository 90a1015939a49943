/*
 * Error response whose message includes the seconds left, for example 30 gives "it's 30 secs
 * left"; map keeps leftSec and drops the throwable.
 */
package com.samsung.android.forest.domain.resp

class WaitForFullSyncInterval<T>(private val leftSec: Long) :
    WErrResp<T>("\"wait for full sync interval. it's $leftSec secs left") {
    override fun <E> map(ex: Throwable): WaitForFullSyncInterval<E> {
        return WaitForFullSyncInterval(leftSec)
    }
}
