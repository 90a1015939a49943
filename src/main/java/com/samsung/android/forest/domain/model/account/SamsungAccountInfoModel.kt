package com.samsung.android.forest.domain.model.account

/**
 * 삼성 계정 인증 도메인 모델
 */
data class SamsungAccountInfoModel(
    val userId: String?,        // 사용자 uuid
    val accessToken: String?,   // access token
    val authUrl: String?,       // 인증 URL
    val countryCode: String?,   // 국가코드
    val isChild: Boolean = false,  // 차일드 여부
    val deviceId: String?,       // 디바이스 아이디
)
