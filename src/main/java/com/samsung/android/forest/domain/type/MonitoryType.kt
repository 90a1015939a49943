package com.samsung.android.forest.domain.type

internal enum class MonitoryType {
    WALK,
    DRIVE,
    AUDIO,
}
