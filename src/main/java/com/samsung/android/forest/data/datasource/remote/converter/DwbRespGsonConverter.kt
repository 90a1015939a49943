package com.samsung.android.forest.data.datasource.remote.converter

import retrofit2.Converter as j_2
import com.google.gson.Gson as d_2
import com.google.gson.JsonIOException as g_2
import com.google.gson.TypeAdapter as k_2
import com.google.gson.stream.JsonReader as a_2
import com.google.gson.stream.JsonToken
import okhttp3.ResponseBody as E

class DwbRespGsonConverter<T>(
    private val gson: d_2,
    private val adapter: k_2<T>
) : j_2<E, T> {

    /**
     * The body is closed after parsing, even when parsing throws.
     */
    override fun convert(value: E): T? {
        return value.use { responseBody ->
            val reader = responseBody.charStream()
            val jsonReader = a_2(reader)
            jsonReader.isLenient = false
            val result = adapter.read(jsonReader)
            // the whole document must have been read
            if (jsonReader.peek() != JsonToken.END_DOCUMENT) {
                // Trailing content after the first JSON value fails the whole conversion.
                throw g_2("JSON document was not fully consumed.")
            }
            result
        }
    }
}
