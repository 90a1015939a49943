/*
 * Fetches account info either through raw binder transactions to a bound account service or by
 * handing the work to AccountTokenClient. For variant 0 the coroutine suspends and builds a
 * SamsungAccountCallbackStub that holds its continuation. Transaction 1 registers that stub
 * together with the client id and package name, and the string it returns is stored on
 * accountClient.requestId. Transaction 3 then sends that id with optional extras. The stub later
 * resumes the coroutine with the account model or an exception.
 */
package account.auth

import android.os.Bundle
import android.os.Parcel
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException
import account.service.ServiceProxy
import account.service.ServiceStub

// Variant 0 registers a callback with the Samsung Account service and requests the account
// info; any other variant delegates to AccountTokenClient.requestAccountInfo.
class AccountInfoRequestCoroutine(
    val accountClient: AccountTokenClient,
    val clientId: String,
    val extras: Bundle?,
    val variant: Int
) {

    /**
     * For variant 0 the two transactions only send requests. The coroutine stays suspended until
     * SamsungAccountCallbackStub resumes it, or fails at once when no account service is bound.
     */
    suspend fun request(): Any {
        return when (variant) {
            0 -> {
                // Registers the callback, stores the returned id, then asks for the account info;
                // the answer arrives on the callback.
                suspendCancellableCoroutine<Any> { cont ->
                    val callback = SamsungAccountCallbackStub(cont)
                    // The service is read again before each transaction; when it is null here,
                    // registration is skipped and requestId stays null.
                    val service = accountClient.accountCallback
                    val requestId: String? = if (service != null) {
                        val packageName = accountClient.context.packageName
                        // The cast assumes the bound object is a ServiceProxy; any other type
                        // throws ClassCastException inside the suspend block.
                        val proxy = service as ServiceProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        // Both pooled parcels are recycled in finally, so they go back to the pool
                        // even when transact or readException throws.
                        try {
                            // The interface token must match the descriptor that the remote side
                            // enforces before it reads the arguments.
                            data.writeInterfaceToken("com.msc.sa.aidl.ISAService")
                            data.writeString(clientId)
                            data.writeString("CLIENT_SECRET_PLACEHOLDER")
                            data.writeString(packageName)
                            // Writing the stub as a strong binder lets the remote process call
                            // back into this process through its onTransact.
                            data.writeStrongBinder(callback)
                            if (!proxy.remote.transact(1, data, reply, 0)) {
                                ServiceStub.defaultCode
                            }
                            // readException rethrows any exception the remote method reported,
                            // before the string result is read.
                            reply.readException()
                            reply.readString() // result
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                    } else null
                    // The id is stored even when it is null, replacing any earlier value.
                    accountClient.requestId = requestId

                    val service2 = accountClient.accountCallback
                    if (service2 != null) {
                        val proxy = service2 as ServiceProxy
                        val data = Parcel.obtain()
                        val reply = Parcel.obtain()
                        try {
                            data.writeInterfaceToken("com.msc.sa.aidl.ISAService")
                            // The request code 1 written here is the value
                            // SamsungAccountCallbackStub compares against; only a callback with
                            // request id 1 resumes this continuation.
                            data.writeInt(1)
                            data.writeString(requestId)
                            // The 1 or 0 flag tells the reader whether a Bundle follows, the same
                            // convention the stub uses when it reads its bundle argument.
                            if (extras != null) {
                                data.writeInt(1)
                                extras.writeToParcel(data, 0)
                            } else {
                                data.writeInt(0)
                            }
                            if (!proxy.remote.transact(3, data, reply, 0)) {
                                ServiceStub.defaultCode
                            }
                            reply.readException()
                            // The int reply is read and discarded; the outcome arrives only
                            // through the callback.
                            reply.readInt()
                        } finally {
                            reply.recycle()
                            data.recycle()
                        }
                    } else {
                        // No request was sent, so the continuation fails at once instead of
                        // waiting for a callback.
                        cont.resumeWithException(IllegalStateException("Account service is not bound"))
                    }
                }
            }
            else -> {
                accountClient.requestAccountInfo(clientId, extras)
            }
        }
    }
}
