/*
 * This provider receives collection requests from the Velmelin app through call and hands the work
 * to a subclass. The call method checks the caller, then processMethod reads a token and time
 * bounds from extras and starts a thread that runs onCollectionRequested with a listener. When the
 * subclass calls onComplete, the data is wrapped in a MultiCollectionLog and passed to
 * sendBatchCollectionLog. That method picks a BatchCollection implementation that matches the
 * installed Velmelin version and submits the data to it. The table operations are stubs, so call
 * is the only entry point that does any work.
 */
package com.samsung.android.rubin.sdk.module.generalcollection

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Bundle

import sdkutil.AppInfoUtils

import com.samsung.android.rubin.contracts.VelmelinSupportContract
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.velmelinVersion
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import com.samsung.android.rubin.sdk.common.servicelocator.i
import com.samsung.android.rubin.sdk.module.generalcollection.batch.BatchCollection
import com.samsung.android.rubin.sdk.module.generalcollection.batch.batchCollectionModules
import com.samsung.android.rubin.sdk.module.generalcollection.model.MultiCollectionLog
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

/**
 * A subclass only has to implement onCollectionRequested; the access check, request parsing,
 * threading and module selection all happen here.
 */
abstract class VelmelinCollectionProvider : ContentProvider() {

    override fun onCreate(): Boolean {
        return false
    }

    /**
     * None of the table operations return data: query, getType and insert give null, and delete
     * and update give -1.
     */
    override fun query(
        uri: Uri,
        projection: Array<out String>?,
        selection: String?,
        selectionArgs: Array<out String>?,
        sortOrder: String?
    ): Cursor? {
        return null
    }

    override fun getType(uri: Uri): String? {
        return null
    }

    override fun insert(uri: Uri, values: ContentValues?): Uri? {
        return null
    }

    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int {
        return -1
    }

    override fun update(
        uri: Uri,
        values: ContentValues?,
        selection: String?,
        selectionArgs: Array<out String>?
    ): Int {
        return -1
    }

    /**
     * A new Bundle is built for every call. The code it carries only says whether the request was
     * dispatched, because the collection itself finishes later on another thread.
     */
    override fun call(method: String, arg: String?, extras: Bundle?): Bundle? {
        // Only the Velmelin app package, and only when it is platform-signed, gets past this
        // check; any other caller gets 100. Missing extras give 9. The code is always returned
        // under "result".
        val ret = if (callingPackage == "com.samsung.android.rubin.app"
            && VelmelinSupportContract.API.isPlatformSignedPackage(context, callingPackage)
        ) {
            if (extras == null) {
                9
            } else {
                processMethod(method = method, extras = extras)
            }
        } else {
            100
        }

        return Bundle().apply {
            putInt("result", ret)
        }
    }

    /**
     * Only "batch_collect" is recognised; any other method name yields 101. The method returns 1
     * as soon as the thread has started, before onCollectionRequested has run.
     */
    private fun processMethod(method: String, extras: Bundle): Int {
        return when (method) {
            "batch_collect" -> {
                // Missing keys fall back to an empty token, a start of 0 and an end of
                // Long.MAX_VALUE, so a request without bounds covers the whole long range.
                val token = extras.getString("token", "")
                val startTime = extras.getLong("start_time", 0)
                val endTime = extras.getLong("end_time", Long.MAX_VALUE)

                // Each request gets its own new thread, so call never blocks on the subclass, and
                // concurrent requests run independently.
                Thread {
                    onCollectionRequested(startTime = startTime,
                        endTime = endTime,
                        listener = object : VelmelinCollectionListener {
                            // Each onComplete invocation sends one separate batch, using the token
                            // and bounds captured from this request.
                            override fun onComplete(
                                collectionId: String,
                                data: List<Map<String, String>>
                            ) {
                                try {
                                    sendBatchCollectionLog(
                                        token = token,
                                        startTime = startTime,
                                        endTime = endTime,
                                        log = MultiCollectionLog(collectionId = collectionId,
                                            data = data)
                                    )
                                } catch (e: Exception) {
                                    // Exceptions are printed and dropped, and the ApiResult
                                    // returned by sendBatchCollectionLog is ignored, so ERROR
                                    // results never reach the caller of call.
                                    e.printStackTrace()
                                }
                            }
                        })
                }.start()

                1
            }
            else -> 101
        }
    }

    /**
     * Called on the worker thread started in processMethod. Bounds may be the defaults 0 and
     * Long.MAX_VALUE. Data reaches Velmelin only when listener.onComplete is invoked.
     */
    abstract fun onCollectionRequested(
        startTime: Long,
        endTime: Long,
        listener: VelmelinCollectionListener
    )

    /**
     * Picks the module with the highest velmelinVersion that does not exceed the installed version
     * and builds it with its first public constructor, passing no arguments. For example, with
     * modules at 1.0, 2.0 and 3.0 and an installed 2.5, the 2.0 module is chosen.
     */
    internal fun sendBatchCollectionLog(
        token: String,
        startTime: Long,
        endTime: Long,
        log: MultiCollectionLog
    ): ApiResult<Unit, CollectionResultCode> {
        val modules = batchCollectionModules
        // A missing entry makes the cast fail. That failure, like any other lookup error, is
        // rethrown as NotRegisteredException outside the try below, so it escapes this method.
        val context = try {
            VelmelinSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) {
            throw NotRegisteredException(e.message ?: "")
        }
        val installedVersion = AppVersion(AppInfoUtils.getVelmelinVersionName(context))
        // Newest module whose required version the installed Velmelin supports
        val collection = modules
            .map { VelmelinModule(it, it.velmelinVersion ?: UNKNOWN_VERSION) }
            .filter { it.version <= installedVersion }
            .maxByOrNull { it.version }
            ?.clazz
            ?.constructors
            ?.firstOrNull()
            ?.newInstance() as? BatchCollection

        return try {
            // The stack lookup is for logging only. The greedy regex skips an "Api." followed by k
            // or t. For a frame "x.RunestoneFooApi.send(RunestoneFooApi.kt:12)" it captures
            // "send(RunestoneFooApi.kt:12)". If no frame matches, nothing is logged.
            if (collection != null) {
                // Log the Velmelin API method found on the current call stack
                Thread.currentThread().stackTrace
                    .map { it.toString() }
                    .firstOrNull { stack -> Regex("\\.Runestone.+Api\\.").containsMatchIn(stack) }
                    ?.let { stack ->
                        val calledApi = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                        GeneralPreferenceResultCode.logger.i(
                            "[1.3.31]Called module : ${collection::class.simpleName} -> $calledApi"
                        )
                    }
            }
            // No compatible module maps to resultNotSupportedVelmelinVersion.
            collection?.submitLogBulk(
                token = token,
                startTime = startTime,
                endTime = endTime,
                logs = log
            ) ?: ApiResult.ERROR(CollectionResultCode.resultNotSupportedVelmelinVersion)
        } catch (s: SecurityException) {
            // A SecurityException from the Velmelin side is reported as a package that is not
            // allowed.
            ApiResult.ERROR(CollectionResultCode.resultNotAllowedPackage)
        } catch (e: ApiResultNotAvailableException) {
            GeneralPreferenceResultCode.logger.e("Api result not available, ${e.message}")
            ApiResult.ERROR(CollectionResultCode.resultNotDefinedError)
        } catch (e: Exception) {
            // A missing API result and any other exception both end as resultNotDefinedError; only
            // a SecurityException is given a code of its own.
            GeneralPreferenceResultCode.logger.e("Error occurred while using api")
            GeneralPreferenceResultCode.logger.e(e.stackTraceToString())
            ApiResult.ERROR(CollectionResultCode.resultNotDefinedError)
        }
    }
}
