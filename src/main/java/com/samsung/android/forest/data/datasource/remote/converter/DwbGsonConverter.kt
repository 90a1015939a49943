package com.samsung.android.forest.data.datasource.remote.converter

import retrofit2.Retrofit as Q_2
import retrofit2.Converter.Factory as i
import retrofit2.Converter as j_2
import com.google.gson.Gson as d_2
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody as E

class DwbGsonConverter : i() {
    private val gson: d_2 = d_2()

    /**
     * Both directions share one gson instance, so every request and response body uses the same
     * configuration.
     */
    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Q_2): j_2<E, *> {
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return DwbRespGsonConverter(gson, adapter)
    }

    /**
     * The adapter is resolved from the declared parameter type, not from each value's runtime
     * class.
     */
    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Q_2): DwbReqGsonConverter<*> {
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return DwbReqGsonConverter(gson, adapter)
    }
}
