/*
 * Request body for withdrawing consents; deviceId is null when not supplied.
 */
package com.samsung.android.forest.common.remoteapi.dto

data class WithdrawConsentDto(
    val consentIdList: List<Int>,
    val applicationRegion: String,
    val modelName: String,
    val osVersion: String,
    val deviceId: String? = null
)
