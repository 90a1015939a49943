package remote

import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import account.auth.SamsungAccountCallbackStub
import app.logging2.LogHelper
import com.samsung.android.forest.domain.model.account.SamsungAccountInfoModel
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Client side of the account service over its binder: the request registers a callback
 * (transaction 1: client id, secret, package, callback binder; answers a request id), then asks
 * for the account details (transaction 3: request id and options); the answer comes back on the
 * callback ([SamsungAccountCallbackStub]). Transaction 2 drops the callback again.
 */
class ServiceProxy : ServiceInterface {
    @JvmField
    var remoteBinder: IBinder? = null

    /** The binder of the service. */
    val remote: IBinder get() = remoteBinder!!

    /** Package name the callback is registered for. */
    var packageName: String = ""

    /** Id of the callback registered last, null before the first request. */
    var requestId: String? = null
        private set

    override fun asBinder(): IBinder = remote

    override suspend fun requestAdditionalInfo(state: String?, options: Bundle): SamsungAccountInfoModel =
        suspendCancellableCoroutine { cont ->
            val callback = SamsungAccountCallbackStub(cont)
            requestId = transact(1) { data ->
                data.writeString(state)
                data.writeString(CLIENT_SECRET)
                data.writeString(packageName)
                data.writeStrongBinder(callback)
            }
            transact(3) { data ->
                data.writeInt(1)
                data.writeString(requestId)
                data.writeInt(1)
                options.writeToParcel(data, 0)
            }
        } as SamsungAccountInfoModel

    override suspend fun requestPushToken(state: String): String =
        requestAdditionalInfo(state, Bundle().apply { putStringArray("additional", arrayOf("user_id")) })
            .userId.orEmpty()

    /** Drops the callback registered under [requestId]. */
    fun unregisterCallback(requestId: String?) {
        transact(2) { data -> data.writeString(requestId) }
    }

    /** Runs transaction [code] with the arguments [write] puts; answers the string it replied, if any. */
    private fun transact(code: Int, write: (Parcel) -> Unit): String? {
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(DESCRIPTOR)
            write(data)
            if (!remote.transact(code, data, reply, 0)) {
                LogHelper.errorTagged(TAG, "transaction $code not handled")
            }
            reply.readException()
            return if (reply.dataAvail() > 0) reply.readString() else null
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        private const val TAG = "ServiceProxy"
        const val DESCRIPTOR = "com.msc.sa.aidl.ISAService"
        private const val CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER"
    }
}
