/*
 * Local error with RESP_BODY_IS_EMPTY and a fixed message; mapErr just creates a fresh instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class BodyIsEmpty<T> : LocalErr<T>(
    ErrorCode.RESP_BODY_IS_EMPTY,
    "body is empty",
    null
) {

    override fun <E> mapErr(): BodyIsEmpty<E> {
        return BodyIsEmpty()
    }
}
