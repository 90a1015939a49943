/*
 * Local error coded RESP_NO_MY_DEVICE with a fixed message; mapErr builds a fresh instance, which
 * logs once more.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode

class NoMyDeviceErr<T> :
    LocalErr<T>(ErrorCode.RESP_NO_MY_DEVICE, "there is no my device. db may damaged seriously.") {
    override fun <E> mapErr(): NoMyDeviceErr<E> {
        return NoMyDeviceErr()
    }

}
