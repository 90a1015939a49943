/*
 * Three kinds of monitoring, with no data attached to them.
 */
package com.samsung.android.forest.domain.type

enum class MonitoryType {
    WALK,
    DRIVE,
    AUDIO,
}
