/*
 * Reads an AppUpdateCheckResponse from XML through reader and writes one back through writer.
 * fromXml first consumes the names returned while reader.r() is true, then loops over tokens. A
 * child whose tag is a key of childElementBinders goes to that binder, which stores the text from
 * reader.S() in one ValueHolder kept for the whole call. Any other child is skipped, or rejected
 * when typeProperties.a is true. The loop ends when the peeked value is neither 1, 3 nor 9, and
 * the collected fields become constructor arguments, while toXml passes the element name and then
 * each field's tag and value to writer in a fixed order.
 */
package com.samsung.android.forest.data.datasource.remote.res

import ma.f_2
import ma.g_2
import n.TokenTypeMapper
import oa.a_2
import oa.b_2

import java.io.IOException

class `AppUpdateCheckResponse$$TypeAdapter` : b_2<AppUpdateCheckResponse> {

    /**
     * Keyed by exact tag name and filled once in init, so lookups only happen after construction;
     * a tag with no entry gives null and falls through to the skip or reject path.
     */
    private val childElementBinders: HashMap<String, a_2<ValueHolder>> = HashMap()

    /**
     * typeProperties may be null only while no attribute name, unknown tag or text is met, because
     * each of those paths dereferences it with !!.
     */
    override fun fromXml(reader: f_2, typeProperties: ma.a_2?): AppUpdateCheckResponse? {
        // A fresh holder per call, so values from one parse never leak into the next.
        val valueHolder: ValueHolder = ValueHolder()
        while (reader.r()) {
            val attributeName = reader.I()
            // In strict mode any name not starting with "xmlns" throws, so "xmlns:a" passes but
            // "id" fails; in lenient mode every name is dropped through reader.d0().
            if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                throw IOException("Could not map the xml attribute with the name '" + attributeName + "' at path " + reader.q()
                    + " to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
            }
            reader.d0()
        }
        while (true) {
            // The peeked value comes from reader.l, and reader.i() is called only when that field
            // holds 0.
            var peeked = reader.l
            if (peeked == 0) {
                peeked = reader.i()
            }
            // 1: the next token opens a child element
            if (peeked == 1) {
                reader.f()
                val tagName = reader.N()
                val childElementBinder = childElementBinders.get(tagName)
                if (childElementBinder != null) {
                    // Each binder stops after reader.S(), so reader.k() here is the matching step
                    // for the reader.f() above and must stay after the binder call.
                    childElementBinder.fromXml(reader, typeProperties, valueHolder)
                    reader.k()
                    continue
                }
                // Strict mode turns an unknown child into an error; lenient mode falls through to
                // skip it.
                if (typeProperties!!.a) {
                    throw IOException("Could not map the xml element with the tag name <" + tagName + "> at path '" + reader.q()
                        + "' to java class. Have you annotated such a field in your java class to map this xml attribute? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
                }
                // Skip the unknown element together with everything nested in it
                val scope = reader.o[reader.p - 1]
                // The top of reader.o, at index reader.p - 1, must be 3 or 4; any other value
                // throws before anything is skipped.
                if (scope != 3 && scope != 4) {
                    throw AssertionError("This method can only be invoked after having consumed the opening element via beginElement()")
                }
                // Depth starts at 1 for the child already entered at reader.f(). Branch 0 adds one
                // and branch 2 subtracts one, so for tokens 0, 2, 2 depth goes 1, 2, 1, 0 and the
                // loop stops.
                var depth = 1
                do {
                    // Only ordinals 0 to 6 are handled; any other value throws AssertionError.
                    when (TokenTypeMapper.ordinalOf(reader.W())) {
                        0 -> {
                            reader.f()
                            depth++
                        }
                        1 -> reader.N()
                        2 -> {
                            reader.k()
                            depth--
                        }
                        3 -> reader.I()
                        4 -> reader.d0()
                        5 -> reader.e0()
                        6 -> if (depth != 0) {
                            reader.q0("Unexpected end of file! At least one xml element is not closed!")
                        }
                        else -> throw AssertionError("Oops, there is something not implemented correctly internally. Please fill an issue on https://github.com/Tickaroo/tikxml/issues . Please include stacktrace and the model class you try to parse")
                    }
                    // Clearing reader.l after every token means that after the continue below, the
                    // peek at the loop top sees 0 and calls reader.i() afresh.
                    reader.l = 0
                } while (depth != 0)
                continue
            }
            // Reached only when the first peek was not 1; the value is taken again the same way.
            var nextPeeked = reader.l
            if (nextPeeked == 0) {
                nextPeeked = reader.i()
            }
            // 3 or 9: text content follows
            if (nextPeeked != 3 && nextPeeked != 9) {
                // Every field is asserted with !!, so a response missing any of the eight children
                // throws NullPointerException instead of returning. When a child repeats, the
                // later value wins, and this method never returns null.
                return AppUpdateCheckResponse(valueHolder.appId!!, valueHolder.resultCode!!, valueHolder.resultMsg!!, valueHolder.versionCode!!,
                    valueHolder.versionName!!, valueHolder.contentSize!!, valueHolder.productId!!, valueHolder.productName!!)
            }
            // Strict mode leaves the loop and throws below, while lenient mode drops the text with
            // reader.e0() and keeps scanning children.
            if (typeProperties!!.a) {
                break
            }
            reader.e0()
        }
        // Reached only through the break in strict mode.
        throw IOException("Could not map the xml element's text content at path '" + reader.q()
            + " to java class. Have you annotated such a field in your java class to map the xml element's text content? Otherwise you can turn this error message off with TikXml.Builder().exceptionOnUnreadXml(false).build().")
    }

    /**
     * A null value writes nothing at all; otherwise writer must be non-null. The element name
     * defaults to "result".
     */
    override fun toXml(writer: g_2?, typeProperties: ma.a_2?, value: AppUpdateCheckResponse?, elementName: String?) {
        if(value != null) {
            if (elementName == null) {
                writer!!.f("result")
            } else {
                writer!!.f(elementName)
            }
            // Children are written as productId, appId, contentSize, resultCode, versionName,
            // versionCode, productName, resultMsg. This differs from the constructor order, but
            // fromXml looks children up by tag, so either order reads back.
            if (value.productId != null) {
                writer!!.f("productId")
                value.productId?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.appId != null) {
                writer!!.f("appId")
                value.appId?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.contentSize != null) {
                writer!!.f("contentSize")
                value.contentSize?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.resultCode != null) {
                writer!!.f("resultCode")
                value.resultCode?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.versionName != null) {
                writer!!.f("versionName")
                value.versionName?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.versionCode != null) {
                writer!!.f("versionCode")
                value.versionCode?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.productName != null) {
                writer!!.f("productName")
                value.productName?.let { writer!!.y(it) }
                writer!!.i()
            }
            if (value.resultMsg != null) {
                writer!!.f("resultMsg")
                value.resultMsg?.let { writer!!.y(it) }
                writer!!.i()
            }
            // Pairs with the writer.f call for the outer element name above.
            writer!!.i()
        }
    }

    /**
     * Registers one binder per field, eight in all. Each has the same shape and differs only in
     * its tag key and the holder property it sets.
     */
    init {
        childElementBinders.put("productId", object : a_2<ValueHolder> {
            // The cast throws if modelObject is null or not a ValueHolder. The name check below
            // follows the same strict rule as fromXml but gives a shorter message.
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                // Only the text read by reader.S() is kept; nothing from the names above is
                // stored.
                child.productId = reader.S()
            }

        })
        // Same steps as the productId binder, storing into appId.
        childElementBinders.put("appId", object : a_2<ValueHolder> {
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.appId = reader.S()
            }

        })
        childElementBinders.put("contentSize", object : a_2<ValueHolder>{
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.contentSize = reader.S()
            }
        })
        // Same steps, storing into resultCode.
        childElementBinders.put("resultCode", object : a_2<ValueHolder> {
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.resultCode = reader.S()
            }
        })
        childElementBinders.put("versionName", object : a_2<ValueHolder> {
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.versionName = reader.S()
            }
        })
        childElementBinders.put("versionCode", object : a_2<ValueHolder> {
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.versionCode = reader.S()
            }
        })
        childElementBinders.put("productName", object : a_2<ValueHolder> {
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.productName = reader.S()
            }
        })
        // Last of the eight. A new field needs an entry here, a ValueHolder property, a
        // constructor argument in fromXml and a block in toXml.
        childElementBinders.put("resultMsg", object : a_2<ValueHolder>{
            override fun fromXml(reader: f_2, typeProperties: ma.a_2?, modelObject: ValueHolder?) {
                val child: ValueHolder = modelObject as ValueHolder
                while (reader.r()) {
                    val attributeName = reader.I()
                    if (typeProperties!!.a && !attributeName.startsWith("xmlns")) {
                        throw IOException("Unread attribute '" + attributeName + "' at path " + reader.q())
                    }
                    reader.d0()
                }
                child.resultMsg = reader.S()
            }
        })
    }

    /**
     * Mutable, nullable staging for the immutable response; a field stays null until its tag has
     * been read.
     */
    class ValueHolder {
        var appId: String? = null
        var resultCode: String? = null
        var resultMsg: String? = null
        var versionCode: String? = null
        var versionName: String? = null
        var contentSize: String? = null
        var productId: String? = null
        var productName: String? = null

        /**
         * The no-argument constructor is what fromXml calls to start each parse.
         */
        constructor() {
        }
    }
}
