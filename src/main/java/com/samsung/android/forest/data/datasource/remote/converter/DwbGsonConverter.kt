/*
 * Retrofit converter factory that hands out request and response converters sharing one Gson
 * instance. For each type Retrofit asks about, it looks up Gson's TypeAdapter and wraps it in
 * DwbReqGsonConverter for request bodies or DwbRespGsonConverter for response bodies.
 */
package com.samsung.android.forest.data.datasource.remote.converter

import retrofit2.Retrofit
import retrofit2.Converter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import okhttp3.ResponseBody

class DwbGsonConverter : Converter.Factory() {
    /**
     * One Gson instance backs every converter this factory creates.
     */
    private val gson: Gson = Gson()

    override fun responseBodyConverter(type: Type, annotations: Array<Annotation>, retrofit: Retrofit): Converter<ResponseBody, *> {
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return DwbRespGsonConverter(gson, adapter)
    }

    override fun requestBodyConverter(type: Type, parameterAnnotations: Array<Annotation>, methodAnnotations: Array<Annotation>, retrofit: Retrofit): DwbReqGsonConverter<*> {
        val adapter = gson.getAdapter(TypeToken.get(type)) as TypeAdapter<Any>
        return DwbReqGsonConverter(gson, adapter)
    }
}
