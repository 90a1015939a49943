/*
 * Gathers unrelated helpers into one class whose kind affects only C() and toString(). The
 * companion offers static helpers: choosing a type projection, building byte strings from hex or
 * text, deleting text around a cursor while keeping surrogate pairs and spans whole, and a lazily
 * built shared DwbDatabase. The other instance methods ignore kind.
 */
package app.util4

import Tb.N_2
import Tb.O
import Tb.W_2
import android.content.Context
import android.text.Editable
import android.text.Selection
import com.samsung.android.forest.data.datasource.local.database.DwbDatabase
import com.samsung.android.forest.domain.model.bnr.BackUpTestDataModel
import db.Q_2
import dbsetup.DwbContextMigration
import dbsetup.DwbDatabaseCallback
import java.util.ArrayDeque
import java.util.TreeMap
import kotlin.math.max
import kotlin.math.min
import migration.DwbDataMigration
import migration.DwbMigration
import observer.DatabaseObserver

class MiscHelper(val kind: Int) :
    Ec.a_2,
    F4.l_2,
    G3.e_2,
    K0.n_2,
    N4.c_2,
    Ea.g_2,
    b7.a_2,
    d6.l_2,
    i3.d_2,
    W3.n_2 {

    companion object {
        @JvmField
        var sharedInstance: MiscHelper? = null

        @JvmField
        var defaultInstance: MiscHelper? = null

        @JvmStatic
        fun projectionOf(
            parameter: Q_2,
            typeAttr: rb.a_2,
            typeParameterUpperBoundEraser: f4.m_2,
            erasedUpperBound: Tb.v_2,
        ): N_2 {
            var attr = typeAttr
            // When attr.c is false, attr.b(1) replaces the attribute before its b field is read.
            if (!attr.c) {
                attr = attr.b(1)
            }
            val flexibility = n.a_2.c(attr.b)
            // A flexibility of 0 or 1 continues, 2 returns O(1, erasedUpperBound) at once, and any
            // other value throws Aa.e_2(0).
            if (flexibility != 0 && flexibility != 1) {
                if (flexibility != 2) {
                    throw Aa.e_2(0)
                }
                return O(1, erasedUpperBound)
            }
            // parameter.E() of 1 or 3 takes the upper-bound path, 2 returns an O built from
            // Jb.e_2.e(parameter).n(), and any other value throws NullPointerException.
            val usesUpperBound = when (parameter.E()) {
                1, 3 -> true
                2 -> false
                else -> throw NullPointerException()
            }
            if (!usesUpperBound) {
                return O(1, Jb.e_2.e(parameter).n())
            }
            val parameters = erasedUpperBound.y0().parameters
            // A bound whose y0() has parameters is returned as O(3, erasedUpperBound); otherwise
            // W_2.k decides, using the possibly replaced attr.
            if (!parameters.isEmpty()) {
                return O(3, erasedUpperBound)
            }
            return W_2.k(parameter, attr)
        }

        @JvmStatic
        fun decodeHex(hex: String): Fc.j_2 {
            // Odd lengths are rejected before any byte is built; an empty string passes and yields
            // zero bytes.
            if (hex.length % 2 != 0) {
                throw IllegalArgumentException("Unexpected hex string: $hex")
            }
            val byteCount = hex.length / 2
            val bytes = ByteArray(byteCount)
            for (index in 0 until byteCount) {
                val charIndex = index * 2
                // Byte i combines characters 2i and 2i+1: the first value shifted left four bits
                // plus the second, so values 1 and 15 give 31. toByte keeps the low eight bits.
                val high = Gc.b_2.a(hex[charIndex]) shl 4
                bytes[index] = (Gc.b_2.a(hex[charIndex + 1]) + high).toByte()
            }
            return Fc.j_2(bytes)
        }

        @JvmStatic
        fun encodeString(text: String): Fc.j_2 {
            val bytes = text.toByteArray(ec.a_2.a)
            val byteString = Fc.j_2(bytes)
            // The source text is stored on the result next to its encoded bytes.
            byteString.n = text
            return byteString
        }

        /**
         * Deletes text around a collapsed cursor, going before units back and after units forward,
         * counted in UTF-16 chars or in code points. It deletes only when at least one L1.y_2 span
         * overlaps the chosen range, and then widens the range to cover every such span. Otherwise
         * it returns false and leaves the text untouched.
         */
        @JvmStatic
        fun deleteSurroundingText(
            inputConnection: N1.b_2,
            editable: Editable?,
            before: Int,
            after: Int,
            inCodePoints: Boolean,
        ): Boolean {
            if (editable != null && before >= 0 && after >= 0) {
                val selectionStart = Selection.getSelectionStart(editable)
                val selectionEnd = Selection.getSelectionEnd(editable)
                // A missing selection or a non-empty one falls through to false.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var start: Int
                    var end: Int
                    if (inCodePoints) {
                        // Step back over `before` code points; -1 marks a broken surrogate pair
                        var remaining = max(before, 0)
                        start = selectionStart
                        if (start >= 0 && editable.length >= start && remaining >= 0) {
                            var pendingLow = false
                            // Example: for a, high surrogate, low surrogate, b with the cursor at
                            // 3 and before 1, index 2 sets pendingLow and index 1 completes the
                            // pair. That gives start 1, so the pair counts as one code point.
                            while (remaining != 0) {
                                start--
                                if (start < 0) {
                                    // Running past the start of the text is allowed unless a low
                                    // surrogate is still waiting for its high half.
                                    start = if (pendingLow) -1 else 0
                                    break
                                }
                                val ch = editable[start]
                                if (pendingLow) {
                                    if (!Character.isHighSurrogate(ch)) {
                                        start = -1
                                        break
                                    }
                                    remaining--
                                    pendingLow = false
                                } else if (!Character.isSurrogate(ch)) {
                                    remaining--
                                } else if (Character.isHighSurrogate(ch)) {
                                    start = -1
                                    break
                                } else {
                                    pendingLow = true
                                }
                            }
                        } else {
                            start = -1
                        }

                        // Step forward over `after` code points; -1 marks a broken surrogate pair
                        var remainingAfter = max(after, 0)
                        val length = editable.length
                        end = selectionEnd
                        if (end >= 0 && length >= end && remainingAfter >= 0) {
                            var pendingHigh = false
                            while (remainingAfter != 0) {
                                if (end >= length) {
                                    // Running past the end mid-pair is rejected; otherwise end
                                    // stops at the text length.
                                    end = if (pendingHigh) -1 else length
                                    break
                                }
                                val ch = editable[end]
                                if (pendingHigh) {
                                    if (!Character.isLowSurrogate(ch)) {
                                        end = -1
                                        break
                                    }
                                    remainingAfter--
                                    end++
                                    pendingHigh = false
                                } else if (!Character.isSurrogate(ch)) {
                                    remainingAfter--
                                    end++
                                } else if (Character.isLowSurrogate(ch)) {
                                    end = -1
                                    break
                                } else {
                                    end++
                                    pendingHigh = true
                                }
                            }
                        } else {
                            end = -1
                        }
                        if (start == -1 || end == -1) {
                            return false
                        }
                    } else {
                        // Char mode clamps instead of failing: cursor 2 with before 5 gives start
                        // 0, and end never passes the text length.
                        start = max(selectionStart - before, 0)
                        end = min(selectionEnd + after, editable.length)
                    }
                    val spans = editable.getSpans(start, end, L1.y_2::class.java)
                    if (spans != null && spans.size > 0) {
                        // Widen the range so every touched span is removed whole
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            // Widening only grows the range, so start stays at or before the
                            // cursor and end at or after it.
                            start = min(spanStart, start)
                            end = max(spanEnd, end)
                        }
                        // getSpanStart and getSpanEnd return -1 for a span that is no longer
                        // attached, and the clamp keeps the delete range inside the text.
                        val deleteStart = max(start, 0)
                        val deleteEnd = min(end, editable.length)
                        // Wrapping the delete in a batch edit groups it into a single update on
                        // the input connection.
                        inputConnection.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        inputConnection.endBatchEdit()
                        return true
                    }
                }
            }
            return false
        }
    }

    /**
     * Kind 23 returns an empty ArrayDeque and every other kind an empty TreeMap; each call creates
     * a new one.
     */
    override fun C(): Any =
        when (kind) {
            23 -> ArrayDeque<Any>()
            else -> TreeMap<Any, Any>()
        }

    /**
     * Passes the configuration fields a, d, e, b and c in that order. The nullable casts accept
     * null but throw ClassCastException on any other type.
     */
    override fun a(configuration: G3.d_2): G3.f_2 =
        H3.h_2(
            configuration.a as Context?,
            configuration.d as String?,
            configuration.e as G3.c_2?,
            configuration.b,
            configuration.c,
        )

    override fun c(message: String) {
        zc.m_2.g(message, 4, null)
    }

    /**
     * Returns the shared DwbDatabase, building it on the first call that finds no instance.
     */
    fun getDatabase(context: Context): DwbDatabase {
        val current = DwbDatabase.instance
        if (current == null) {
            val database = synchronized(DwbDatabase::class.java) {
                DwbDatabase.instance?.let { return it }
                // Re-checked under the lock, so the database is built only once; every later call
                // returns the published instance.
                val builder = v3.u_2.f(context, DwbDatabase::class.java, "dwbCommon.db")
                val callback = DwbDatabaseCallback(1, context)
                builder.d.add(callback)
                // Migrations are registered in this order: DwbMigration steps 19 to 23 with codes
                // 0 to 3, a context-based migration, the 24 to 25 step with code 4, and finally a
                // data migration.
                builder.a(DwbMigration(19, 20, 0))
                builder.a(DwbMigration(20, 21, 1))
                builder.a(DwbMigration(21, 22, 2))
                builder.a(DwbMigration(22, 23, 3))
                builder.a(DwbContextMigration(context, 2))
                builder.a(DwbMigration(24, 25, 4))
                builder.a(DwbDataMigration(context))
                builder.p = true
                builder.q = true
                val built = builder.b() as DwbDatabase
                val tracker = built.i()
                if (tracker.a(DatabaseObserver(context))) {
                    F6.a_2.S(v3.g_2(tracker, null, 0))
                }
                // instance is assigned only after the build and the observer step, so a caller
                // waiting on the lock receives the finished database.
                DwbDatabase.instance = built
                built
            }
            return database
        }
        return current
    }

    override fun g() {}

    override fun h(code: Int, value: Any?) {}

    /**
     * For example, "86400000" gives true while "86400001" and "-1" give false. Empty, non-numeric
     * or beyond-Int text throws NumberFormatException and ends as false.
     */
    override fun i(data: String): Boolean {
        try {
            val parseInt = data.toInt()
            // Accepts zero up to one day in milliseconds
            if (parseInt <= 86400000 && parseInt >= 0) {
                return true
            }
        } catch (e: NumberFormatException) {
            // Not a whole number
        }
        return false
    }

    /**
     * A null argument, or one that is not a MutableList, fails the cast.
     */
    override fun j(list: Any?) {
        (list as MutableList<*>).clear()
    }

    /**
     * Three fixed samples whose isValid matches i(): "0" and "9295932" fall within the accepted
     * range, while "false" is not a number.
     */
    override fun k(): List<Any?> =
        listOf(
            BackUpTestDataModel(data = "0", isValid = true),
            BackUpTestDataModel(data = "9295932", isValid = true),
            BackUpTestDataModel(data = "false", isValid = false),
        )

    /**
     * Kind 20 gives a fixed name; other kinds use the default form from Object, the class name and
     * hash code.
     */
    override fun toString(): String =
        when (kind) {
            20 -> "CompositionErrorContext"
            else -> super.toString()
        }
}
