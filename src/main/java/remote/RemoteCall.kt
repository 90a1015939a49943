package remote

import android.os.IInterface

/**
 * One call on a bound remote service; the result comes back through [callback], not as a return
 * value.
 */
fun interface RemoteCall {
    fun execute(service: IInterface, callback: ResultCallback)
}
