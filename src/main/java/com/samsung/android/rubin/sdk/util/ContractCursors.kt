@file:JvmName("ContractCursors")

package com.samsung.android.rubin.sdk.util

import android.database.Cursor
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode

/**
 * Maps every row of cursor onto a new model of type, filling its @ContractKey fields (through the
 * field's @ContractMapper, if any) and closing the cursor. type needs a no-argument constructor (a
 * data class whose parameters all have defaults). A null column keeps the field's default, and so
 * does an unreadable optional column; an unreadable mandatory column, or any other failure, fails
 * the whole read with resultNotDefinedError. A null or empty cursor gives an empty list.
 */
@Suppress("UNCHECKED_CAST")
fun <T : Any> readContractModels(cursor: Cursor?, type: Class<T>, logger: VelmelinLogger): ApiResult<List<T>, CommonCode> {
    val list = ArrayList<T>()
    val fields = type.declaredFields.filter { it.getAnnotation(ContractKey::class.java) != null }
    cursor?.use {
        if (!it.isAvailable()) {
            return@use
        }
        logger.d("Cursor count: ${it.count}")
        do {
            try {
                val instance = type.getConstructor().newInstance()
                for (field in fields) {
                    val contractKey = field.getAnnotation(ContractKey::class.java)
                    val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                        ?.getConstructor()?.newInstance() as ContractMapperInterface<Any, Any>?
                    try {
                        val value = it.get(contractKey.key, field.type, mapper) ?: continue
                        field.isAccessible = true
                        field.set(instance, value)
                    } catch (e: IllegalArgumentException) {
                        logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                        if (contractKey.isMandatory) {
                            return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                        }
                    }
                }
                list.add(instance)
            } catch (e: Exception) {
                logger.e("Uncaught exception occurred while parse cursor : $e")
                return ApiResult.ERROR(CommonCode.resultNotDefinedError)
            }
        } while (it.moveToNext())
    }
    return ApiResult.SUCCESS(list, CommonCode)
}

/**
 * The single model of a query that should give at most one row: the first row mapped, or
 * resultInvalidData when there is none.
 */
fun <T : Any> ApiResult<List<T>, CommonCode>.firstModel(): ApiResult<T, CommonCode> {
    return when (this) {
        is ApiResult.SUCCESS -> data.firstOrNull()?.let { ApiResult.SUCCESS(it, CommonCode) }
            ?: ApiResult.ERROR(CommonCode.resultInvalidData)
        is ApiResult.ERROR -> ApiResult.ERROR(code)
    }
}
