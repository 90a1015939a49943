package com.samsung.android.rubin.sdk.module.state.model

/**
 * The further flags the state provider reports beside the state; null where the installed Velmelin
 * does not report one.
 */
data class RunestoneAdditionalState(
    val isDeviceRubinSupported: Boolean?,
    val isAllPermissionsActivated: Boolean?,
    val isIcsAcceptedInSamsungAccount: Boolean?,
    val isIcsEnabledOnDevice: Boolean?,
    val isCriticalUpdateNeeded: Boolean?
)
