/*
 * Queries an account content provider through ContentResolver.call, and the variant picks the
 * method name and the result type. Variant 0 resumes with the account id as a String, and any
 * other variant resumes with a Boolean child-account flag. A result_code of 0 means success. Any
 * other code, or a null bundle, resumes with the default "" or false, so a failed code never
 * resumes the coroutine with an exception.
 */
package account.auth

import android.net.Uri
import app.logging2.LogHelper
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

// Coroutine wrapping ContentResolver.call() on the Samsung Account provider.
// variant 0 = getSamsungAccountId, any other = isChildAccount
class AccountProviderQuery(
    val accountClient: AccountTokenClient,
    val accountId: String,
    val variant: Int
) {

    suspend fun query(): Any {
        return suspendCancellableCoroutine<Any> { cont ->
            val uri = Uri.parse("content://com.samsung.android.samsungaccount.accountmanagerprovider")
            val method = when (variant) {
                0 -> "getSamsungAccountId"
                else -> "isChildAccount"
            }
            val arg = accountId

            // The call runs synchronously inside the suspend block, so every branch below resumes
            // the continuation before suspendCancellableCoroutine returns.
            val bundle = accountClient.context.contentResolver.call(uri, method, arg, null)
            if (bundle != null) {
                // A missing result_code defaults to 1, so a bundle without it takes the failure
                // branch.
                val resultCode = bundle.getInt("result_code", 1)
                val message = bundle.getString("result_message", "")
                when (variant) {
                    0 -> {
                        LogHelper.info("Samsung Account's id: code = $resultCode")
                        if (resultCode == 0) {
                            cont.resume(message)
                        } else {
                            LogHelper.error("fail to get the account: message = $message")
                            cont.resume("")
                        }
                    }
                    else -> {
                        LogHelper.info("Samsung Account's child: code = $resultCode, message = $message")
                        if (resultCode == 0) {
                            // The flag is true only when the message is exactly "true"; for
                            // example "TRUE" or "1" gives false.
                            cont.resume("true" == message)
                        } else {
                            cont.resume(false)
                        }
                    }
                }
            } else {
                when (variant) {
                    0 -> cont.resume("")
                    else -> cont.resume(false)
                }
            }
        }
    }
}
