package com.samsung.android.rubin.sdk.module.inferenceengine.driving.model

import com.samsung.android.rubin.contracts.context.DrivingEventContract
import com.samsung.android.rubin.sdk.common.ContractMapperInterface

/**
 * The phases of a drive, as the driving event contract names them.
 */
enum class DrivingState(val contractValue: String) {
    UNKNOWN(DrivingEventContract.DrivingEvent.DRIVING_EVENT_STATE_UNKNOWN),
    BEFORE_DRIVING(DrivingEventContract.DrivingEvent.DRIVING_EVENT_STATE_BEFORE_DRIVING),
    DRIVING(DrivingEventContract.DrivingEvent.DRIVING_EVENT_STATE_DRIVING),
    FINISH_DRIVING(DrivingEventContract.DrivingEvent.DRIVING_EVENT_STATE_FINISH_DRIVING),
    CANCEL_DRIVING(DrivingEventContract.DrivingEvent.DRIVING_EVENT_STATE_CANCEL_DRIVING)
}

/**
 * A value the contract does not define becomes UNKNOWN.
 */
class DrivingStateMapper : ContractMapperInterface<String, DrivingState> {
    override fun map(from: String): DrivingState {
        return DrivingState.entries.firstOrNull { it.contractValue == from } ?: DrivingState.UNKNOWN
    }
}
