/*
 * Runs an Invocation and converts every failure into a Result rather than letting it throw. It
 * returns SamsungAccountInfoNotExist when no MdeApi can be built, NoNetworkErr for timeouts,
 * unknown hosts and refused connections, and UnexpectedErr for any other exception. invoke lets
 * the first result's onPostProcess decide whether to try again, and in that case runs the same
 * Invocation one more time.
 */
package com.samsung.android.forest.data.datasource.remote.invoker

import app.persistence.PersistenceDataSource
import result.Result
import android.content.Context
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import com.samsung.android.forest.domain.resp.NoNetworkErr
import com.samsung.android.forest.domain.resp.SamsungAccountInfoNotExist
import com.samsung.android.forest.domain.resp.UnexpectedErr
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import app.logging2.LogHelper

class Invoker(
    private val ctx: Context,
    private val persistenceDataSource: PersistenceDataSource
) {
    companion object {
        private const val TAG = "Invoker"
    }

    private suspend fun <T> runInvocation(invo: Invocation<T>): Result<T> {
        // A null API ends the attempt before any network or auto-time check.
        val api = MdeApi.get(ctx, persistenceDataSource) ?: return SamsungAccountInfoNotExist("")
        return try {
            // Invocation.run executes the call synchronously, so this suspend function blocks the
            // thread it runs on.
            invo.run(ctx, api)
        } catch (e: SocketTimeoutException) {
            NoNetworkErr(e)
        } catch (e: UnknownHostException) {
            NoNetworkErr(e)
        } catch (e: ConnectException) {
            NoNetworkErr(e)
        } catch (e: Exception) {
            LogHelper.errorTagged(TAG, "Unexpected Error!")
            UnexpectedErr(e)
        }
    }

    suspend fun <T> invoke(invo: Invocation<T>): Result<T> =
        runInvocation(invo).let {
            // When onPostProcess returns true, the first result is logged and discarded in favour
            // of a second attempt.
            if (it.onPostProcess(ctx)) {
                it.log()
                LogHelper.infoTagged(TAG, "last chance of ${invo.name}")
                // The second result is returned without another onPostProcess check, so one invoke
                // makes at most two attempts. The reused Invocation keeps its retry count across
                // both.
                runInvocation(invo)
            } else {
                it
            }
        }
}
