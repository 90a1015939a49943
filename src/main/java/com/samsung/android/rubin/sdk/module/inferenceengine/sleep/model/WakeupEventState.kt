package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.contracts.context.SleepEventContract
import com.samsung.android.rubin.sdk.common.ContractMapperInterface

/**
 * The states of a wake-up event, as the wake-up event contract names them.
 */
enum class WakeupEventState(val contractValue: String) {
    UNKNOWN(SleepEventContract.WakeupEvent.WAKEUP_EVENT_STATE_UNKNOWN),
    NONE(SleepEventContract.WakeupEvent.WAKEUP_EVENT_STATE_NONE),
    WAKEUP(SleepEventContract.WakeupEvent.WAKEUP_EVENT_STATE_WAKEUP)
}

/**
 * A value the contract does not define becomes UNKNOWN.
 */
class WakeupEventStateMapper : ContractMapperInterface<String, WakeupEventState> {
    override fun map(from: String): WakeupEventState {
        return WakeupEventState.entries.firstOrNull { it.contractValue == from } ?: WakeupEventState.UNKNOWN
    }
}
