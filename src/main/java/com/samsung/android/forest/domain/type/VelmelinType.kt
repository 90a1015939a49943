/*
 * Groups four state enums as nested types inside an object that holds no other members. Each enum
 * except WalkingType lists UNKNOWN last; WalkingType lists it first, so code that relies on
 * ordinals sees it in a different position.
 */
package com.samsung.android.forest.domain.type

object VelmelinType {

    enum class VelmelinState {
        USING_ACCOUNT,
        PAUSED,
        UNUSED,
        DISABLED,

        UNKNOWN,
    }

    enum class DrivingType {
        BEFORE_DRIVING,
        DRIVING,
        FINISH_DRIVING,
        PARKING,
        CANCEL_DRIVING,

        UNKNOWN,
    }

    enum class WalkingType {
        UNKNOWN,
        WALKING,
        FINISH_WALKING,
        SMOMBIE,
    }

    enum class SleepingType {
        BEFORE_BEDTIME,
        PROBABLY_ASLEEP,
        BEFORE_WAKEUP_TIME,
        WAKEUP,
        ASLEEP,
        AWAKE,

        UNKNOWN,
    }
}
