package com.samsung.android.rubin.sdk.module.state.model

/**
 * Why Velmelin is or is not working, as the state provider reports it under currentRubinState
 * (the provider sends the names below; OK means working). Any other value becomes UNKNOWN.
 */
enum class RunestoneEnableCondition {
    OK,
    USER_NOT_ENABLE_RUBIN_IN_DEVICE,
    ACCOUNT_NOT_SIGNED_IN,
    USER_NOT_CONSENT_TO_COLLECT_DATA,
    UNKNOWN;

    companion object {
        fun fromContractValue(value: String?): RunestoneEnableCondition {
            return entries.firstOrNull { it.name == value } ?: UNKNOWN
        }
    }
}
