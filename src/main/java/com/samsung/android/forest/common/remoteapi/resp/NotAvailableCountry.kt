/*
 * A local error with a fixed code and message for an unavailable country; mapErr has no state to
 * copy, so it creates a new instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import errors.ErrorCode

class NotAvailableCountry<T> : LocalErr<T>(ErrorCode.RESP_NOT_AVAILABLE_COUNTRY, "MDE isn't available in your country.") {

    override fun <E> mapErr(): NotAvailableCountry<E> {
        return NotAvailableCountry()
    }
}
