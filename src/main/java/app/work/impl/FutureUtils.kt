/*
 * Turns a ListenableFuture into a suspending call. A future that is already done is read at once,
 * and an ExecutionException is rethrown as its cause. Otherwise the coroutine suspends until a
 * listener, run on the direct executor, resumes it with the outcome. Cancelling the coroutine
 * invokes a SwitchLambda built from the worker and the future.
 */
package app.work.impl

import app.picker.lambda.SwitchLambda
import app.work.DirectExecutor
import app.work.ListenableWorker
import app.work.Logger2
import com.google.common.util.concurrent.ListenableFuture
import java.util.concurrent.ExecutionException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun awaitFuture(future: ListenableFuture<*>, worker: ListenableWorker): Any? {
    try {
        // A finished future is read directly; interrupts during the read are kept for the thread.
        if (future.isDone) {
            var interrupted = false
            try {
                // get on a done future does not block, so the read is retried after each
                // interrupt. The interrupt flag is restored in finally.
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }
                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }
    } catch (e: ExecutionException) {
        throw e.cause!!
    }
    return suspendCancellableCoroutine { continuation ->
        future.addListener(PeakTimeChartView(future, continuation, 0), DirectExecutor)
        continuation.invokeOnCancellation(SwitchLambda(10, worker, future))
    }
}

val TAG: String = Logger2.tagWithPrefix("WorkerWrapper")
