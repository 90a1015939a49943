/*
 * Reads the account id and a Result-wrapped access token, with an optional forced refresh, and
 * checks for two kinds of child account.
 */
package repository;

public interface SamsungAccountRepository {
    Object getSamsungAccountAccessToken(boolean forceRefresh, kotlin.coroutines.Continuation<? super result.Result<com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel>> continuation);

    Object getSamsungAccountId(kotlin.coroutines.Continuation<? super String> continuation);

    Object isChildWithGoogleAccount(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object isChildWithSamsungAccount(kotlin.coroutines.Continuation<? super Boolean> continuation);
}
