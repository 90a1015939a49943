/*
 * A local error whose message comes from the caller; mapErr carries that message over to the
 * retyped instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class SamsungAccountInfoNotExist<T>(msg: String) : LocalErr<T>(ErrorCode.RESP_LOCAL_SA_INFO_NOT_EXIST, msg) {

    override fun <E> mapErr(): SamsungAccountInfoNotExist<E> {
        // A null message falls back to the class name string.
        return SamsungAccountInfoNotExist(ex.message ?: "SamsungAccountInfoNotExist")
    }
}
