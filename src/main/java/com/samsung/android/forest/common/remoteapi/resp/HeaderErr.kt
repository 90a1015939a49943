/*
 * Response for body code ERR400N002; mapErr rebuilds it from mapOrigin() to change the body type.
 */
package com.samsung.android.forest.common.remoteapi.resp

import db.L_2

/**
 * refer to [ErrBody]'s mapper
 */
class HeaderErr<T>(org: L_2<T>) : DwbResponse<T>(org) {
    override fun <E> mapErr(): HeaderErr<E> {
        return HeaderErr(this.mapOrigin())
    }
}
