/*
 * Local error coded RESP_NO_AUTO_TIME with a fixed message; mapErr builds a fresh instance, which
 * logs again.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode

class NoAutoTime<T> : LocalErr<T>(
    ErrorCode.RESP_NO_AUTO_TIME,
    "user just turned off auto-time feature."
) {
    override fun <E> mapErr(): NoAutoTime<E> {
        return NoAutoTime()
    }

}
