/*
 * Error response built around a throwable; map rebuilds it around the passed throwable.
 */
package com.samsung.android.forest.domain.resp

class LocalDbErr<T>(ex: Throwable) : WErrResp<T>(ex = ex) {
    override fun <E> map(ex: Throwable): LocalDbErr<E> = LocalDbErr(ex)
}
