package remote

import android.os.IBinder
import kotlin.coroutines.Continuation
import kotlin.coroutines.resumeWithException

/**
 * Fails the waiting caller when the remote process dies before it answered.
 */
class BinderDeathListener(private val continuation: Continuation<ByteArray>) : IBinder.DeathRecipient {
    override fun binderDied() {
        RemoteTags.logger().warning(RemoteTags.TAG, "Binder died")
        continuation.resumeWithException(RuntimeException("Binder has died"))
    }
}
