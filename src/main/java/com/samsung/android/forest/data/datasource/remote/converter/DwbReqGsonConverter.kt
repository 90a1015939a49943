/*
 * Turns Retrofit request values into JSON request bodies typed application/json with UTF-8.
 * convert picks a path by runtime type: an UploadUsageDataDto goes through onConvertUsageChunk,
 * which writes the outer object as literal text and serializes each usage chunk separately so that
 * oversized chunks can be dropped. Any other value is written whole by serialize with the adapter
 * the factory supplied. Both paths fill an okio Buffer whose bytes become the body.
 */
package com.samsung.android.forest.data.datasource.remote.converter

import okio.Buffer
import okhttp3.RequestBody.Companion.create
import retrofit2.Converter
import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import app.logging2.CallTrace
import app.logging2.LogHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType
import okhttp3.RequestBody

class DwbReqGsonConverter<T : Any>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {
        private val TAG = Companion::class.java.simpleName
        private val MEDIA_TYPE: MediaType = "application/json; charset=UTF-8".toMediaType()
        private val UTF_8 = Charsets.UTF_8
    }

    override fun convert(value: T): RequestBody {
        val buffer = when (value) {
            is UploadUsageDataDto -> onConvertUsageChunk(value)
            else -> serialize(value, adapter)
        }
        return create(
            MEDIA_TYPE,
            buffer.readByteString()
        )
    }

    private fun onConvertUsageChunk(dto: UploadUsageDataDto): Buffer {
        LogHelper.infoTagged(TAG, " - convert UsageChunks")

        val buffer = Buffer()
        // The output has the shape { "usageSyncTime": <number>, "usages": [chunk,chunk] }, with
        // key order fixed by these literal strings.
        buffer.writeUtf8("{ \"usageSyncTime\": ")
        buffer.write(serialize(dto.usageSyncTime, gson.getAdapter(Long::class.java)).readByteString())
        buffer.writeUtf8(", \"usages\": [")
        when {
            dto.usages.isEmpty() -> {
                // do nothing
            }
            else -> {
                CallTrace().apply { logError(TAG, "serializing usage data...") }.use {
                    val adapter = gson.getAdapter(DownloadUsageDataRes.Companion.UsageChunk::class.java)
                    // The separator starts empty and becomes a comma only after a chunk is
                    // written, so skipped chunks never leave a leading or doubled comma; chunks A
                    // (kept), B (over the limit) and C give [A,C].
                    var separator = ""
                    dto.usages.forEach {
                        val content = serialize(it, adapter)
                        // oversized chunks are skipped
                        if (content.size > 1_000_000L) {
                            LogHelper.errorTagged(TAG, " -- [ERR] ${it.usageTime} buffer-size[${content.size} is over 1000000 bytes")
                        } else {
                            buffer.writeUtf8(separator)
                            buffer.write(content.readByteString())
                            separator = ","
                        }
                    }
                }
            }
        }
        buffer.writeUtf8("] }")
        return buffer
    }

    private fun <E> serialize(value: E, adapter: TypeAdapter<E>): Buffer {
        val buffer = Buffer()
        // Closing the writer through use flushes its buffered characters into the buffer; without
        // it the last bytes could be missing.
        gson.newJsonWriter(buffer.outputStream().writer(UTF_8)).use { adapter.write(it, value) }
        return buffer
    }
}
