package com.samsung.android.rubin.sdk.common

/**
 * Names the contract (cursor) column a model field is read from. A row whose mandatory field cannot
 * be read fails the whole query; other fields keep their default.
 */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class ContractKey(val key: String, val isMandatory: Boolean = false)
