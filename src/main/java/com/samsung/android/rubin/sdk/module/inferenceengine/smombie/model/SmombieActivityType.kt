package com.samsung.android.rubin.sdk.module.inferenceengine.smombie.model

import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.smombie.contracts.SmombieEventContract

/**
 * What the user was doing while walking, as the smombie event contract names it: walking, walking
 * while looking at the phone (smombie), or the end of a walk.
 */
enum class SmombieActivityType(val contractValue: String) {
    UNKNOWN("UNKNOWN"),
    WALKING(SmombieEventContract.SmombieEvent.ACTIVITY_WALKING),
    SMOMBIE(SmombieEventContract.SmombieEvent.ACTIVITY_SMOMBIE),
    FINISH_WALKING(SmombieEventContract.SmombieEvent.ACTIVITY_FINISH_WALKING)
}

/**
 * A value the contract does not define becomes UNKNOWN.
 */
class SmombieActivityTypeMapper : ContractMapperInterface<String, SmombieActivityType> {
    override fun map(from: String): SmombieActivityType {
        return SmombieActivityType.entries.firstOrNull { it.contractValue == from } ?: SmombieActivityType.UNKNOWN
    }
}
