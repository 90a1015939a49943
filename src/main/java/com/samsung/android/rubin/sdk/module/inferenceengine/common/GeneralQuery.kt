/*
 * Reads rows from content provider URIs and turns each row into an object of the requested type
 * through cursorToPojoWithContractInfo, wrapping the outcome in ApiResult with a CommonCode.
 * Context and logger are resolved from the VelmelinSdkSL service locator. Every read method
 * follows the same order: query, then walk the cursor inside use, so the cursor is closed even on
 * the early failure return. Exceptions raised while reading rows become DATABASE_EXCEPTION and a
 * null cursor becomes DATABASE_EMPTY. SelectionBuilder produces the selection string and argument
 * array that the selection-based reads take.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.common

import android.content.Context
import android.net.Uri
import android.provider.BaseColumns

import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.contentResolver

object GeneralQuery {

    /**
     * Public rather than private because the public inline reified methods below read these
     * properties at their call sites.
     */
    val ctx by VelmelinSdkSL.inject<Context>()
    val logger by VelmelinSdkSL.inject<VelmelinLogger>()

    /**
     * Joins clauses with AND: the first call writes "a = ?", and a second call turns it into "a =
     * ? AND b = ?".
     */
    private fun appendSelection(builder: StringBuilder, str: String) {
        if (builder.isNotEmpty()) {
            builder.append(" AND $str")
            return
        }
        builder.append(str)
    }

    /**
     * Returns the first row in sortColumn order; with the defaults the sort clause is "_id DESC
     * LIMIT 1", which asks the provider for only the row with the highest _id.
     */
    inline fun <reified T> readLastRecord(
            uri: Uri,
            sortColumn: String = BaseColumns._ID,
            order: String = "DESC"
    ): ApiResult<T, CommonCode> {

        val sortOrder = "$sortColumn $order LIMIT 1"
        val cursor = ctx.contentResolver.query(uri, null, null, null, sortOrder)
        val velmelinLogger = logger()
        // Stays null when the cursor has no rows, so an empty table still yields a success result
        // carrying null.
        var returnObject: T? = null

        if (cursor != null) {
            // use closes the cursor on every exit, including the return from inside the catch
            // block.
            cursor.use {
                try {
                    if (cursor.moveToFirst()) {
                        returnObject =
                                cursorToPojoWithContractInfo(cursor)
                    }
                } catch (e: Exception) {
                    velmelinLogger.w(tag = TAG, msg = e.toString())
                    // Any mapping failure discards the partial result and reports
                    // DATABASE_EXCEPTION after logging the exception text.
                    return ApiResult.fail(
                            code =
                            CommonCode
                                    .DATABASE_EXCEPTION
                    )
                }
            }
        } else {
            velmelinLogger.w(tag = TAG, msg = "Cursor is null")
            // A null cursor is reported as DATABASE_EMPTY, which callers can tell apart from a
            // successful query that simply had no rows.
            return ApiResult.fail(code = CommonCode.DATABASE_EMPTY)
        }
        return ApiResult.success(resultObject = returnObject)
    }

    /**
     * Passes no selection or sort order, so the result is whichever row the provider returns
     * first.
     */
    inline fun <reified T> readSingleRecord(uri: Uri): ApiResult<T, CommonCode> {

        val cursor = ctx.contentResolver.query(uri, null, null, null, null)
        val velmelinLogger = logger()
        var returnObject: T? = null

        if (cursor != null) {
            cursor.use {
                try {
                    if (cursor.moveToFirst()) {
                        returnObject =
                                cursorToPojoWithContractInfo(cursor)
                    }
                } catch (e: Exception) {
                    velmelinLogger.w(tag = TAG, msg = e.toString())
                    return ApiResult.fail(
                            code =
                            CommonCode
                                    .DATABASE_EXCEPTION
                    )
                }
            }
        } else {
            velmelinLogger.w(tag = TAG, msg = "Cursor is null")
            return ApiResult.fail(code = CommonCode.DATABASE_EMPTY)
        }
        return ApiResult.success(resultObject = returnObject)
    }

    /**
     * Unlike readLastRecord, no LIMIT is appended: every matching row is queried, but only the
     * first in sortColumn order is mapped; with the default DESC that is the match with the
     * highest _id.
     */
    inline fun <reified T> readSingleRecordBySelection(
            uri: Uri,
            selection: String,
            selectionArgs: Array<String>,
            sortColumn: String = BaseColumns._ID,
            order: String = "DESC"
    ): ApiResult<T, CommonCode> {

        val sortOrder = "$sortColumn $order"
        val cursor = ctx.contentResolver.query(uri, null, selection, selectionArgs, sortOrder)
        val velmelinLogger = logger()
        var returnObject: T? = null

        if (cursor != null) {
            cursor.use {
                try {
                    if (cursor.moveToFirst()) {
                        returnObject =
                                cursorToPojoWithContractInfo(cursor)
                    }
                } catch (e: Exception) {
                    velmelinLogger.w(tag = TAG, msg = e.toString())
                    return ApiResult.fail(
                            code =
                            CommonCode
                                    .DATABASE_EXCEPTION
                    )
                }
            }
        } else {
            velmelinLogger.w(tag = TAG, msg = "Cursor is null")
            return ApiResult.fail(code = CommonCode.DATABASE_EMPTY)
        }
        return ApiResult.success(resultObject = returnObject)
    }

    /**
     * Maps every row in provider order; an empty cursor gives success with an empty list rather
     * than a failure.
     */
    inline fun <reified T> readRecords(uri: Uri): ApiResult<List<T>, CommonCode> {

        val cursor = ctx.contentResolver.query(uri, null, null, null, null)
        val velmelinLogger = logger()
        val returnObjectList: ArrayList<T> = arrayListOf()

        if (cursor != null) {
            cursor.use {
                try {
                    if (cursor.moveToFirst()) {
                        // The do-while maps the row that moveToFirst selected before advancing, so
                        // a single-row cursor still yields one element.
                        do {
                            returnObjectList.add(
                                    cursorToPojoWithContractInfo(cursor)
                            )
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    // A failure on any row drops the rows already collected, so callers never
                    // receive a partial list.
                    velmelinLogger.w(tag = TAG, msg = e.toString())
                    return ApiResult.fail(
                            code =
                            CommonCode
                                    .DATABASE_EXCEPTION
                    )
                }
            }
        } else {
            velmelinLogger.w(tag = TAG, msg = "Cursor is null")
            return ApiResult.fail(code = CommonCode.DATABASE_EMPTY)
        }
        return ApiResult.success(resultObject = returnObjectList)
    }

    /**
     * The default order here is ASC, the opposite of the single-record reads, so with _id sorting
     * the lowest ids come first.
     */
    inline fun <reified T> readRecordsBySelection(
            uri: Uri,
            selection: String,
            selectionArgs: Array<String>,
            sortColumn: String = BaseColumns._ID,
            order: String = "ASC"
    ): ApiResult<List<T>, CommonCode> {

        val sortOrder = "$sortColumn $order"
        val cursor = ctx.contentResolver.query(uri, null, selection, selectionArgs, sortOrder)
        val velmelinLogger = logger()
        val returnObjectList: ArrayList<T> = arrayListOf()

        if (cursor != null) {
            cursor.use {
                try {
                    if (cursor.moveToFirst()) {
                        do {
                            returnObjectList.add(
                                    cursorToPojoWithContractInfo(cursor)
                            )
                        } while (cursor.moveToNext())
                    }
                } catch (e: Exception) {
                    velmelinLogger.w(tag = TAG, msg = e.toString())
                    return ApiResult.fail(
                            code =
                            CommonCode
                                    .DATABASE_EXCEPTION
                    )
                }
            }
        } else {
            velmelinLogger.w(tag = TAG, msg = "Cursor is null")
            return ApiResult.fail(code = CommonCode.DATABASE_EMPTY)
        }
        return ApiResult.success(resultObject = returnObjectList)
    }

    /**
     * For example, pairs ("5","a"), (null,"b") and ("x","c") give the selection "a = ? AND c = ?"
     * and the args ["5","x"].
     */
    class SelectionBuilder(selectionPair: List<Pair<String?, String>>) {

        val selection: String
        private val selectionArgsArrayList: ArrayList<String> = arrayListOf()
        /**
         * True only when no pair had a non-null value, meaning the query would be unfiltered.
         */
        val isEmpty: Boolean get() = selectionArgsArrayList.isEmpty() && selection.isEmpty()

        /**
         * Builds a new array on each read, so changes a caller makes to it do not touch the
         * builder.
         */
        val selectionArgs: Array<String>
            get() = selectionArgsArrayList.toTypedArray()

        init {
            val builder = StringBuilder()
            // Each pair holds the argument value first and the column name second
            for (pair in selectionPair) {
                val value = pair.first
                val column = pair.second
                // A null value leaves its column out entirely instead of producing an "IS NULL"
                // test.
                if (value != null) {
                    appendSelection(
                            builder = builder,
                            str = "$column = ?"
                    )
                    selectionArgsArrayList.add(value.toString())
                }
            }
            // Ends as an empty string when every value was null, which callers can detect through
            // isEmpty.
            selection = builder.toString()
        }
    }
}
