package com.samsung.android.forest.domain.model.bnr

/**
 * Restore outcome for one key, which defaults to success with no error type.
 */
data class RestoreResData(
    val key: String,
    val resultType: RestoreResultType = RestoreResultType.RESULT_OK,
    val errorType: RestoreErrorType? = null,
)
