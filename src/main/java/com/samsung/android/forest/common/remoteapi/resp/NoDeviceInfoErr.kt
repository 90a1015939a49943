/*
 * Local error coded RESP_NO_DEVICE_ID with a fixed message; mapErr builds a fresh instance, which
 * logs once more.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errorcode.ErrorCode

class NoDeviceInfoErr<T> :
    LocalErr<T>(ErrorCode.RESP_NO_DEVICE_ID, "there is no device info(id, serial, ...) for this device") {
    override fun <E> mapErr(): NoDeviceInfoErr<E> {
        return NoDeviceInfoErr()
    }


}
