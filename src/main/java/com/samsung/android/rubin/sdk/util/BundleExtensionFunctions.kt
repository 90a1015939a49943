/*
 * Fills a model object from a Bundle by reflection. parseBundle creates the target type and, for
 * each declared field annotated with ModelField, calls Bundle.get with the field name as key, the
 * annotation's boxed type and a new instance of the annotation's mapper class. Bundle.get picks a
 * Bundle getter from a simple type name and may pass the value through that mapper. Any failure
 * during parsing makes parseBundle log it and return null.
 */
package com.samsung.android.rubin.sdk.util

import android.os.Bundle
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e
import java.lang.reflect.Field
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

inline fun <reified T> parseBundle(bundle: Bundle): T? {
    // The lazy delegate is read only in the catch block, so a successful parse never looks up
    // VelmelinSdkSL; a failed lookup is rethrown as NotRegisteredException.
    val logger: () -> VelmelinLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    return try {
        val targetModel = T::class.java

        val contractEntryList =
            targetModel.declaredFields.filter { it.getAnnotation(ModelField::class.java) != null }

        // newInstance needs an accessible no-argument constructor; without one the exception
        // reaches the catch below and the result is null.
        val parsedModel = targetModel.newInstance().apply {
            contractEntryList.forEach { field ->
                field.getAnnotation(ModelField::class.java)?.let { annotation ->
                    field.isAccessible = true
                    // A new mapper is built for each field; if it does not implement
                    // ContractMapperInterface, the safe cast gives null and the raw Bundle value
                    // is stored.
                    val adoptedMapper = annotation.mapFunc.java.newInstance()
                    field.set(
                        this, bundle.get(
                            field.name,
                            annotation.type.javaObjectType,
                            field,
                            adoptedMapper as? ContractMapperInterface<Any, Any>
                        )
                    )
                    field.isAccessible = false
                }
            }
        }

        parsedModel as? T
    } catch (e: Exception) {
        logger.e("Fail to parse bundle - $e")
        null
    }
}

@Suppress("UNCHECKED_CAST")
fun <T> Bundle.get(
    key: String,
    clazz: Class<T>,
    field: Field,
    mapper: ContractMapperInterface<Any, Any>? = null
): Any? {
    // An absent key is an error here, which parseBundle turns into a null model.
    if (!this.keySet().contains(key)) {
        throw IllegalArgumentException("Not exist key : $key")
    }

    // The mapper's first implemented interface is read as ContractMapperInterface<In, Out>, and In
    // names the getter only when isEnableToBundle is true. Example: an enabled mapper typed <Long,
    // X> yields "Long", so getLong runs whatever the annotated type is.
    val adoptedType: Type? = mapper?.javaClass?.run {
        this.genericInterfaces?.run {
            this[0]
        }
    }
    val parameterizedType = adoptedType as? ParameterizedType
    val types = parameterizedType?.actualTypeArguments
    val mapperInputType =
        if (parameterizedType == null || types == null) null else types[0]
    val type = mapperInputType?.takeIf { mapper?.isEnableToBundle() == true }
        ?.let { (it as Class<*>).simpleName }
        ?: clazz.simpleName

    // getString and the list getters can return null for a stored null, and the trailing elvis
    // then throws as if the key were missing.
    val returnObject = when (type) {
        "boolean", "Boolean" -> getBoolean(key)
        "int", "Integer" -> getInt(key)
        "long", "Long" -> getLong(key)
        "float", "Float" -> getFloat(key)
        "double", "Double" -> getDouble(key)
        "String" -> getString(key)
        "List" -> {
            // The element type comes from the field's declared generic type: List<String> gives
            // "java.lang.String" and List<Int> gives "java.lang.Integer". Other element types, or
            // a field without type arguments, throw.
            val generic = field.genericType as? ParameterizedType
            val typeArgument = generic?.actualTypeArguments?.let { typeArgs ->
                typeArgs[0]
            }
            val genericType = typeArgument?.getRealTypeName()

            when (genericType) {
                String::class.java.name -> {
                    this.getStringArrayList(key)
                }

                Int::class.javaObjectType.name -> {
                    this.getIntegerArrayList(key)
                }

                else -> throw IllegalArgumentException("Generic type of list not supported - key($key) / $typeArgument")
            }
        }

        else -> {
            throw IllegalArgumentException("Unsupported type : $type")
        }
    } ?: throw IllegalArgumentException("Not exist key : $key")

    return if (mapper != null && mapper.isEnableToBundle()) mapper.map(returnObject) else returnObject
}

/**
 * Class.toString gives "class java.lang.String", so removing the prefix matches Class.name.
 */
private fun Type.getRealTypeName() = this.toString().removePrefix("class ")
