/*
 * Holds three untyped fields whose contents depend on which constructor built the instance, and
 * each method casts them back to the types it expects. The image methods a, b, c and d need the
 * source, parsers and pool constructor, where inputHolder wraps a shared input stream. The event
 * methods routeEvent, isInvalidEvent and hasAnyEvents need mode 4, which gives three
 * ResourceWrapper sets. createFlow needs the Context constructor, because its handler casts the
 * fields to a context and two repositories. Calling a method on an instance built another way
 * fails with ClassCastException.
 */
package app.forest.usecase

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import app.restriction2.ResourceWrapper
import app.widget4.stringToBytes
import com.bumptech.glide.load.ImageHeaderParser
import com.bumptech.glide.load.ImageHeaderParser.ImageType
import com.bumptech.glide.load.data.h_2
import repository.PermissionRepository
import repository.UsageEventRepository
import java.io.IOException
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import y0.E
import y0.r_2
import y0.v0_2
import z4.u_2
import z4.v_2

class StreamImageParser : u_2 {
    constructor(context: Context, permissionRepository: PermissionRepository, usageEventRepository: UsageEventRepository) {
        inputHolder = context
        fallback = permissionRepository
        list = usageEventRepository
    }

    constructor(inputHolder: q4.b_2, fallback: Any, list: q4.h_2) {
        this.inputHolder = inputHolder
        this.fallback = fallback
        this.list = list
    }

    /**
     * This sets up the layout the image methods need: the parsers go in list, the pool goes in
     * fallback, and inputHolder is an h_2 built from source and pool.
     */
    constructor(source: Db.a_2, parsers: ArrayList<*>, pool: t4.f_2) {
        M4.h_2.c("Argument must not be null", pool)
        fallback = pool
        M4.h_2.c("Argument must not be null", parsers)
        list = parsers
        inputHolder = h_2(source, pool)
    }

    /**
     * Mode 4 stores three separate ResourceWrapper(9, 0) sets. Any other mode stores the
     * stringToBytes result of a random UUID, rc.s_2.e and an empty list, and the event methods
     * cannot use that layout.
     */
    constructor(mode: Int) {
        when (mode) {
            4 -> {
                inputHolder = ResourceWrapper(9, 0.toByte())
                fallback = ResourceWrapper(9, 0.toByte())
                list = ResourceWrapper(9, 0.toByte())
            }
            else -> {
                val boundary = UUID.randomUUID().toString()
                inputHolder = boundary.stringToBytes()
                fallback = rc.s_2.e
                list = ArrayList<Any?>()
            }
        }
    }

    constructor(list: s4.m_2, fallback: I4.f_2, inputHolder: s4.r_2) {
        this.list = list
        this.fallback = fallback
        this.inputHolder = inputHolder
    }

    /**
     * These are typed Any because every constructor stores different kinds of objects here.
     */
    val inputHolder: Any
    var fallback: Any
    val list: Any

    @Throws(IOException::class)
    override fun a(): Int {
        val handlers = list as List<ImageHeaderParser>
        // reset() runs before every read, so a, b and d each begin at the stream's mark rather
        // than where an earlier read stopped.
        val reader = ((inputHolder as h_2).m as v_2).apply { reset() }

        return y.a_2.D(handlers, reader, fallback as t4.f_2)
    }

    override fun b(options: BitmapFactory.Options?): Bitmap? {
        val reader = ((inputHolder as h_2).m as v_2).apply { reset() }
        return BitmapFactory.decodeStream(reader, null, options)
    }

    /**
     * Sets the stream's n to the size of its l while holding the stream's own lock, so code
     * synchronized on that stream never sees the update half-done.
     */
    override fun c() {
        with((inputHolder as h_2).m as v_2) {
            synchronized(this) {
                n = l.size
            }
        }
    }

    @Throws(IOException::class)
    override fun d(): ImageType {
        val handlers = list as List<ImageHeaderParser>
        val reader = ((inputHolder as h_2).m as v_2).apply { reset() }

        return y.a_2.G(handlers, reader, fallback as t4.f_2)
    }

    fun routeEvent(node: E, kind: r_2) {
        val primarySet = inputHolder as ResourceWrapper
        val secondarySet = fallback as ResourceWrapper
        val combinedSet = list as ResourceWrapper

        // Ordinal 0 adds to primary and combined, and ordinal 1 adds to secondary and combined.
        // Ordinals 2 and 3 add only to combined when node.r is set, and otherwise only to primary
        // or secondary respectively.
        when (kind.ordinal) {
            0 -> {
                primarySet.addNode(node)
                combinedSet.addNode(node)
            }
            1 -> {
                secondarySet.addNode(node)
                combinedSet.addNode(node)
            }
            2 -> {
                if (node.r != null) {
                    combinedSet.addNode(node)
                } else {
                    primarySet.addNode(node)
                }
            }
            3 -> {
                if (node.r != null) {
                    combinedSet.addNode(node)
                } else {
                    secondarySet.addNode(node)
                }
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * The result is true only when node.r is non-null and the node is in the primary or secondary
     * set; the combined set is not checked. For example, a node with r set that sits only in
     * combined returns false.
     */
    fun isInvalidEvent(node: E): Boolean {
        val flag = node.r == null
        val isValid = (((inputHolder as ResourceWrapper).value as v0_2).contains(node)
                || ((fallback as ResourceWrapper).value as v0_2).contains(node))

        return !flag && isValid
    }

    /**
     * The flow is cold, so the handler's permission check runs again for every collector.
     */
    fun createFlow(enabled: Boolean): Flow<*> {
        val handler = UsagePermissionChangeHandler(enabled, this)
        return flow<Boolean?> { handler(this) }
    }

    /**
     * Returns false only when all three sets are empty.
     */
    fun hasAnyEvents(): Boolean {
        return !(((inputHolder as ResourceWrapper).value as v0_2).isEmpty()
                && ((list as ResourceWrapper).value as v0_2).isEmpty()
                && ((fallback as ResourceWrapper).value as v0_2).isEmpty())
    }
}
