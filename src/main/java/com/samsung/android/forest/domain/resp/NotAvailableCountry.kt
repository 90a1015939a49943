/*
 * Fixed-message country error; map returns a new instance regardless of the throwable.
 */
package com.samsung.android.forest.domain.resp

class NotAvailableCountry<T> : WErrResp<T>(msg = "MDE isn't available in your country.") {
    override fun <E> map(ex: Throwable): NotAvailableCountry<E> {
        return NotAvailableCountry()
    }
}
