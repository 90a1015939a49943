/*
 * Pairs a name with its integer usage value.
 */
package com.samsung.android.forest.domain.model.apptimer

data class TopUsageInfo(
    val name: String,
    val usage: Int,
)
