/*
 * Error naming a datum missing for this device; map rebuilds the same message from the stored
 * name.
 */
package com.samsung.android.forest.domain.resp

class NoMyDeviceErr<T>(private val missingDatum: String) :
    WErrResp<T>(msg = "there is no $missingDatum for my device. db may damaged seriously.") {

    override fun <E> map(ex: Throwable): NoMyDeviceErr<E> {
        return NoMyDeviceErr(missingDatum)
    }
}
