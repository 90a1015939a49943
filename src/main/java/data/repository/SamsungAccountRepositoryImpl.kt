/*
 * Requests an account access token through the token client, caches the returned account fields in
 * persistence, and answers whether the user has a child account. Every lookup reads the client id
 * or the test flags from the same PersistenceDataSource that the token call writes to. The two
 * child checks share a test override: when PARENTAL_TEST is set, they return the stored
 * CHILD_ACCOUNT value instead of asking the Google checker or the account provider.
 */
package data.repository

import android.os.Bundle
import account.auth.AccountProviderQuery
import account.auth.AccountTokenClient
import account.auth.GoogleAccountChecker
import app.logging2.CallTrace
import app.logging2.LogHelper
import app.logging2.LogLevel
import app.persistence.AccountKey
import app.persistence.FeatureKey
import app.persistence.PersistenceDataSource
import app.result.Result
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel
import repository.SamsungAccountRepository
import kotlinx.coroutines.withContext

class SamsungAccountRepositoryImpl(
    private val accountSource: AccountTokenClient,
    private val childAccountChecker: GoogleAccountChecker,
    private val apiClient: PersistenceDataSource,
) : SamsungAccountRepository {

    override suspend fun getSamsungAccountAccessToken(isLogin: Boolean): Result<SamsungAccountInfoModel> {
        // client_id is read from persistence. The "additional" array names the extra fields the
        // token response is asked to include.
        val extras = Bundle().apply {
            putString(
                "client_id",
                apiClient.loadValue<String>(
                    AccountKey.CLIENT_ID,
                ),
            )
            this.putStringArray(
                "additional",
                arrayOf(
                    "auth_server_url",
                    "user_id",
                    "cc",
                    "is_child_account",
                    "device_registration_id",
                ),
            )
        }
        // use closes the CallTrace even though the block returns from inside it.
        CallTrace().use { i ->
            LogLevel.ERROR
            i.logCall("", "")
            val result = accountSource.requestAccessToken(extras)
            // Only a successful value is cached. On failure the stored fields stay as they were
            // and only the exception message is logged. In both cases the same Result is returned
            // to the caller.
            result.value?.let { accountInfo ->
                accountInfo.let {
                    checkChildAccount(it)
                }
            }
            result.ex?.let {
                LogHelper.error("getSamsungAccountAccessToken(): ${it.message}")
            }
            return result
        }
    }

    // Stores every account field that is present.
    private suspend fun checkChildAccount(accountInfo: SamsungAccountInfoModel) {
        // A null field is skipped, so a response that lacks it leaves the earlier stored value in
        // place.
        val spCacheProvider = apiClient
        accountInfo.accessToken?.let {
            spCacheProvider.write(AccountKey.ACCESS_TOKEN, it)
        }
        accountInfo.userId?.let {
            spCacheProvider.write(AccountKey.USER_ID, it)
        }
        accountInfo.deviceId?.let {
            spCacheProvider.write(AccountKey.DEVICE_ID, it)
        }
        accountInfo.countryCode?.let {
            spCacheProvider.write(AccountKey.SA_COUNTRY_CODE, it)
        }
    }

    override suspend fun getSamsungAccountId(): String? {
        // Differs from the query in isChildWithSamsungAccount only in its third argument, 0 here,
        // and the result is cast to String.
        return AccountProviderQuery(accountSource, apiClient.loadValue(AccountKey.CLIENT_ID), 0).query() as String
    }

    override suspend fun isChildWithGoogleAccount(): Boolean {
        // With the test flag set, the stored child-account value is used.
        return if (apiClient.loadValue<Boolean>(FeatureKey.PARENTAL_TEST)) {
            apiClient.loadValue(FeatureKey.CHILD_ACCOUNT)
        } else {
            // The real check runs on the dispatcher that the checker itself exposes.
            withContext(childAccountChecker.dispatcher) {
                childAccountChecker.isChildAccount()
            }
        }
    }

    override suspend fun isChildWithSamsungAccount(): Boolean {
        // Same test override as isChildWithGoogleAccount. Otherwise the account app tells whether
        // its signed-in account is a child's.
        if (apiClient.loadValue<Boolean>(FeatureKey.PARENTAL_TEST)) {
            return apiClient.loadValue(FeatureKey.CHILD_ACCOUNT)
        }
        // Query kind 1 here against 0 in getSamsungAccountId, and the result is cast to Boolean.
        return AccountProviderQuery(accountSource, apiClient.loadValue(AccountKey.CLIENT_ID), 1).query() as Boolean
    }
}
