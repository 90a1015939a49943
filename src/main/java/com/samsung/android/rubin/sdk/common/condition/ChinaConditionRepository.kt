package com.samsung.android.rubin.sdk.common.condition

/**
 * Tells whether the device is a China model, where some Velmelin features differ.
 */
interface ChinaConditionRepository {
    fun isChinaDevice(): Boolean
}
