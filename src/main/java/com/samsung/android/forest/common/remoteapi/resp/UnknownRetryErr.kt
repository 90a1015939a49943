/*
 * A RetriableErr subtype, so its postprocess may retry the call; mapErr retypes the origin through
 * mapOrigin.
 */
package com.samsung.android.forest.common.remoteapi.resp

import db.L_2

class UnknownRetryErr<T>(org: L_2<T>) : RetriableErr<T>(org) {

    override fun <E> mapErr(): UnknownRetryErr<E> {
        return UnknownRetryErr(mapOrigin())
    }
}
