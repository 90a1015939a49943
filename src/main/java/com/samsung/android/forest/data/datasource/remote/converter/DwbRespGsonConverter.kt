/*
 * Retrofit response converter that parses a body into T with a Gson adapter in strict mode. It
 * accepts the body only if nothing follows the parsed value. The body is closed whether reading
 * succeeds or throws.
 */
package com.samsung.android.forest.data.datasource.remote.converter

import retrofit2.Converter
import com.google.gson.Gson
import com.google.gson.JsonIOException
import com.google.gson.TypeAdapter
import com.google.gson.stream.JsonReader
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody

class DwbRespGsonConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<ResponseBody, T> {

    override fun convert(value: ResponseBody): T? {
        return value.use { responseBody ->
            val reader = responseBody.charStream()
            val jsonReader = JsonReader(reader)
            jsonReader.isLenient = false
            val result = adapter.read(jsonReader)
            // the whole document must have been read
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                throw JsonIOException("JSON document was not fully consumed.")
            }
            result
        }
    }
}
