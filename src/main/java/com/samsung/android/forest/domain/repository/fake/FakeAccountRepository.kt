package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.common.Result
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel
import repository.SamsungAccountRepository

class FakeAccountRepository: SamsungAccountRepository {
    private var isChildWithGoogle = false
    private var accountInfo = SamsungAccountInfoModel(null, null, null, null, false, null)

    /**
     * The expired argument is not read; the call always succeeds with the current model.
     */
    override suspend fun getSamsungAccountAccessToken(expired: Boolean): Result<SamsungAccountInfoModel?> {
        return Result.success(accountInfo)
    }

    override suspend fun getSamsungAccountId(): String {
        // Falls back to an empty string when the model has no userId, as in the initial model.
        return accountInfo.userId ?: ""
    }

    override suspend fun isChildWithSamsungAccount(): Boolean {
        return accountInfo.isChild
    }

    override suspend fun isChildWithGoogleAccount(): Boolean {
        return isChildWithGoogle
    }

    fun setChildWithGoogleAccount(isChild: Boolean) {
        isChildWithGoogle = isChild
    }

    fun setSamsungAccountInfo(account: SamsungAccountInfoModel) {
        accountInfo = account
    }

    /**
     * Two prebuilt models that differ in isChild: true for the first, false for the second.
     */
    companion object {
        val testChildSamsungAccount: SamsungAccountInfoModel = SamsungAccountInfoModel(
            userId = "wmneiemwta",
            accessToken = "anAvQa2AEueftXj37S7aXZWsq",
            authUrl = "https://account.example",
            countryCode = "KOR",
            isChild = true,
            deviceId = "7GG7FFaX7R",
        )

        val testSamsungAccount = SamsungAccountInfoModel(
            userId = "asdfEadsfasg",
            accessToken = "b7X7pnvDesgrrkbttGsKgI6jG",
            authUrl = "https://account.example",
            countryCode = "KOR",
            isChild = false,
            deviceId = "817b243faf9",
        )
    }
}
