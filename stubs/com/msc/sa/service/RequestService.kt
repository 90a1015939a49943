// Stands in for the account app's request service (package com.osp.app.signin, bound with action
// com.msc.action.samsungaccount.REQUEST_SERVICE), the binder "com.msc.sa.aidl.ISAService" as the app
// calls it: transaction 1 registers a client's callback binder and answers its registration code,
// 2 drops it, 3 asks for the account's access token and the "additional" fields the request's bundle
// names. The answer goes to the registered callback ("com.msc.sa.aidl.ISACallback", transaction 1:
// request id, success, bundle), from the account the account app keeps (AccountManagerProvider);
// while no account is signed in it reports a failure with an error_message.
package com.msc.sa.service

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import com.osp.app.signin.AccountManagerProvider
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap

class RequestService : Service() {

    private val callbacks = ConcurrentHashMap<String, IBinder>()

    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code !in 1..3) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            when (code) {
                1 -> {
                    data.readString() // client id
                    data.readString() // client secret
                    data.readString() // package
                    val registration = UUID.randomUUID().toString()
                    callbacks[registration] = data.readStrongBinder()
                    reply?.writeNoException()
                    reply?.writeString(registration)
                }
                2 -> {
                    data.readString()?.let { callbacks.remove(it) }
                    reply?.writeNoException()
                }
                else -> {
                    val requestId = data.readInt()
                    val callback = data.readString()?.let { callbacks[it] }
                    val request = if (data.readInt() != 0) Bundle.CREATOR.createFromParcel(data) else Bundle()
                    reply?.writeNoException()
                    callback?.let { answer(it, requestId, request) }
                }
            }
            return true
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    /** Sends [callback] the access token and the fields [request] names, or the failure to give them. */
    private fun answer(callback: IBinder, requestId: Int, request: Bundle) {
        val account = AccountManagerProvider.account(this)
        val signedIn = account.getString(AccountManagerProvider.KEY_USER_ID, null) != null
        val result = Bundle()
        if (signedIn) {
            result.putString(AccountManagerProvider.KEY_ACCESS_TOKEN, account.getString(AccountManagerProvider.KEY_ACCESS_TOKEN, null))
            for (name in request.getStringArray("additional").orEmpty()) {
                when (val value = account.all[name]) {
                    is Boolean -> result.putBoolean(name, value)
                    is String -> result.putString(name, value)
                }
            }
        } else {
            result.putString("error_message", "no account signed in")
        }
        val data = Parcel.obtain()
        val reply = Parcel.obtain()
        try {
            data.writeInterfaceToken(CALLBACK_DESCRIPTOR)
            data.writeInt(requestId)
            data.writeInt(if (signedIn) 1 else 0)
            data.writeInt(1)
            result.writeToParcel(data, 0)
            callback.transact(1, data, reply, 0)
            reply.readException()
        } finally {
            reply.recycle()
            data.recycle()
        }
    }

    companion object {
        const val PACKAGE = "com.osp.app.signin"
        const val ACTION = "com.msc.action.samsungaccount.REQUEST_SERVICE"
        const val DESCRIPTOR = "com.msc.sa.aidl.ISAService"
        private const val CALLBACK_DESCRIPTOR = "com.msc.sa.aidl.ISACallback"
    }
}
