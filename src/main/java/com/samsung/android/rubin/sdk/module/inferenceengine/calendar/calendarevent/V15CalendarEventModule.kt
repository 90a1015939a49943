/*
 * Implements the calendar module for Velmelin 1.5. The category and AM/PM lookups pass straight to
 * CalendarEventContract.API, using a Context taken from the service locator. Event listing queries
 * the CalendarEvents content provider and builds one CalendarEvent per cursor row by reflection:
 * every field annotated with ContractKey is filled from the column it names, optionally through a
 * ContractMapper. The two listing overloads differ only in their query. A parse failure on a
 * mandatory field, or any other exception while mapping a row, turns the whole call into an error
 * result.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.calendar.calendarevent

import android.content.Context
import android.net.Uri

import com.samsung.android.rubin.contracts.persona.CalendarEventContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.AmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategory
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarCategoryMapper
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.CalendarEvent
import com.samsung.android.rubin.sdk.module.inferenceengine.calendar.model.toSdkAmPm
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.io.IOException

@RequireVelmelin(version = "1.5")
class V15CalendarEventModule: CalendarEventModule {
    /**
     * The single content URI that both listing methods query.
     */
    override val uris: List<Uri> = listOf(CalendarEventContract.CalendarEvents.CONTENT_URI)

    /**
     * The lazy holds a lambda, so only the lambda is created once; the service-locator lookup runs
     * again on every ctx() call, which means a Context registered later is still found.
     */
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any failure of the lookup or of the cast is rethrown as NotRegisteredException,
                // with an empty message when the original has none.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    override fun getCategory(title: String): ApiResult<CalendarCategory, CommonCode> {
        // A fresh CalendarCategoryMapper is built on each call to translate the contract's raw
        // category into the SDK type.
        val mapper = CalendarCategoryMapper()
        val raw = CalendarEventContract.API.getCategory(ctx(), title)
        // Always reports success; any exception from the contract call propagates to the caller
        // rather than becoming an error result.
        return ApiResult.SUCCESS(mapper.map(raw), CommonCode)
    }

    override fun getAmPm(title: String, hour: Int): ApiResult<AmPm, CommonCode> {
        val raw = CalendarEventContract.API.getAmPm(ctx(), title, hour)
        // The raw value is converted with toSdkAmPm; as in getCategory, there is no error path
        // here.
        return ApiResult.SUCCESS(raw.toSdkAmPm(), CommonCode)
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getCalendarEvents(): ApiResult<List<CalendarEvent>, CommonCode> {
        val query = GeneralQuery
        val uri = CalendarEventContract.CalendarEvents.CONTENT_URI
        // No projection, selection or sort order is given, so every column of every row comes back
        // in the provider's default order.
        val cursor = query.ctx().contentResolver.query(uri, null, null, null, null)
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<CalendarEvent>()
        val fields = CalendarEvent::class.java.declaredFields
        // getConstructor requires a public no-argument constructor; without one,
        // NoSuchMethodException escapes to the caller, as declared in @Throws.
        val constructor = CalendarEvent::class.java.getConstructor()
        // A null cursor skips mapping and yields an empty success list. Because use is inline, the
        // returns inside it leave the whole method and the cursor is still closed.
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                // The row the cursor is on when isAvailable returns true is mapped before
                // moveToNext is first called.
                do {
                    try {
                        // Fill each @ContractKey field of a new event from the current row
                        val event = constructor.newInstance()
                        for (field in fields) {
                            // Accessibility is forced so that field.set also works on private
                            // fields.
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            // When the field carries ContractMapper, that mapper class is
                            // instantiated through its public no-argument constructor, anew for
                            // each field of each row, and handed to get for value conversion.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance() as ContractMapperInterface?
                            if (key != null) {
                                try {
                                    val column = key.key
                                    if (column != null) {
                                        val value = it.get(column, field.type, mapper)
                                        // A null read leaves the field at whatever value the
                                        // constructor gave it.
                                        if (value != null) {
                                            field.set(event, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A failing optional field is skipped; a failing mandatory one
                                    // aborts the whole call and discards the events already
                                    // collected.
                                    if (key.isMandatory) {
                                        return ApiResult.ERROR(code.getResultNotDefinedError())
                                    }
                                }
                            }
                        }
                        list.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.getResultNotDefinedError())
                    }
                } while (it.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getCalendarEvents(startTime: Long, endTime: Long): ApiResult<List<CalendarEvent>, CommonCode> {
        // The bounds are passed as decimal strings; for example, 1000 and 2000 become "1000" and
        // "2000".
        val selectionArgs = arrayOf("$startTime", "$endTime")
        val query = GeneralQuery
        val uri = CalendarEventContract.CalendarEvents.CONTENT_URI
        val cursor = query.ctx().contentResolver
            .query(uri, null, "starttime >= ? AND endtime <= ?", selectionArgs, "_id ASC")
        val logger = query.logger()
        val code = CommonCode
        val list = ArrayList<CalendarEvent>()
        val fields = CalendarEvent::class.java.declaredFields
        val constructor = CalendarEvent::class.java.getConstructor()
        cursor?.use {
            if (it.isAvailable()) {
                logger.d("Cursor count: ${it.count}")
                do {
                    try {
                        // Fill each @ContractKey field of a new event from the current row
                        val event = constructor.newInstance()
                        // From here on, row mapping matches the no-argument overload: a null
                        // cursor gives an empty list, and a failure on a mandatory field or any
                        // unexpected exception gives an error result.
                        for (field in fields) {
                            field.isAccessible = true
                            val key = field.getAnnotation(ContractKey::class.java)
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance() as ContractMapperInterface?
                            if (key != null) {
                                try {
                                    val column = key.key
                                    if (column != null) {
                                        val value = it.get(column, field.type, mapper)
                                        if (value != null) {
                                            field.set(event, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    if (key.isMandatory) {
                                        return ApiResult.ERROR(code.getResultNotDefinedError())
                                    }
                                }
                            }
                        }
                        list.add(event)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.getResultNotDefinedError())
                    }
                } while (it.moveToNext())
            }
        }
        // Reports success even when no row matched, returning an empty list.
        return ApiResult.SUCCESS(list, code)
    }
}
