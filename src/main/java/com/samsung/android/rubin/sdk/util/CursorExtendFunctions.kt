/*
 * Reads Cursor rows into reflectively built models. parseCursor and parseCursorForSingleResult
 * walk the rows with loopCursor, create one instance of the target type per row, and fill each
 * ModelField-annotated field through Cursor.get, using the field name as the column name. Rows
 * whose parsing throws are dropped without logging. The collected list then becomes an ApiResult,
 * SUCCESS or ERROR, built from the given result codes. loopCursor closes a non-null cursor when it
 * finishes.
 */
package com.samsung.android.rubin.sdk.util

import android.database.Cursor
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.VelmelinApiResultCode
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

const val UNKNOWN_VALUE: Int = -1
const val UNKNOWN_TIMESTAMP: Long = -1L
const val UNKNOWN_CONFIDENCE: Float = -1f
const val UNKNOWN_ID: Long = -1L
const val UNKNOWN: String = "UNKNOWN"
const val UNKNOWN_JSON_STRING: String = "{}"

@Suppress("UNCHECKED_CAST")
fun <T> Cursor.get(
    key: String,
    clazz: Class<T>,
    mapper: ContractMapperInterface<Any, Any>? = null
): Any? {
    // A missing column gives a negative index, which is reported as an error instead of being
    // read.
    val index = this.getColumnIndex(key)

    if (index < 0) {
        throw IllegalArgumentException("Key not exist : [$key]")
    }

    // Unlike Bundle.get, a present mapper's first type argument always picks the getter, with no
    // isEnableToBundle check. That argument is cast to Class, so it must be a plain class and not
    // a parameterized type.
    val adoptedType: Type? = mapper?.javaClass?.run {
        this.genericInterfaces?.run {
            this[0]
        }
    }
    val parameterizedType = adoptedType as? ParameterizedType
    val types = parameterizedType?.actualTypeArguments
    val mapperInputClass =
        if (parameterizedType == null || types == null) null else types[0] as Class<*>
    val type = mapperInputClass?.simpleName ?: clazz.simpleName

    // Booleans and lists have no branch here; any other type name throws, and the calling row is
    // then skipped.
    val returnObject = when (type) {
        "double", "Double" -> getDouble(index)
        "int", "Integer" -> getInt(index)
        "long", "Long" -> getLong(index)
        "float", "Float" -> getFloat(index)
        "String" -> getString(index)
        else -> {
            throw IllegalArgumentException("Unsupported type : $type")
        }
    }

    // The value is read before the null check, so a NULL column still passes through the getter
    // but comes out as null, and the mapper never sees it.
    return when {
        this.isNull(index) -> {
            null
        }

        mapper == null -> {
            returnObject
        }

        else -> {
            mapper.map(returnObject)
        }
    }
}

fun Cursor.isAvailable(): Boolean {
    // moveToFirst places the cursor on the first row, which loopCursor's do-while relies on; an
    // empty cursor returns false before moving.
    return (this.count > 0 && this.moveToFirst())
}

fun loopCursor(
    cursor: Cursor?,
    logger: VelmelinLogger,
    task: (Cursor) -> Unit,
    onError: (Exception) -> Unit
) {
    // use closes the cursor after the loop, also when onError rethrows; a null cursor does
    // nothing.
    cursor?.use { cursor ->
        if (cursor.isAvailable()) {
            logger.d("Cursor count: ${cursor.count}")
            do {
                // A throwing row goes to onError, and the loop still advances to the next row.
                try {
                    task(cursor)
                } catch (e: Exception) {
                    onError.invoke(e)
                }
            } while (cursor.moveToNext())
        }
    }
}

inline fun <reified T, ResultCode> parseCursor(
    logger: VelmelinLogger,
    resultCode: VelmelinApiResultCode<ResultCode>,
    rawCursor: Cursor?
): ApiResult<List<T?>, ResultCode> {
    val result: ApiResult<List<T?>, ResultCode>

    val listOfItems = ArrayList<T?>()
    // The empty onError drops failed rows without logging. Example: three rows where one mapper
    // call throws give a two-item SUCCESS.
    loopCursor(rawCursor, logger, { cursor ->
        val targetModel = T::class.java
        val parsedData: T? = targetModel.newInstance().apply {
            targetModel.declaredFields.forEach { field ->
                field.getAnnotation(ModelField::class.java)?.let { annotation ->
                    field.isAccessible = true
                    field.set(
                        this, cursor.get(
                            field.name,
                            annotation.type.javaObjectType,
                            annotation.mapFunc.java.newInstance() as? ContractMapperInterface<Any, Any>
                        )
                    )
                    field.isAccessible = false
                }
            }
        }
        listOfItems.add(parsedData)
    }, {})

    // An empty list covers a null cursor, zero rows and a failure on every row alike.
    result = if (listOfItems.isNotEmpty()) {
        ApiResult.SUCCESS(listOfItems, resultCode)
    } else {
        ApiResult.ERROR(resultCode.resultInvalidData)
    }
    logger.d("<< $result")
    return result
}

inline fun <reified T, ResultCode> parseCursorForSingleResult(
    logger: VelmelinLogger,
    resultCode: VelmelinApiResultCode<ResultCode>,
    rawCursor: Cursor?
): ApiResult<T?, ResultCode> {
    val result: ApiResult<T?, ResultCode>

    val listOfItems = ArrayList<T?>()
    loopCursor(rawCursor, logger, { cursor ->
        val targetModel = T::class.java
        val parsedData: T? = targetModel.newInstance().apply {
            targetModel.declaredFields.forEach { field ->
                field.getAnnotation(ModelField::class.java)?.let { annotation ->
                    field.isAccessible = true
                    field.set(
                        this, cursor.get(
                            field.name,
                            annotation.type.javaObjectType,
                            annotation.mapFunc.java.newInstance() as? ContractMapperInterface<Any, Any>
                        )
                    )
                    field.isAccessible = false
                }
            }
        }
        listOfItems.add(parsedData)
    }, {})

    // Example: exactly one parsed row gives SUCCESS with that item. None gives resultInvalidData.
    // Two or more give resultUnexpectedError, so extra rows are never silently ignored.
    result = when (listOfItems.size) {
        1 -> {
            ApiResult.SUCCESS(listOfItems[0], resultCode)
        }

        0 -> {
            ApiResult.ERROR(resultCode.resultInvalidData)
        }

        else -> {
            ApiResult.ERROR(resultCode.resultUnexpectedError)
        }
    }
    logger.d("<< $result")
    return result
}
