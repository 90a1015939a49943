package remote

import androidx.work.Logger

/**
 * Log tag of the remote-call helpers.
 */
object RemoteTags {
    @JvmField
    val TAG: String = Logger.tagWithPrefix("RemoteExecute")

    fun logger(): Logger = Logger.get()
}
