/*
 * Error response whose map rebuilds it from the throwable's message, or empty when absent.
 */
package com.samsung.android.forest.domain.resp

class DeviceNotFoundErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): DeviceNotFoundErr<E> = DeviceNotFoundErr(ex.message ?: "")
}
