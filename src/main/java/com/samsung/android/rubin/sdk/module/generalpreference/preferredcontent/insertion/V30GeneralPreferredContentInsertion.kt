/*
 * Collects preferred-content logs in a bounded queue and sends them in batches to a content
 * provider through a ContentResolver call. addLog adds a log and restarts a coroutine that waits
 * ten one-second ticks before draining the queue through submitLog. A newer addLog cancels that
 * wait, so a burst of additions ends in one submission. All coroutines run on Dispatchers.IO under
 * the single pendingJobs parent, which is what cancelChildren acts on.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.insertion

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable

import com.samsung.android.rubin.contracts.persona.GeneralPreferredContentContract
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.d
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model.GeneralPreferredContentLog

import java.util.ArrayList
import java.util.concurrent.CancellationException
import java.util.concurrent.LinkedBlockingDeque

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@RequireVelmelin("3.0")
class V30GeneralPreferredContentInsertion(private val model: String) : GeneralPreferredContentInsertion, CoroutineScope {

    // Resolved lazily from the service locator; a missing registration surfaces as NotRegisteredException
    private val ctx: () -> Context by lazy<() -> Context>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            // The lazy value is itself a function, so the locator lookup runs again on every call
            // instead of being cached; a null entry fails the cast and is rethrown as well.
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Same per-call lookup as the Context provider, here for the logger.
     */
    private val logger: () -> VelmelinLogger by lazy<() -> VelmelinLogger>(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    private fun requestSubmit() {
        // Cancelling the previous wait restarts the countdown, so logs added at 0s and 4s are
        // submitted at about 14s.
        pendingJobs.cancelChildren()
        launch {
            try {
                var count = 1
                repeat(WAIT_TIME_LOG_APPEND_COUNT) {
                    logger.d("GeneralPreferredContent Insertion: ${count++}")
                    delay(WAIT_TIME_LOG_APPEND_MS)
                }
                logger.d("Start submit")
                submitLog()
            } catch (ex: CancellationException) {
                logger.d("Submit cancelled")
            } catch (ex: Exception) {
                logger.d("Submit failed: ${ex.message}")
            }
        }
    }

    override fun addLog(log: GeneralPreferredContentLog): ApiResult<Unit, GeneralPreferenceResultCode> {
        // Any exception retries the whole step, up to three attempts, before the error result is
        // returned.
        repeat(3) {
            try {
                // A full queue is flushed synchronously on the caller's thread after the timer is
                // cancelled, because add on a full LinkedBlockingDeque throws
                // IllegalStateException.
                if (logQueue.remainingCapacity() == 0) {
                    pendingJobs.cancelChildren()
                    submitLog()
                }
                logQueue.add(log)
                logger.d("Add new log, queue size: ${logQueue.size}")

                requestSubmit()
                return ApiResult.SUCCESS(Unit, GeneralPreferenceResultCode)
            } catch (ex: Exception) {
                // try again
            }
        }
        return ApiResult.ERROR(GeneralPreferenceResultCode.RESULT_NOT_DEFINED_ERROR)
    }

    override fun getUris(): List<Uri> = uris

    /**
     * Parent of every launched submission, which lets requestSubmit and addLog cancel pending
     * waits without touching the scope itself.
     */
    private val pendingJobs: Job = Job()

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.IO + pendingJobs

    // Walks 0..size inclusive, so a size that is a multiple of step ends with an empty chunk
    internal fun <T> List<T>.splitList(step: Int): ArrayList<List<T>> {
        val list = ArrayList<List<T>>()
        // With size 4 and step 2, the starts are 0, 2 and 4, giving [0,2), [2,4) and [4,4).
        for (start in 0..this.size step step) {
            val end: Int = start + step
            list.add(this.subList(start, if (end < this.size) end else this.size))
        }
        return list
    }

    override fun submitLog(): ApiResult<Unit, GeneralPreferenceResultCode> {
        // drainTo moves everything queued at this moment into a new list, so the queue is emptied
        // before the provider call runs.
        val logList = ArrayList<GeneralPreferredContentLog>().apply { logQueue.drainTo(this) }
        return submitLogBulk(logList)
    }

    override fun submitLogBulk(logs: List<GeneralPreferredContentLog>): ApiResult<Unit, GeneralPreferenceResultCode> {
        val bundle = Bundle().apply {
            putString("extra_model", model)
            // Each log is converted with toOriginalModel and sent as a parcelable list together
            // with the model string.
            putParcelableArrayList("extra_labels", ArrayList<Parcelable>(logs.map { it.toOriginalModel() }))
        }
        val resultBundle = ctx.getContentResolver().call(
            GeneralPreferredContentContract.AUTHORITY_URI,
            "insert",
            null,
            bundle
        )
        // A null reply from the provider is treated as result code 9 before mapping.
        val resultCode = resultBundle?.getInt("extra_result") ?: 9
        return GeneralPreferenceResultCode.toApiResult(resultCode)
    }

    companion object {
        const val QUEUE_CAPACITY = 500

        /**
         * Together these give a debounce window of ten seconds.
         */
        const val WAIT_TIME_LOG_APPEND_COUNT = 10
        const val WAIT_TIME_LOG_APPEND_MS = 1000L
    }

    private val logQueue = LinkedBlockingDeque<GeneralPreferredContentLog>(QUEUE_CAPACITY)

    private val uris: List<Uri> = listOf(GeneralPreferredContentContract.AUTHORITY_URI)
}
