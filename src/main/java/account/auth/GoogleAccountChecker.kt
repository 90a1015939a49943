package account.auth

import android.accounts.AccountManager
import android.accounts.AuthenticatorException
import android.accounts.OperationCanceledException
import android.content.Context
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.io.IOException
import java.util.concurrent.TimeUnit

/**
 * Tells whether the device's Google account is a supervised (child) account: one that has the
 * "service_usm" feature.
 */
class GoogleAccountChecker(val context: Context) {

    /** The account query blocks, so callers run [isChildAccount] on this dispatcher. */
    val dispatcher: CoroutineDispatcher = Dispatchers.IO

    /**
     * Asks the account manager for Google accounts with the supervision feature and waits at most
     * three seconds for the answer. A cancelled query counts as no such account.
     */
    suspend fun isChildAccount(): Boolean = withContext(dispatcher) {
        val am = AccountManager.get(context.applicationContext)
        val future = am.getAccountsByTypeAndFeatures("com.google", arrayOf("service_usm"), null, null)
        if (future.isCancelled) {
            false
        } else {
            try {
                future.getResult(3L, TimeUnit.SECONDS).isNotEmpty()
            } catch (e: OperationCanceledException) {
                false
            } catch (e: AuthenticatorException) {
                false
            } catch (e: IOException) {
                false
            }
        }
    }
}
