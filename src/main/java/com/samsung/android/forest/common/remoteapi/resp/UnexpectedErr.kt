/*
 * A local error that keeps the exception it was given; mapErr passes that same exception to the
 * retyped instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class UnexpectedErr<T>(ex: Exception) : LocalErr<T>(ErrorCode.RESP_UNEXPECTED, ex) {

    override fun <E> mapErr(): UnexpectedErr<E> {
        return UnexpectedErr(ex)
    }
}
