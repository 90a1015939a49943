/*
 * Error response with a caller message; map takes the throwable's message, or empty when null.
 */
package com.samsung.android.forest.domain.resp

class CantGetSATokenErr<T>(msg: String) : WErrResp<T>(msg = msg) {
    override fun <E> map(ex: Throwable): CantGetSATokenErr<E> = CantGetSATokenErr(ex.message ?: "")
}
