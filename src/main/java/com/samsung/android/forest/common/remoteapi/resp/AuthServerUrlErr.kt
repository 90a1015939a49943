/*
 * Marks an HTTP result as this error type; mapErr rebuilds it around a retyped copy from
 * mapOrigin.
 */
package com.samsung.android.forest.common.remoteapi.resp

import db.HttpResult

class AuthServerUrlErr<T>(org: HttpResult<T>) : DwbResponse<T>(org) {

    override fun <E> mapErr(): AuthServerUrlErr<E> {
        return AuthServerUrlErr(mapOrigin())
    }
}
