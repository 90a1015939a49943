package com.samsung.android.rubin.sdk.util

import kotlin.reflect.KClass

/**
 * Marks a model field that parseCursor/parseBundle fill from the column or key named like the
 * field. type is the raw type to read; mapFunc, when it names a ContractMapperInterface, converts
 * the raw value (any other class, such as the default, means no conversion).
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ModelField(val type: KClass<*>, val mapFunc: KClass<*> = Any::class)
