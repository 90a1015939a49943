package remote

import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

/**
 * Resumes the waiting caller with the serialized reply of a remote call, or with the failure the
 * service reported. Only the first report resumes; later ones are dropped.
 */
class ResultCallback(private val continuation: Continuation<ByteArray>) {
    private val done = AtomicBoolean(false)

    fun onSuccess(response: ByteArray) {
        if (done.compareAndSet(false, true)) {
            continuation.resume(response)
        }
    }

    fun onFailure(error: String) {
        if (done.compareAndSet(false, true)) {
            continuation.resumeWithException(RuntimeException(error))
        }
    }
}
