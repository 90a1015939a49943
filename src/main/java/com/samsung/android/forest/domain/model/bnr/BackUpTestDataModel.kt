/*
 * Pairs a key and value with the expected boolean outcome and a default.
 */
package com.samsung.android.forest.domain.model.bnr

data class BackUpTestDataModel(
    val key: String = "",
    val value: String,
    val expected: Boolean,
    val defaultValue: String = "",
)
