/*
 * Holds one consent's numeric id together with its status text.
 */
package com.samsung.android.forest.common.remoteapi.resp

data class AgreedConsentRes(
    val consentId: Int,
    val status: String
)
