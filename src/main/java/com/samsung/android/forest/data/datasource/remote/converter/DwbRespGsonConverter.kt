package com.samsung.android.forest.data.datasource.remote.converter

import Hc.j_2
import b6.d_2
import b6.g_2
import b6.k_2
import h6.a_2
import rc.C_2
import rc.E

class DwbRespGsonConverter<T>(
    private val gson: d_2,
    private val adapter: k_2<T>
) : j_2<E, T> {

    /**
     * The body is closed after parsing, even when parsing throws.
     */
    override fun convert(value: E): T? {
        return value.use { responseBody ->
            val reader = responseBody.l ?: C_2(
                responseBody.k(),
                responseBody.i()?.a(Charsets.UTF_8) ?: Charsets.UTF_8
            ).also { responseBody.l = it }
            val jsonReader = a_2(reader)
            jsonReader.m = false
            val result = adapter.a(jsonReader)
            // the whole document must have been read
            if (jsonReader.t0() != 10) {
                // Trailing content after the first JSON value fails the whole conversion.
                throw g_2("JSON document was not fully consumed.")
            }
            result
        }
    }
}
