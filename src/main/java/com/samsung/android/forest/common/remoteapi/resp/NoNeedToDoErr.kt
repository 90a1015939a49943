/*
 * A local error with a fixed error code and message; mapErr just builds a fresh instance for the
 * new type parameter.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class NoNeedToDoErr<T> : LocalErr<T>(ErrorCode.RESP_NO_NEED_TO_DO, "no need to do that") {

    override fun <E> mapErr(): NoNeedToDoErr<E> {
        return NoNeedToDoErr()
    }
}
