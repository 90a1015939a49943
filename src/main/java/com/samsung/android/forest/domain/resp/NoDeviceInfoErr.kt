/*
 * Error naming missing device info; the stored name lets map rebuild an identical message.
 */
package com.samsung.android.forest.domain.resp

class NoDeviceInfoErr<T>(private val missingDatum: String) :
    WErrResp<T>(msg = "there is no device info for $missingDatum for this device" ) {

    override fun <E> map(ex: Throwable): NoDeviceInfoErr<E> {
        return NoDeviceInfoErr(missingDatum)
    }
}
