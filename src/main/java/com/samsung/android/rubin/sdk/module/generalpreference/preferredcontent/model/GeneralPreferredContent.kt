/*
 * Holds one row of general preferred-content data; each field's ContractKey names the cursor
 * column that the V30 preference reads into it when it builds instances by reflection.
 */
package com.samsung.android.rubin.sdk.module.generalpreference.preferredcontent.model

import com.samsung.android.rubin.sdk.common.ContractKey

data class GeneralPreferredContent(
    @field:ContractKey("model")
    val model: String,
    @field:ContractKey("label")
    val label: String,
    @field:ContractKey("start_time")
    val startTime: Long,
    @field:ContractKey("end_time")
    val endTime: Long,
    @field:ContractKey("week_type")
    val weekType: Long,
    @field:ContractKey("tpo_context")
    val tpoContext: String,
    @field:ContractKey("tpo_reference_id")
    val tpoReferenceId: Long,
    @field:ContractKey("confidence")
    val confidence: Float
)
