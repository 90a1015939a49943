/*
 * A local error that carries the number of seconds left before a full sync is allowed.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

/**
 * leftSec goes into the message, so 30 gives "it's 30 secs left", and mapErr passes it on so the
 * retyped instance keeps it.
 */
class WaitForFullSyncInterval<T>(val leftSec: Long) : LocalErr<T>(
    ErrorCode.RESP_WAIT_FOR_FULL_SYNC_INTERVAL,
    "wait for full sync interval. it's $leftSec secs left"
) {

    override fun <E> mapErr(): WaitForFullSyncInterval<E> {
        return WaitForFullSyncInterval(leftSec)
    }
}
