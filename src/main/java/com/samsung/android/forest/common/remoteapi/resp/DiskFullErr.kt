/*
 * Local error with RESP_DISK_FULL and a fixed message; as it holds no state, mapErr simply makes a
 * new one.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class DiskFullErr<T> : LocalErr<T>(
    ErrorCode.RESP_DISK_FULL,
    "your disk is full now!",
    null
) {

    override fun <E> mapErr(): DiskFullErr<E> {
        return DiskFullErr()
    }
}
