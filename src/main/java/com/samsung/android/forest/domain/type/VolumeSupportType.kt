/*
 * Sealed set of singleton markers for volume and ear-safety features, meant to be matched with
 * when.
 */
package com.samsung.android.forest.domain.type

sealed class VolumeSupportType {
    data object HourlyLoudListeningTime : VolumeSupportType()
    data object VolumeMonitor : VolumeSupportType()
    data object EarSafetyPolicy : VolumeSupportType()
    data object EarSafetyStage2 : VolumeSupportType()
    data object EarSafetyStage3 : VolumeSupportType()
}
