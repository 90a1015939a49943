/*
 * One backup entry: a key, its value, a default and a compression flag.
 */
package com.samsung.android.forest.domain.model.bnr

data class BackUpDataModel(
    val key: String,
    val value: String = "",
    val defaultValue: String = "",
    val needCompress: Boolean = false,
)
