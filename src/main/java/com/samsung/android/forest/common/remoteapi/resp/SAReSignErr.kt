/*
 * An error response that builds its own origin from fixed values, including 400, instead of taking
 * one from the caller; mapErr therefore just builds a new instance.
 */
package com.samsung.android.forest.common.remoteapi.resp

import Ra.I_2
import Ra.s_2

import db.L_2

class SAReSignErr<T> : DwbResponse<T>(
    L_2.a<T>(
        400,
        I_2.f(s_2.b("application/json"), "")
    )
) {
    override fun <E> mapErr(): SAReSignErr<E> {
        return SAReSignErr()
    }
}
