/*
 * Gets account information from a bound remote account service, with each step limited by a
 * timeout. checkConnection binds the service, which leaves accountCallback and serviceConnection
 * set on this client. requestAccountInfo then calls the service and afterwards releases and clears
 * both fields, so each request binds again. requestAccessToken wraps requestAccountInfo in one
 * shared Deferred, guarded by a Mutex. requestPushToken relies on accountCallback already being
 * set by an earlier connection.
 */
package account.auth

import android.content.Context
import android.os.Bundle
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withTimeout
import app.logging2.LogHelper
import remote.ServiceInterface
import remote.ServiceProxy
import result.Outcome
import app.service2.MultiServiceConnection
import app.ipc.SuspendLambdaTask

private const val CLIENT_ID_KEY = "client_id"

private const val CLIENT_ID = "<CLIENT_ID>"

class AccountTokenClient(
    val context: Context,
    private val scope: CoroutineScope,
) {

    @JvmField var accountCallback: ServiceInterface? = null

    var serviceConnection: MultiServiceConnection? = null

    private var requestId: String? = null

    private val deferredLock = Mutex()

    /**
     * The request shared by requestAccessToken callers, or null when none is running; read and
     * written only under deferredLock.
     */
    private var tokenSource: Deferred<Outcome<SamsungAccountInfoModel>>? = null

    suspend fun requestAccountInfo(
        state: String?,
        options: Bundle,
    ): Outcome<SamsungAccountInfoModel> {
        // Any throwable, including a timeout from either step, becomes a failure Outcome instead
        // of propagating, so the release below still runs.
        val result = try {
            withTimeout(30_000L) {
                checkConnection(context.packageName)
            }

            LogHelper.info("++ requestAdditionalInfo()")
            val model = withTimeout(30_000L) {
                // If connecting failed, accountCallback is still null, so requireNotNull throws
                // and the result is a failure.
                requireNotNull(accountCallback).requestAdditionalInfo(state, options)
            }
            Outcome.success(model)
        } catch (e: Throwable) {
            Outcome.failureOf(e)
        }

        // The service is released whatever the outcome of the request.
        try {
            accountCallback?.let {
                (it as ServiceProxy).unregisterCallback(requestId)
            }
            serviceConnection?.let {
                context.unbindService(it)
            }
            accountCallback = null
            serviceConnection = null
        } catch (ex: Exception) {
            LogHelper.error(ex.message)
        }

        return result
    }

    // Concurrent callers share one running request.
    suspend fun requestAccessToken(
        options: Bundle,
    ): Outcome<SamsungAccountInfoModel> {
        // A missing client_id entry falls back to CLIENT_ID.
        val clientId = options.getString(CLIENT_ID_KEY)
            ?: CLIENT_ID

        // The lock makes the check and the creation one step, so two callers arriving together get
        // the same Deferred instead of starting two requests.
        val source = deferredLock.withLock {
            tokenSource ?: scope.async {
                requestAccountInfo(
                    state = clientId,
                    options = options,
                )
            }.also { tokenSource = it }
        }
        // Awaiting happens outside the lock, so other callers can join while the request runs.
        val result = source?.await() ?: Outcome.failure(
            UnsupportedOperationException(
                "token failed"
            )
        )

        deferredLock.withLock {
            // Clears only if it is still this caller's Deferred: if A has cleared it and C has
            // started a new one, B leaves C's request in place.
            if (tokenSource == source) tokenSource = null
        }

        return result
    }

    suspend fun checkConnection(
        packageName: String,
    ): Boolean {
        val result = try {
            Outcome.success(
                withTimeout(8_000L) {
                    // The connection stores itself and the service on this client, so the binding can
                    // still be unbound if connecting fails or times out.
                    (SuspendLambdaTask(this@AccountTokenClient, 3).execute() as ServiceInterface?)
                        ?.also { (it as? ServiceProxy)?.packageName = packageName } != null
                }
            )
        } catch (e: Throwable) {
            Outcome.failureOf(e)
        }
        // A timeout after 8 seconds or a failed bind is logged here and then reported as false.
        result.ex?.let {
            LogHelper.error("block is failed")
            LogHelper.error(it.message)
        }
        // True only when the task returned a non-null service.
        return result.value ?: false
    }

    /**
     * Needs accountCallback from an earlier connection; if it is missing, or the call fails or
     * times out, an empty string is returned.
     */
    suspend fun requestPushToken(state: String) : String {
        val result = try {
            Outcome.success(
                withTimeout(30_000L) {
                    requireNotNull(accountCallback).requestPushToken(state)
                }
            )
        } catch (e: Throwable) {
            Outcome.failureOf(e)
        }
        result.ex?.let {
            LogHelper.error("block is failed")
            LogHelper.error(it.message)
        }
        return result.value ?: ""
    }

}
