package com.samsung.android.forest.data.datasource.remote.converter

import Fc.f_2
import Fc.g_2
import Hc.K_2
import Hc.j_2
import b6.d_2
import b6.k_2
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import app.reflect2.a_2
import app.logging2.CallTrace
import app.logging2.LogHelper
import app.widget3.c_2
import rc.q_2
import rc.z_2

class DwbReqGsonConverter<T : Any>(
    private val gson: d_2,
    private val adapter: k_2<T>
) : j_2<T, z_2> {

    companion object {
        private val TAG = Companion::class.java.simpleName
        private val MEDIA_TYPE: q_2 = c_2.v("application/json; charset=UTF-8")
        private val UTF_8 = Charsets.UTF_8
    }

    /**
     * UploadUsageDataDto is written by hand so oversized chunks can be dropped; every other value
     * uses the adapter for its declared type.
     */
    override fun convert(value: T): z_2 {
        val buffer = when (value) {
            is UploadUsageDataDto -> onConvertUsageChunk(value)
            else -> serialize(value, adapter)
        }
        return K_2(
            MEDIA_TYPE,
            buffer.m(buffer.m)
        )
    }

    private fun onConvertUsageChunk(dto: UploadUsageDataDto): g_2 {
        LogHelper.infoTagged(TAG, " - convert UsageChunks")

        val buffer = g_2()
        // Output is always a single object: { "usageSyncTime": <n>, "usages": [ ... ] }. With an
        // empty list it becomes "usages": [].
        buffer.z0("{ \"usageSyncTime\": ")
        buffer.r0(serialize(dto.usageSyncTime, gson.c(a_2<Long>(dto.usageSyncTime::class.java))).let { it.m(it.m) })
        buffer.z0(", \"usages\": [")
        when {
            dto.usages.isEmpty() -> {
                // do nothing
            }
            else -> {
                CallTrace().apply { logError(TAG, "serializing usage data...") }.use {
                    // One adapter, looked up from the first element's runtime class, is reused for
                    // every chunk in the list.
                    val adapter = gson.c(a_2<DownloadUsageDataRes.Companion.UsageChunk>(dto.usages.get(0)::class.java))
                    // The separator stays empty until a chunk is actually written, so skipped
                    // chunks never leave a leading or doubled comma.
                    var separator = ""
                    dto.usages.forEach {
                        buffer.z0(separator)
                        val content = serialize(it, adapter)
                        // oversized chunks are skipped
                        if (content.m > 1_000_000L) {
                            LogHelper.errorTagged(TAG, " -- [ERR] ${it.usageTime} buffer-size[${content.m} is over 1000000 bytes")
                        } else {
                            buffer.r0(content.m(content.m))
                            separator = ","
                        }
                    }
                }
            }
        }
        buffer.z0("] }")
        return buffer
    }

    /**
     * Each value is serialized as UTF-8 into its own fresh buffer, which lets callers measure it
     * before copying.
     */
    private fun <E> serialize(value: E, adapter: k_2<E>): g_2 {
        val buffer = g_2()
        gson.d(f_2(buffer).writer(UTF_8)).use { adapter.b(it, value) }
        return buffer
    }
}
