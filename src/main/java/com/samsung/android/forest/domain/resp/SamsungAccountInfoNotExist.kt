/*
 * Account-info error; map builds a copy from the throwable's message, or empty.
 */
package com.samsung.android.forest.domain.resp

class SamsungAccountInfoNotExist<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): SamsungAccountInfoNotExist<E> = SamsungAccountInfoNotExist(ex.message ?: "")
}
