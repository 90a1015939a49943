package com.samsung.android.rubin.sdk.common

import kotlin.reflect.KClass

/**
 * Names the mapper that turns a field's raw column value into the field's type. The mapper class
 * needs a public no-argument constructor.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContractMapper(val value: KClass<out ContractMapperInterface<*, *>>)
