/*
 * Reads the place-pattern country-mapping content provider and turns its rows into
 * CountryMappingInfo objects by reflection. The two single lookups filter by place category or
 * place id, sort by _id descending and pass the cursor to firstMapping, which reduces the list to
 * its first element or null. getAllCountryMappingInfo returns every row with no filter. All three
 * rely on collectMappings, which fills each annotated field from the cursor and closes it.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.place.pattern

import android.database.Cursor
import android.net.Uri
import com.samsung.android.rubin.contracts.persona.PlacePatternContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.CountryMappingInfo
import com.samsung.android.rubin.sdk.module.inferenceengine.place.model.PlaceCategory
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

@RequireVelmelin(version = "3.0")
internal class V30PlacePatternModule : V22PlacePatternModule() {
    /**
     * The country-mapping URI is appended after the URIs inherited from V22PlacePatternModule.
     */
    override val uris: List<Uri> = super.uris + listOf(PlacePatternContract.CountryMapping.CONTENT_URI)

    override fun getCountryMappingInfo(placeCategory: PlaceCategory): ApiResult<CountryMappingInfo?, CommonCode> {
        val selectionArgs = arrayOf(placeCategory.toString())
        // With the "_id DESC" order below, matching rows with _id 9, 5 and 2 come back as 9, 5, 2,
        // so firstMapping returns the row with _id 9.
        val selection = "place_category = ?"
        val cursor = GeneralQuery.contentResolver.query(
            PlacePatternContract.CountryMapping.CONTENT_URI,
            null,
            selection,
            selectionArgs,
            "_id DESC"
        )
        return firstMapping(cursor, CommonCode)
    }


    override fun getCountryMappingInfo(placeId: Long): ApiResult<CountryMappingInfo?, CommonCode> {
        val selectionArgs = arrayOf(placeId.toString())
        val selection = "place_id = ?"
        return firstMapping(GeneralQuery.contentResolver.query(
            PlacePatternContract.CountryMapping.CONTENT_URI, null, selection, selectionArgs, "_id DESC"), CommonCode)
    }

    /**
     * No selection and no sort order, so the list follows whatever order the provider returns.
     */
    override fun getAllCountryMappingInfo(): ApiResult<List<CountryMappingInfo>, CommonCode> {
        return GeneralQuery.contentResolver.query(
            PlacePatternContract.CountryMapping.CONTENT_URI, null, null, null, null).collectMappings()
    }


    /**
     * An empty list gives SUCCESS with null data. The code argument becomes the success code,
     * while an error keeps the code that collectMappings produced.
     */
    private fun firstMapping(cursor: Cursor?, code: VelmelinApiResultCode): ApiResult<CountryMappingInfo?, CommonCode> {
        return cursor.collectMappings().let {
            if (it is ApiResult.SUCCESS) {
                if (it.toSuccess().data.isEmpty()) ApiResult.SUCCESS(null, code) else ApiResult.SUCCESS(it.toSuccess().data.first(), code)
            } else {
                ApiResult.ERROR(it.code)
            }
        }
    }

    /**
     * Reads every row into a [CountryMappingInfo] by filling the fields annotated with [ContractKey],
     * then closes the cursor.
     */
    private fun Cursor?.collectMappings(): ApiResult<List<CountryMappingInfo>, CommonCode> {
        val logger: VelmelinLogger = GeneralQuery.logger.invoke()
        val result = ArrayList<CountryMappingInfo>()
        // declaredFields covers only fields declared on CountryMappingInfo itself. getConstructor
        // needs a public no-arg constructor, and it runs outside the try blocks, so its failure is
        // thrown to the caller.
        val fields = CountryMappingInfo::class.java.declaredFields
        val constructor = CountryMappingInfo::class.java.getConstructor()
        // A null cursor yields SUCCESS with an empty list. Because of use, the cursor is closed
        // even when a return below leaves the lambda early.
        return this?.use { cursor ->
            if (cursor.isAvailable()) {
                logger.d("Cursor count: ${cursor.count}")
                // The current row is read before moveToNext, and the loop ends when moveToNext
                // returns false after the last row.
                do {
                    try {
                        val instance = constructor.newInstance()
                        fields.forEach { field ->
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            val contractMapper = field.getAnnotation(ContractMapper::class.java)
                            // A mapper is created per field and per row through its no-arg
                            // constructor. It is null when the field has no ContractMapper.
                            val contractMapperClass =
                                contractMapper?.value?.java?.getConstructor()?.newInstance() as ContractMapperInterface<Any>?
                            if (contractKey != null) {
                                try {
                                    val fieldValue = cursor.get(contractKey.key, field.type, contractMapperClass)
                                    // A null value leaves the field at the default set by the
                                    // no-arg constructor.
                                    fieldValue?.let {
                                        field.set(instance, it)
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A mandatory key that fails to parse aborts the whole call
                                    // and drops rows already collected. An optional key only logs
                                    // and keeps the field's default.
                                    if (contractKey.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                }
                            }
                        }
                        result.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (cursor.moveToNext())
            }
            // A cursor that is not available returns SUCCESS with an empty list rather than an
            // error.
            ApiResult.SUCCESS(result, CommonCode)
        } ?: ApiResult.SUCCESS(result, CommonCode)
    }
}
