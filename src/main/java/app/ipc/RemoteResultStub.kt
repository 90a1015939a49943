/*
 * Receives a remote result over Binder and resumes a continuation with it. Transaction 1 delivers
 * bytes as a success, and transaction 2 delivers a message as a failure.
 */
package app.ipc

import android.os.Binder
import android.os.IBinder
import android.os.IInterface
import android.os.Parcel
import app.coroutine.context.ResumableContinuation
import app.registry.ContentUtils

class RemoteResultStub(val callback: ResumableContinuation<Any?>) : Binder(), ChartGroup {

    init {
        // Registering itself lets asInterface in the same process return this object directly
        // instead of a proxy.
        attachInterface(this, ChartGroup.DESCRIPTOR)
    }

    override fun asBinder(): IBinder = this

    override fun onSuccess(response: ByteArray) {
        callback.resumeWith(response)
    }

    override fun onFailure(message: String?) {
        callback.resumeWith(ContentUtils.wrapThrowable(RuntimeException(message)))
    }

    override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
        val deserializer = ChartGroup.DESCRIPTOR

        // Call codes in this range must carry the ChartGroup descriptor, so a caller with a
        // different descriptor fails here.
        if (code in 1..0xffffff) {
            data.enforceInterface(deserializer)
        }
        // Answers the descriptor query without reading the data parcel.
        if (code == 1598968902) {
            reply!!.writeString(deserializer)
            return true
        }

        when (code) {
            1 -> onSuccess(data.createByteArray())
            2 -> onFailure(data.readString())
            else -> return super.onTransact(code, data, reply, flags)
        }

        return true
    }

    companion object {
        @JvmStatic
        fun asInterface(binder: IBinder?): ChartGroup? {
            if (binder == null) return null
            val type = binder.queryLocalInterface(ChartGroup.DESCRIPTOR)
            if (type != null && type is ChartGroup) return type
            // Remote binders are wrapped in a new AppTimerIcon proxy.
            val proxy = AppTimerIcon()
            proxy.remote = binder
            return proxy
        }
    }
}
