package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.analysis

import com.samsung.android.rubin.sdk.common.UsingUri
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode

/**
 * This is interface for Executing GeneralPreferredContentAnalysis action.
 */
interface GeneralPreferredContentAnalysis : UsingUri {

    /**
     * Synchronously run the analysis
     *
     * @return analysis result as ApiResult type
     */
    fun analyzeBlocking(): ApiResult<Unit, GeneralPreferenceResultCode>

    /**
     * Asynchronously run the analysis
     *
     * @return analysis result as ApiResult type
     */
    suspend fun analyzeAsynchronous(): ApiResult<Unit, GeneralPreferenceResultCode>
}
