/*
 * Acts as a window-insets listener for four kinds of target and also sends interrupt requests for
 * a remote worker. kind picks the inset branch. Kinds 1 and 2 pad a toolbar or executor view by
 * the bottom inset, 3 records a screen position in a PoolEntry, and any other value tracks two
 * inset pairs on an InsetTracker. Each branch and method casts target to the type it expects, so a
 * target of the wrong type throws ClassCastException. sendInterrupt ignores kind and always treats
 * target as the worker.
 */
package app.ipc

import android.content.res.Resources
import android.os.IInterface
import android.provider.Settings
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.work.multiprocess.RemoteListenableDelegatingWorker
import com.samsung.android.forest.R
import app.dashboard.main.DashboardMainFragment
import app.device.ComposeText
import app.insets.InsetTracker
import app.layout.CommonUtilsKt
import app.pool.PoolEntry
import app.work.parcel.InterruptRequest
import appdetail.AppDetailView
import codec.InsetsFactory

class InsetsHandler(val kind: Int, val target: Any) : DeviceState, OnApplyWindowInsetsListener {
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {

        when (kind) {
            !in 1..3 -> {
                val entry = (target as InsetTracker).entries
                val compatInsets = insets.a
                val first = InsetsFactory.of(
                    compatInsets.g(519),
                    compatInsets.g(64)
                )
                val second = InsetsFactory.of(
                    compatInsets.h(519),
                    compatInsets.h(64)
                )
                // The stored values change, and the entries are walked, only when either pair
                // differs from the last one seen.
                if (first != target.lastFirst || second != target.lastSecond) {
                    target.lastFirst = first
                    target.lastSecond = second
                    var i = entry.size - 1
                    while (i >= 0) {
                        val listeners = entry[i].items
                        val j = listeners.size - 1
                        // Fails on the first entry that still holds items
                        if (j >= 0) {
                            throw CommonUtilsKt.indexError(j, listeners)
                        }
                        i--
                    }
                }
            }

            1 -> {
                val insetsCompat3 = insets.a.g(519)
                val fragment = target as DashboardMainFragment
                val binder3 = fragment.toolbarBinder!!
                // The minimum height is the fixed list padding plus the bottom inset, so 24 px of
                // padding and a 63 px inset give 87 px.
                binder3.toolbar.setMinimumHeight(fragment.getResources().getDimensionPixelSize(R.dimen.fragment_list_padding_vertical) + insetsCompat3.bottom)
            }

            2 -> {
                val insetsCompat2 = insets.a.g(519)
                val detailView = target as AppDetailView
                val binder2 = detailView.binding!!
                binder2.executor.setMinimumHeight(detailView.getResources().getDimensionPixelSize(R.dimen.fragment_list_padding_vertical) + insetsCompat2.bottom)
            }

            3 -> {
                val entry2 = target as PoolEntry
                val v0Insets = insets.a
                val i2 = v0Insets.g(2).bottom

                // With a bottom inset of 130 on a display 2400 px tall, x becomes 2270. Navigation
                // mode 2 leaves x untouched, and a bottom inset of zero resets x to -1.
                if (i2 > 0) {
                    val resolver = view.getContext().getContentResolver()
                    val navMode = Settings.Secure.getInt(resolver, "navigation_mode", 0)
                    if (navMode != 2) {
                        entry2.x = Resources.getSystem().getDisplayMetrics().heightPixels - i2
                    }
                } else {
                    entry2.x = -1
                }
            }
        }

        // The insets are never consumed or altered in any branch.
        return insets
    }

    override fun sendInterrupt(binder: IInterface, callback: RemoteResultStub) {

        val worker = target as RemoteListenableDelegatingWorker
        val serverBinder = binder as RemoteWorkService

        // The request pairs the worker's id string with the slot index read at the moment of
        // sending.
        val id = worker.f.a.toString()
        val slotIndex = worker.c.get()

        val envelope = ComposeText.marshall(InterruptRequest(id, slotIndex))
        serverBinder.interrupt(callback, envelope)

        // This runs only after interrupt returns without throwing.
        worker.g.b()
    }
}
