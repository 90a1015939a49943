package com.samsung.android.forest.data.datasource.remote.converter

import Hc.Q_2
import Hc.i
import Hc.j_2
import b6.d_2
import app.reflect2.a_2
import java.lang.reflect.Type
import rc.E

class DwbGsonConverter : i() {
    private val gson: d_2 = d_2()

    /**
     * Both directions share one gson instance, so every request and response body uses the same
     * configuration.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Q_2): j_2<E, *> {
        val adapter = gson.c(a_2<Any>(type))
        return DwbRespGsonConverter(gson, adapter)
    }

    /**
     * The adapter is resolved from the declared parameter type, not from each value's runtime
     * class.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Q_2): DwbReqGsonConverter<*> {
        val adapter = gson.c(a_2<Any>(type))
        return DwbReqGsonConverter(gson, adapter)
    }
}
