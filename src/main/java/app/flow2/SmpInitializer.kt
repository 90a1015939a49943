package app.flow2

import app.result.Failure
import app.result.ResultUtils
import app.logging2.LogHelper
import app.device.ComposeText
import app.apptimer.DispatchingSuspendLambda
import app.registry.ContentUtils
import app.coroutines.CoroutineBuilders
import android.content.Context
import java.io.Serializable

class SmpInitializer(
    val context: Context,
) {
    public suspend fun initSmp(): Serializable? {
        val result: Serializable =
            try {
                // Gives up after 7000 ms. A timeout or any other throwable becomes a failure
                // result instead of propagating.
                CoroutineBuilders.withTimeout(7000L, DispatchingSuspendLambda(this, null, 2)) as String
            } catch (th: Throwable) {
                ContentUtils.wrapThrowable(th)
            }
        // On failure the error is logged and init-failure handling runs, then null is returned.
        ResultUtils.exceptionOrNull(result)?.let { error ->
            LogHelper.logError("SMP init exception : " + error.message)
            ComposeText.handleInitFailure()
        }
        if (result is Failure) {
            return null
        }
        return result
    }
}
