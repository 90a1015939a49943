/*
 * Abstract base whose untyped holder and cache fields take different types depending on the
 * constructor used. Each method casts them to the types it expects, so it works only on an
 * instance built by the matching constructor and otherwise throws ClassCastException. The name and
 * Context pair serves calls and read-only file opens on the policy content provider. The payload
 * constructor serves registering a ConnectivityReceiver for a subclass-built IntentFilter. Other
 * pairs serve menu item wrapping, a reused range array and packing of getSegmentSize sizes.
 */
package app.zenratia

import app.zenratia.MonitorTimeType as DeleteStateContinuation

import C.P_2
import android.content.Context
import android.content.IntentFilter
import android.net.Uri
import android.os.Bundle
import android.os.ParcelFileDescriptor
import android.util.Log
import android.util.SparseIntArray
import android.view.MenuItem
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.fragment.app.Fragment
import app.receiver2.ConnectivityReceiver
import h.w_2
import java.io.File
import o1.a_2
import scpm.PolicyLogger
import scpm.PolicyProviderContract
import w4.r_2
import w4.s_2
import w4.x_2
import app.widget.data.WidgetLayoutData
import x4.e_2

abstract class PolicyClient : s_2 {
    protected var holder: Any? = null
    protected var cache: Any? = null

    constructor(widgetLayoutData: WidgetLayoutData) {
        holder = widgetLayoutData
        cache = widgetLayoutData.context
    }

    /**
     * Expects holder to be a Context and cache a Class, the pair that the (Context, Class)
     * constructor stores.
     */
    override fun L(params: x_2): r_2 {
        val valueType = cache as Class<*>
        return e_2(
            holder as Context,
            params.b(File::class.java, valueType),
            params.b(Uri::class.java, valueType),
            valueType
        )
    }

    /**
     * holder becomes the log tag and cache the application context, as callResolver and
     * openPolicyFile expect.
     */
    constructor(context: Context, name: String) {
        cache = context.applicationContext
        holder = name
    }

    constructor(context: Context) {
        holder = context
    }

    open fun callResolver(method: String, arg: String?, extras: Bundle?): Bundle? {
        val name = holder as String
        // Any Throwable is logged and turned into an empty Bundle; a null from the resolver itself
        // is passed through.
        return try {
            PolicyLogger.debug(name, "Method : $method, Argument : $arg")
            return (cache as Context).contentResolver.call(PolicyProviderContract.CONTENT_URI, method, arg, extras)
        } catch (e: Throwable) {
            PolicyLogger.error(name, "Unknown exception")
            Bundle()
        }
    }

    open fun unregisterReceiver() {
        val connectivityReceiver = holder as ConnectivityReceiver?
        if (connectivityReceiver == null) {
            return
        }
        // IllegalArgumentException is swallowed, and holder is cleared on success or on that
        // exception, so the next registerReceiver builds a fresh receiver.
        try {
            val slotIndex = (cache as w_2).t
            slotIndex.unregisterReceiver(connectivityReceiver)
        } catch (e: IllegalArgumentException) {
            // The receiver was not registered.
        }
        holder = null
    }

    constructor(builderFragment: Fragment) {
        holder = builderFragment
        cache = DeleteStateContinuation.TODAY
    }

    constructor(dialog: Context, className: Class<*>) {
        holder = dialog
        cache = className
    }

    /**
     * Type 7 keeps a two-int array for makeRangePair; any other type keeps two SparseIntArrays,
     * and clearCache empties the one in holder.
     */
    constructor(type: Int) {
        when (type) {
            7 -> cache = IntArray(2)
            else -> {
                holder = SparseIntArray()
                cache = SparseIntArray()
            }
        }
    }

    constructor(payload: w_2) {
        cache = payload
    }
    /**
     * Only a_2 items are wrapped. The cache map is created on first use and returns the same
     * wrapper for the same item, and holder must be a Context.
     */
    open fun wrapMenuItem(itemImpl: MenuItem): MenuItem {
        if (itemImpl !is a_2) {
            return itemImpl
        }
        if ((cache as P_2<a_2, MenuItem>?) == null) {
            cache = P_2<a_2, MenuItem>(0)
        }
        var menuItem2: MenuItem? = (cache as P_2<a_2, MenuItem>).get(itemImpl)
        if (menuItem2 == null) {
            menuItem2 = MenuItemWrapperICS(holder as Context, itemImpl)
            (cache as P_2<a_2, MenuItem>).put(itemImpl, menuItem2)
        }
        return menuItem2
    }
    /**
     * Returns the shared cache array itself, so each call overwrites the last result: (2, 5) gives
     * [2, 5], while (3, 3) or any negative gives null.
     */
    open fun makeRangePair(first: Int, last: Int): IntArray? {
        if (first < 0 || last < 0 || first == last) {
            return null
        }
        val range = cache as IntArray
        range[0] = first
        range[1] = last
        return range
    }
    /**
     * Packs the sizes of indices 0 until totalSize greedily into groups of maxSegmentSize,
     * counting each group that fills or overflows. It then adds one if the item at totalSize won't
     * fit the current group. With every size 1, max 3 and totalSize 4, the sum reaches 3 at index
     * 2 (count 1), index 3 leaves 1, and 1 + 1 ≤ 3, so the result is 1.
     */
    open fun countSegments(totalSize: Int, maxSegmentSize: Int): Int {
        val localSegmentSize: Int = getSegmentSize(totalSize)
        var count = 0
        var accumulated = 0
        for (i in 0 until totalSize) {
            val size = getSegmentSize(i)
            accumulated += size
            when {
                accumulated == maxSegmentSize -> {
                    count++
                    accumulated = 0
                }
                accumulated > maxSegmentSize -> {
                    count++
                    accumulated = size
                }
            }
        }
        if (accumulated + localSegmentSize > maxSegmentSize) {
            count++
        }
        return count
    }
    abstract fun createIntentFilter(): IntentFilter
    /**
     * Uses the same packing to find where index starts within its group: with every size 1 and
     * bounds 3, index 4 sums to 3 and then 1, giving 1.
     */
    open fun segmentOffset(index: Int, bounds: Int): Int {
        val local = getSegmentSize(index)
        if (local == bounds) return 0
        var offset = 0
        for (i in 0 until index) {
            val size = getSegmentSize(i)
            offset += size
            when {
                offset == bounds -> offset = 0
                offset > bounds -> offset = size
            }
        }
        return if (offset + local <= bounds) offset else 0
    }
    open fun getText(): String {
        val text = holder as String?
        if (text == null) {
            throw UninitializedPropertyAccessException("lateinit property text has not been initialized")
        }
        return text
    }

    abstract fun getSegmentCount(): Int
    abstract fun getSegmentSizes(row: Int): IntArray?
    open fun clearCache() {
        (holder as SparseIntArray).clear()
    }
    /**
     * The token is masked in the log, the file is opened read-only under the token's path, and any
     * Throwable yields null.
     */
    open fun openPolicyFile(token: String, fileName: String): ParcelFileDescriptor? {
        val name = holder as String

        PolicyLogger.debug(name, "openFile : $fileName")
        val sb = "token : ****"
        if (PolicyLogger.isDebugEnabled) {
            Log.d("[SCPMLIB_1.0.0]$name", sb)
        }
        return try {
            val build = Uri.parse("content://com.samsung.android.scpm.policy/$token/$fileName")
            return (cache as Context).contentResolver.openFileDescriptor(build, "r")
        } catch (e: Throwable) {
            PolicyLogger.error(name, "Unknown exception : ${e.message}")
            null
        }
    }
    abstract fun getSegmentOffsets(index: Int): IntArray?
    open fun registerReceiver() {
        // Unregistering first prevents double registration. Because that leaves holder null, a new
        // receiver is built, and only when the filter has at least one action.
        unregisterReceiver()
        val createIntentFilter = createIntentFilter()
        if (createIntentFilter.countActions() != 0) {
            if ((holder as ConnectivityReceiver?) == null) {
                holder = ConnectivityReceiver(2, this)
            }
            (cache as w_2).t.registerReceiver(holder as ConnectivityReceiver, createIntentFilter)
        }
    }
    abstract fun getSegmentSize(index: Int): Int

    abstract fun refresh()
}
