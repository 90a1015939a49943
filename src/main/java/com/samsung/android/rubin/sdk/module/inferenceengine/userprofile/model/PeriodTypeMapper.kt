/*
 * Adapts PeriodType.fromString to ContractMapperInterface so that a String value maps to a
 * PeriodType.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.userprofile.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface

class PeriodTypeMapper : ContractMapperInterface<String, PeriodType> {
    override fun map(from: String): PeriodType {
        return PeriodType.fromString(from)
    }
}
