/*
 * Error response built on a fixed 400 result with an empty JSON body, so it carries no server
 * data; mapErr simply makes a new instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import http.MediaType
import http.ResponseBody

import db.HttpResult

class CantGetSATokenErr<T> : DwbResponse<T>(
    HttpResult.create(400, ResponseBody.create(MediaType.parse("application/json"), ""))
) {

    override fun <E> mapErr(): CantGetSATokenErr<E> {
        return CantGetSATokenErr()
    }

}
