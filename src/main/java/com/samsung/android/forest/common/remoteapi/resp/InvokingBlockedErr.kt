/*
 * Local error coded RESP_INVOKING_BLOCKED wrapping an exception; mapErr passes that same exception
 * to the re-typed copy.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode

class InvokingBlockedErr<T>(ex: Exception) : LocalErr<T>(ErrorCode.RESP_INVOKING_BLOCKED, ex) {
    override fun <E> mapErr(): InvokingBlockedErr<E> {
        return InvokingBlockedErr(this.ex)
    }
}
