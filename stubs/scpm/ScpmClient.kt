// Stands in for the client of the vendor's cloud policy (SCPM) library (not served by any
// registry). The library talks to the policy service's content provider: calls go through
// ContentResolver.call on PolicyProviderContract.CONTENT_URI, and policy files are opened as
// content://<authority>/<token>/<file name>. Off-device the provider is absent: every call then
// fails with result 2 and isAvailable() is false.
package scpm

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.util.Log

/** The policy service's provider. */
object PolicyProviderContract {
    const val AUTHORITY = "com.samsung.android.scpm.policy"

    @JvmField
    val CONTENT_URI: Uri = Uri.parse("content://$AUTHORITY")
}

/** Client of the policy service for one application context. */
class ScpmClient(context: Context) {
    private val context = context.applicationContext

    /** Whether the policy service is installed. */
    fun isAvailable(): Boolean =
        context.packageManager.resolveContentProvider(PolicyProviderContract.AUTHORITY, 0) != null

    /** Registers the app ([appId]) of [packageName]; the answer carries the token. */
    fun register(packageName: String, appId: String, appSignature: String): ScpmResponse =
        call("register", appId, Bundle().apply {
            putString("packageName", packageName)
            putString("appSignature", appSignature)
        })

    fun unregister(appId: String): ScpmResponse = call("unregister", appId, null)

    /** Initializes the registered app with its version and token. */
    fun initialize(appId: String, appVersion: String, token: String, packageName: String): ScpmResponse =
        call("initialize", appId, Bundle().apply {
            putString("version", appVersion)
            putString("token", token)
            putString("packageName", packageName)
        })

    /** Opens the policy file [configName] of the app with [token]. */
    fun getData(token: String, configName: String): ScpmResult =
        try {
            val uri = Uri.parse("${PolicyProviderContract.CONTENT_URI}/$token/$configName")
            val descriptor = context.contentResolver.openFileDescriptor(uri, "r")
            if (descriptor != null) {
                ScpmResult(RESULT_SUCCESS, 0, null, token, descriptor)
            } else {
                ScpmResult(RESULT_FAILURE, RCODE_UNKNOWN, "no policy file $configName", token, null)
            }
        } catch (e: Exception) {
            Log.e(TAG, "openFile failed: ${e.message}")
            ScpmResult(RESULT_FAILURE, RCODE_UNKNOWN, "There is an exception, please check { ${e.message}}", token, null)
        }

    private fun call(method: String, arg: String?, extras: Bundle?): ScpmResponse {
        val bundle = try {
            context.contentResolver.call(PolicyProviderContract.CONTENT_URI, method, arg, extras)
        } catch (e: Exception) {
            Log.e(TAG, "$method failed: ${e.message}")
            return ScpmResponse("There is an exception, please check { ${e.message}}", RESULT_FAILURE, RCODE_UNKNOWN, null)
        }
        if (bundle == null) {
            return ScpmResponse("The returned value from SCPM is not correct(null or empty).", RESULT_FAILURE, RCODE_UNKNOWN, null)
        }
        return ScpmResponse(
            bundle.getString("rmsg", null),
            bundle.getInt("result", RESULT_FAILURE),
            bundle.getInt("rcode", RCODE_UNKNOWN),
            bundle.getString("token", null),
        )
    }

    companion object {
        private const val TAG = "ScpmClient"
        const val RESULT_SUCCESS = 1
        const val RESULT_FAILURE = 2
        const val RCODE_UNKNOWN = 90000000
    }
}
