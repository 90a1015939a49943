package com.samsung.android.rubin.sdk.module.state.model

/**
 * Velmelin's state as its state provider reports it. The flags are null when the installed
 * Velmelin does not report them.
 */
class RunestoneState(
    val currentRubinState: RunestoneEnableCondition,
    private val enabledInSupportedApps: Boolean?,
    private val deviceVelmelinWorkable: Boolean?
) {
    /** Whether the user lets Velmelin serve the apps that support it. */
    fun isEnabledInSupportedApps(): Boolean? = enabledInSupportedApps

    /** Whether Velmelin can work on this device at all. */
    fun isDeviceVelmelinWorkable(): Boolean? = deviceVelmelinWorkable

    override fun toString(): String {
        return "RunestoneState(currentRubinState=$currentRubinState, " +
            "isEnabledInSupportedApps=$enabledInSupportedApps, isDeviceVelmelinWorkable=$deviceVelmelinWorkable)"
    }
}
