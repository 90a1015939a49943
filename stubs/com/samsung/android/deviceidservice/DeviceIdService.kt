// Stands in for the device-id service (another app on the device, package
// com.samsung.android.deviceidservice), the binder "com.samsung.android.deviceidservice.IDeviceIdService"
// as the app calls it: transaction 1 answers the device's OA (open advertising) id. The service makes
// the id once, the first time it is asked, and keeps it in its own preferences.
package com.samsung.android.deviceidservice

import android.app.Service
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.Parcel
import java.util.UUID

class DeviceIdService : Service() {

    private val binder = object : Binder() {
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            if (code != 1) return super.onTransact(code, data, reply, flags)
            data.enforceInterface(DESCRIPTOR)
            reply?.writeNoException()
            reply?.writeString(oaId())
            return true
        }
    }

    override fun onBind(intent: Intent?): IBinder = binder

    @Synchronized
    private fun oaId(): String {
        val ids = getSharedPreferences(PREFERENCES, 0)
        return ids.getString(KEY_OA_ID, null) ?: UUID.randomUUID().toString().also { ids.edit().putString(KEY_OA_ID, it).apply() }
    }

    companion object {
        const val PACKAGE = "com.samsung.android.deviceidservice"
        const val DESCRIPTOR = "com.samsung.android.deviceidservice.IDeviceIdService"
        private const val PREFERENCES = "device_id_service"
        private const val KEY_OA_ID = "oa_id"
    }
}
