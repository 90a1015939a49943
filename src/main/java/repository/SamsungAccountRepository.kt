package repository

import result.Result
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel

interface SamsungAccountRepository {
    /**
     * Passing true for forceRefresh asks for a new token instead of a held one.
     */
    suspend fun getSamsungAccountAccessToken(isLogin: Boolean): Result<SamsungAccountInfoModel>

    suspend fun getSamsungAccountId(): String?

    suspend fun isChildWithGoogleAccount(): Boolean

    suspend fun isChildWithSamsungAccount(): Boolean
}
