package com.samsung.android.rubin.sdk.module.inferenceengine.sleep.model

import com.samsung.android.rubin.contracts.context.SleepEventContract
import com.samsung.android.rubin.sdk.common.ContractMapperInterface

/**
 * The phases of the night, as the sleep time event contract names them.
 */
enum class SleepTimeEventState(val contractValue: String) {
    UNKNOWN(SleepEventContract.SleepTimeEvent.STATE_UNKNOWN),
    BEFORE_BEDTIME(SleepEventContract.SleepTimeEvent.STATE_BEFORE_BEDTIME),
    PROBABLY_ASLEEP(SleepEventContract.SleepTimeEvent.STATE_PROBABLY_ASLEEP),
    BEFORE_WAKEUP_TIME(SleepEventContract.SleepTimeEvent.STATE_BEFORE_WAKEUP_TIME)
}

/**
 * A value the contract does not define becomes UNKNOWN.
 */
class SleepTimeEventStateMapper : ContractMapperInterface<String, SleepTimeEventState> {
    override fun map(from: String): SleepTimeEventState {
        return SleepTimeEventState.entries.firstOrNull { it.contractValue == from } ?: SleepTimeEventState.UNKNOWN
    }
}
