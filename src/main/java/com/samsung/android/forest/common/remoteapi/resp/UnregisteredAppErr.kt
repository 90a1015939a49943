/*
 * Wraps a server origin; mapErr keeps the class and retypes the origin through mapOrigin.
 */
package com.samsung.android.forest.common.remoteapi.resp

import db.L_2

class UnregisteredAppErr<T>(org: L_2<T>) : DwbResponse<T>(org) {

    override fun <E> mapErr(): UnregisteredAppErr<E> {
        return UnregisteredAppErr(mapOrigin())
    }
}
