/*
 * A local error with a fixed code and message for a timeout; mapErr creates a new instance because
 * there is no state to copy.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class TimeOutErr<T> : LocalErr<T>(ErrorCode.RESP_TIME_OUT, "time out exception occurs") {

    override fun <E> mapErr(): TimeOutErr<E> {
        return TimeOutErr()
    }
}
