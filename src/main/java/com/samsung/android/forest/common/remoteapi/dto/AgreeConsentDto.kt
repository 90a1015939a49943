/*
 * Holds the fields of a consent agreement, where the three identifier fields are optional and
 * default to null.
 */
package com.samsung.android.forest.common.remoteapi.dto

data class AgreeConsentDto(
        val applicationRegion:String,
        val modelName:String,
        val osVersion:String,

        val deviceId:String?=null,
        val agreementUserId:String?=null,
        val consentUserId:String?=null,
)
