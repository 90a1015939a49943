/*
 * Plain data for a focus mode, with timestamps, usage count and edit flag defaulting to zero or
 * one.
 */
package com.samsung.android.forest.domain.model.focus

data class FocusModeModel(
    val id: Long?,
    val name: String?,
    val startTimeStamp: Long = 0L,
    val endTimeStamp: Long = 0L,
    val usageCount: Int = 0,
    val type: Int?,
    val isEdited: Int = 1
)
