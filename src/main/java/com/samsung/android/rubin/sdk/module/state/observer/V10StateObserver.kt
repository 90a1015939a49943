/*
 * Keeps a set of StateListener under its own lock and registers one ContentObserver on the state
 * URI, descendants included, only while the set is non-empty. On a change it reads the state with
 * a V10RunestoneStateModule and hands a successful result to a snapshot of the listeners.
 */
package com.samsung.android.rubin.sdk.module.state.observer

import android.content.Context
import android.database.ContentObserver
import android.os.Handler
import android.os.Looper
import com.samsung.android.rubin.contracts.VelmelinStateContract
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.module.state.provider.V10RunestoneStateModule

/**
 * Observes the state provider's URI and, on each change, reads the state again and passes it to
 * every listener (on the main thread). A state that cannot be read is not passed on.
 */
@RequireVelmelin(version = "1.0")
class V10StateObserver : StateObserver {
    private val ctx by VelmelinSdkSL.inject<Context>()
    private val listeners = LinkedHashSet<StateListener>()
    private val stateModule = V10RunestoneStateModule()

    private val observer = object : ContentObserver(Handler(Looper.getMainLooper())) {
        override fun onChange(selfChange: Boolean) {
            val state = runCatching { stateModule.getVelmelinState() }.getOrNull() as? ApiResult.SUCCESS ?: return
            // The copy is taken under the lock and the callbacks run outside it, so a listener can
            // register or unregister during its callback without a
            // ConcurrentModificationException.
            synchronized(listeners) { listeners.toList() }.forEach { it.onStateChanged(state.data) }
        }
    }

    override fun registerListener(listener: StateListener): ApiResult<Unit, CommonCode> {
        synchronized(listeners) {
            // add returns false for a duplicate, and size 1 means this was the first listener, so
            // the observer is registered once; the removal below mirrors this when the last
            // listener leaves.
            if (listeners.add(listener) && listeners.size == 1) {
                ctx().contentResolver.registerContentObserver(VelmelinStateContract.CONTENT_URI, true, observer)
            }
        }
        return ApiResult.SUCCESS(Unit, CommonCode)
    }

    override fun unregisterListener(listener: StateListener): ApiResult<Unit, CommonCode> {
        synchronized(listeners) {
            if (listeners.remove(listener) && listeners.isEmpty()) {
                ctx().contentResolver.unregisterContentObserver(observer)
            }
        }
        return ApiResult.SUCCESS(Unit, CommonCode)
    }
}
