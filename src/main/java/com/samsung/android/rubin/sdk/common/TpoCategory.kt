/*
 * Wraps the contract's category values in an SDK enum, one constant each, and maps a contract
 * value back to its constant, falling back to UNKNOWN.
 */
package com.samsung.android.rubin.sdk.common

import com.samsung.android.rubin.inferenceengine.contextanalytics.models.monitor.TpoContextEvent

enum class TpoCategory(private val contractCategory: TpoContextEvent.TpoContext.Category) {
    UNKNOWN(TpoContextEvent.TpoContext.Category.UNKNOWN),
    TIME(TpoContextEvent.TpoContext.Category.TIME),
    PLACE(TpoContextEvent.TpoContext.Category.PLACE),
    OCCASION(TpoContextEvent.TpoContext.Category.OCCASION);

    companion object {
        /**
         * Scans values() in order; a contract value with no matching constant yields UNKNOWN
         * instead of throwing.
         */
        fun fromContractCategory(contractCategory: TpoContextEvent.TpoContext.Category): TpoCategory {
            return values().firstOrNull {
                it.contractCategory == contractCategory
            } ?: UNKNOWN
        }
    }
}
