/*
 * Groups stateless static helpers in a companion object: reflection lookups, SQLite schema and
 * migration statements, a public-key pin, a byte-string trie writer, a next-run-time calculation,
 * and small view and string helpers. The reflection helpers never throw for a missing class,
 * member or failed access; they log and return null, so each caller must handle null.
 * loadClassOrNull feeds the by-class-name lookups, findDeclaredMethod and invokeMethodSafely are
 * chained in isDesktopModeEnabled, and tableExists gates addColumnIfMissing. No member holds
 * state, so calls need no particular order beyond passing an open database where one is taken.
 */
package com.bumptech.glide

import app.bytes.Base64Table
import okio.Buffer
import okio.ByteString
import app.cache.DeviceInfo
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.compose.ui.unit.IntRect
import androidx.compose.ui.geometry.Rect
import javax.inject.Provider
import dagger.internal.DoubleCheck
import dagger.Lazy
import app.list.decoration.ItemOffsetDecoration
import app.device.DeviceInfo as LocaleUtils
import log.AppLog
import app.utils.AppUtils
import kotlin.reflect.jvm.javaConstructor
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.database.Cursor
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.media.AudioManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.TypedValue
import android.widget.CheckedTextView
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.recyclerview.widget.RecyclerView
import com.samsung.android.forest.R
import java.lang.reflect.AccessibleObject
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.lang.reflect.Modifier as ReflectModifier
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.cert.X509Certificate
import java.time.ZoneId
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.reflect.KCallable
import kotlin.reflect.KFunction
import kotlin.reflect.KMutableProperty
import kotlin.reflect.KProperty
import kotlin.reflect.jvm.javaField
import kotlin.reflect.jvm.javaMethod

/**
 * Only the companion object is used; the abstract class itself declares no members.
 */
abstract class CompatUtils {

    companion object {
        const val FLAGS_NONE = 0
        const val INDEX_START = 0
        const val COUNT_NONE = 0

        /**
         * getDeclaredField sees only fields declared directly on clazz, not inherited ones, and
         * the result is made accessible so private fields can be read or written afterwards. A
         * null name fails on the non-null assertion before the lookup, and that error is not
         * caught.
         */
        @JvmStatic
        fun findField(clazz: Class<*>, name: String?): Field? {
            var field: Field? = null
            try {
                field = clazz.getDeclaredField(name!!)
                field.isAccessible = true
            } catch (e: NoSuchFieldException) {
                Log.w("SeslBaseReflector", "Reflector did not find field = $name")
            }
            return field
        }

        /**
         * Like findField but for methods: types must match the declared parameter list exactly,
         * and inherited methods are not found. A miss is logged and yields null.
         */
        @JvmStatic
        fun findDeclaredMethod(clazz: Class<*>, name: String?, vararg types: Class<*>?): Method? {
            var method: Method? = null
            try {
                method = clazz.getDeclaredMethod(name!!, *types)
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.w("SeslBaseReflector", "Reflector did not find method = $name")
            }
            return method
        }

        /**
         * Resolves the class by name first; an unknown class returns null before any method
         * lookup, so a null result can mean either the class or the method is absent.
         */
        @JvmStatic
        fun findMethodByClassName(
            className: String?,
            methodName: String?,
            vararg types: Class<*>?,
        ): Method? {
            val clazz = loadClassOrNull(className!!) ?: return null
            var method: Method? = null
            try {
                method = clazz.getDeclaredMethod(methodName!!, *types)
                method.isAccessible = true
            } catch (e: NoSuchMethodException) {
                Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
            }
            return method
        }

        /**
         * getField finds only public fields, including inherited ones, so no accessibility change
         * is made here.
         */
        @JvmStatic
        fun findAudioManagerField(name: String?): Field? {
            try {
                return AudioManager::class.java.getField(name!!)
            } catch (e: NoSuchFieldException) {
                Log.w("SeslBaseReflector", "Reflector did not find field = $name")
            }
            return null
        }

        /**
         * getMethod searches public methods including inherited ones, unlike findDeclaredMethod,
         * and leaves accessibility untouched.
         */
        @JvmStatic
        fun findPublicMethod(clazz: Class<*>, name: String?, vararg types: Class<*>?): Method? {
            return try {
                clazz.getMethod(name!!, *types)
            } catch (e: NoSuchMethodException) {
                Log.w("SeslBaseReflector", "Reflector did not find method = $name")
                null
            }
        }

        /**
         * Combines loadClassOrNull with a public-method lookup; either miss yields null.
         */
        @JvmStatic
        fun findPublicMethodByClassName(
            className: String?,
            methodName: String?,
            vararg types: Class<*>?,
        ): Method? {
            val clazz = loadClassOrNull(className!!) ?: return null
            return try {
                clazz.getMethod(methodName!!, *types)
            } catch (e: NoSuchMethodException) {
                Log.w("SeslBaseReflector", "Reflector did not find method = $methodName")
                null
            }
        }

        /**
         * Inserts one placeholder row into the device table with zeroed sync timestamps and empty
         * id and push token, filling only model, device name and time zone from the running
         * device. The insert uses conflict-algorithm value 1, and context must be non-null or the
         * assertion throws.
         */
        @JvmStatic
        fun insertDefaultSyncRow(db: SupportSQLiteDatabase, context: Context?) {
            val contentValues = ContentValues()
            contentValues.put("serial", 0)
            contentValues.put("id", "")
            contentValues.put("modelName", Build.MODEL)
            contentValues.put("deviceName", DeviceInfo.deviceName(context!!))
            contentValues.put("zoneId", ZoneId.systemDefault().id)
            contentValues.put("pushToken", "")
            contentValues.put("usageSyncTimestamp", 0)
            contentValues.put("appTimerSyncTimestamp", 0)
            contentValues.put("pkgSyncTimestamp", 0)
            contentValues.put("startSyncTimestamp", 0)
            db.insert("device", 1, contentValues)
        }

        /**
         * Returns the method's result, or null if access, argument checking, or the invoked method
         * itself fails. A method that returns null or void also yields null, so callers cannot
         * tell success from failure by the result alone.
         */
        @JvmStatic
        fun invokeMethodSafely(target: Any?, method: Method, vararg args: Any?): Any? {
            try {
                return method.invoke(target, *args)
            } catch (e: IllegalAccessException) {
                Log.e("SeslBaseReflector", "${method.name} IllegalAccessException", e)
            } catch (e: IllegalArgumentException) {
                Log.e("SeslBaseReflector", "${method.name} IllegalArgumentException", e)
            } catch (e: InvocationTargetException) {
                Log.e("SeslBaseReflector", "${method.name} InvocationTargetException", e)
            }
            return null
        }

        // A callable counts as accessible unless one of its backing Java members is known to be inaccessible.
        @JvmStatic
        fun isCallableAccessible(callable: KCallable<*>): Boolean {
            when (callable) {
                is KMutableProperty<*> -> {
                    val field = callable.javaField
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                    val getter = callable.getter.javaMethod
                    if (getter != null && !getter.isAccessible) {
                        return false
                    }
                    val setter = callable.setter.javaMethod
                    if (setter != null && !setter.isAccessible) {
                        return false
                    }
                }
                is KProperty<*> -> {
                    val field = callable.javaField
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                    val getter = callable.getter.javaMethod
                    if (getter != null && !getter.isAccessible) {
                        return false
                    }
                }
                is KProperty.Getter<*> -> {
                    val field = callable.property.javaField
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                    val method = (callable as KFunction<*>).javaMethod
                    if (method != null && !method.isAccessible) {
                        return false
                    }
                }
                is KMutableProperty.Setter<*> -> {
                    val field = callable.property.javaField
                    if (field != null && !field.isAccessible) {
                        return false
                    }
                    val method = (callable as KFunction<*>).javaMethod
                    if (method != null && !method.isAccessible) {
                        return false
                    }
                }
                is KFunction<*> -> {
                    val method = callable.javaMethod
                    if (method != null && !method.isAccessible) {
                        return false
                    }
                    // Kotlin functions with default arguments may have a synthetic companion
                    // method named with a "$default" suffix; the first declared method with that
                    // name is checked as well.
                    val member = method?.let { m -> m.declaringClass.declaredMethods.firstOrNull { it.name == m.name + "\$default" } }
                    val accessible = member as? AccessibleObject
                    if (accessible != null && !accessible.isAccessible) {
                        return false
                    }
                    // A constructor reference yields no javaMethod, so its Java constructor is
                    // checked separately.
                    val constructorMember = callable.javaConstructor
                    val constructor = constructorMember as? Constructor<*>
                    if (constructor != null && !constructor.isAccessible) {
                        return false
                    }
                }
                else -> throw UnsupportedOperationException("Unknown callable: $callable (${callable.javaClass})")
            }
            return true
        }

        /**
         * Reads an int from the instance method on configuration, falling back to -1 if the method
         * is missing or returns a non-Int, and compares it with the int from the static method,
         * falling back to 0. If both methods are missing, -1 is compared with 0, so the result is
         * false rather than true.
         */
        @JvmStatic
        fun isDesktopModeEnabled(configuration: Configuration?): Boolean {
            return findDeclaredMethod(
                Configuration::class.java,
                "hidden_semDesktopModeEnabled",
            )?.let { method: Method ->
                invokeMethodSafely(configuration, method)
            }.let { result: Any? ->
                val field = if (result is Int) result else -1
                findDeclaredMethod(
                    Configuration::class.java,
                    "hidden_SEM_DESKTOP_MODE_ENABLED",
                )?.let { constant: Method ->
                    invokeMethodSafely(null, constant)
                }.let {
                    val b = if (it is Int) it else 0
                    field == b
                }
            }
        }

        /**
         * Looks the name up in sqlite_master and returns true when at least one row matches; a
         * missing table is logged. The cursor is closed by use on both paths.
         */
        @JvmStatic
        fun tableExists(db: SupportSQLiteDatabase, tableName: String): Boolean {
            val stringBuilder = StringBuilder().apply {
                append("select DISTINCT tbl_name from sqlite_master where tbl_name = '")
                append(tableName)
                append('\'')
            }
            db.query(stringBuilder.toString()).use { cursor: Cursor? ->
                return if (cursor != null && cursor.count > 0) {
                    true
                } else {
                    AppLog.log("$tableName does not exist in db")
                    false
                }
            }
        }

        /**
         * True only for uppercase A through Z, since '[' is the character after 'Z'. index must be
         * within text or an exception is thrown.
         */
        @JvmStatic
        fun isAsciiLetterAt(index: Int, text: String): Boolean {
            return 'A' <= text[index] && text[index] < '['
        }


        /**
         * Hashes the certificate's encoded public key with SHA-256 and encodes the digest through
         * Base64Table.alphabet, prefixed with "sha256/".
         */
        @JvmStatic
        @Throws(NoSuchAlgorithmException::class)
        fun computePublicKeyPin(certificate: X509Certificate): String {
            val source = certificate.publicKey.encoded
            val publicKey = source.copyOfRange(0, source.size)
            val digest = MessageDigest.getInstance("SHA-256")
            digest.update(publicKey, 0, publicKey.size)
            val sha256 = digest.digest()

            val map = Base64Table.alphabet
            // Each 3 input bytes become 4 output characters, rounded up. For the 32-byte SHA-256
            // digest: (32 + 2) / 3 * 4 = 44 output bytes, 30 bytes in full groups, and 2 left
            // over.
            val out = ByteArray((sha256.size + 2) / 3 * 4)
            val fullGroups = sha256.size - (sha256.size % 3)
            var j = 0
            var i = 0
            while (i < fullGroups) {
                val b0 = sha256[i]
                val b1 = sha256[i + 1]
                val b2 = sha256[i + 2]
                i += 3
                // The 24 bits of a group are split into four 6-bit indexes into the table; masking
                // with 0xFF first keeps negative bytes from sign-extending.
                out[j] = map[(b0.toInt() and 0xFF) shr 2]
                out[j + 1] = map[(b0.toInt() and 0x03) shl 4 or ((b1.toInt() and 0xFF) shr 4)]
                out[j + 2] = map[(b1.toInt() and 0x0F) shl 2 or ((b2.toInt() and 0xFF) shr 6)]
                out[j + 3] = map[b2.toInt() and 0x3F]
                j += 4
            }
            // Leftover bytes are zero-filled to a partial group and padded with byte 61: one
            // leftover byte gives two table characters and two pads, two give three and one pad.
            // The 32-byte digest always takes the two-byte branch.
            when (sha256.size - fullGroups) {
                1 -> {
                    val b0 = sha256[i]
                    out[j] = map[(b0.toInt() and 0xFF) shr 2]
                    out[j + 1] = map[(b0.toInt() and 0x03) shl 4]
                    out[j + 2] = 61
                    out[j + 3] = 61
                }
                2 -> {
                    val b0 = sha256[i]
                    val b1 = sha256[i + 1]
                    out[j] = map[(b0.toInt() and 0xFF) shr 2]
                    out[j + 1] = map[(b0.toInt() and 0x03) shl 4 or ((b1.toInt() and 0xFF) shr 4)]
                    out[j + 2] = map[(b1.toInt() and 0x0F) shl 2]
                    out[j + 3] = 61
                }
            }
            return "sha256/" + String(out, Charsets.UTF_8)
        }

        /**
         * Names are inserted into the SQL as given, so they must already be valid identifiers.
         */
        @JvmStatic
        fun renameTable(db: SupportSQLiteDatabase, oldName: String, newName: String) {
            db.execSQL("ALTER TABLE $oldName RENAME TO $newName;")
        }

        /**
         * Each edge is rounded to the nearest int independently, so width and height may differ by
         * one from rounding the size itself.
         */
        @JvmStatic
        fun toIntRect(rect: Rect): IntRect {
            return IntRect(
                Math.round(rect.left), Math.round(rect.top),
                Math.round(rect.right), Math.round(rect.bottom)
            )
        }

        /**
         * With allowFallback, fallback is primary if present in types, else secondary if present,
         * else null. The result is null when fallback is primary and corner is secondary;
         * otherwise corner wins if set, else fallback. Without fallback, corner is added to types
         * and a value is returned only if exactly one distinct value remains: types {A} with
         * corner A gives A, with corner B gives null.
         */
        @JvmStatic
        fun <T : Enum<*>> resolveSelection(
            types: Set<T>,
            primary: T,
            secondary: T,
            corner: T?,
            allowFallback: Boolean
        ): T? {
            if (allowFallback) {
                val fallback = if (primary in types) primary
                else if (secondary in types) secondary else null
                return when {
                    fallback == primary && corner == secondary -> null
                    corner != null -> corner
                    else -> fallback
                }
            } else {
                val candidates = if (corner != null) {
                    (types + corner).toSet()
                } else {
                    types
                }
                return candidates.singleOrNull()
            }
        }

        /**
         * A null value written into a primitive int field is rejected by reflection as
         * IllegalArgumentException, which is logged and swallowed like an access failure.
         */
        @JvmStatic
        fun setFieldValue(obj: CheckedTextView, field: Field, value: Int?) {
            try {
                field.set(obj, value)
            } catch (e: IllegalAccessException) {
                Log.e("SeslBaseReflector", "${field.name} IllegalAccessException", e)
            } catch (e: IllegalArgumentException) {
                Log.e("SeslBaseReflector", "${field.name} IllegalArgumentException", e)
            }

        }

        /**
         * Resolves the theme's list start and end item padding as dimensions, widening the start
         * inset by an extra margin when rows have an icon. In right-to-left locales the insets are
         * swapped so the indented side follows the text start. The inset divider drawable is set
         * as the target of a new ItemOffsetDecoration added to the view.
         */
        @JvmStatic
        fun addListDivider(view: RecyclerView, withIcon: Boolean) {
            val tv = TypedValue()
            view.context.theme.resolveAttribute(android.R.attr.listPreferredItemPaddingStart, tv, true)
            val tv2 = TypedValue()
            view.context.theme.resolveAttribute(android.R.attr.listPreferredItemPaddingEnd, tv2, true)
            val resources = view.context.resources
            var paddingStart = resources.getDimension(tv.resourceId).toInt()
            if (withIcon) {
                paddingStart += resources.getDimension(R.dimen.app_timer_divider_margin).toInt()
            }
            val paddingEnd = resources.getDimension(tv2.resourceId).toInt()
            val drawable = resources.getDrawable(
                R.drawable.list_divider,
                view.context.theme
            )
            val insetDrawable: InsetDrawable = if (LocaleUtils.isRtlLocale()) {
                InsetDrawable(drawable as Drawable, paddingEnd, 0, paddingStart, 0)
            } else {
                InsetDrawable(drawable as Drawable, paddingStart, 0, paddingEnd, 0)
            }
            val dividerItemDecoration = ItemOffsetDecoration()
            dividerItemDecoration.target = insetDrawable
            view.addItemDecoration(dividerItemDecoration)
        }

        /**
         * Only ASCII A through Z are lowered; other characters, including accented capitals, pass
         * through unchanged, so "ÄB" becomes "Äb".
         */
        @JvmStatic
        inline fun toLowerCaseAscii(s: String): String {
            val sb = StringBuilder(s.length)
            s.forEach { c ->
                val lower = when {
                    c in 'A'..'Z' -> c.lowercaseChar()
                    else -> c
                }
                sb.append(lower)
            }
            return sb.toString()
        }


        /**
         * Asks a settings search provider, through its content URI and the "requestIndexing" call,
         * to index this app's non-indexable keys. Only IllegalArgumentException is caught and
         * logged; other failures propagate.
         */
        @JvmStatic
        fun requestSearchIndexing(context: Context) {
            try {
                val uri = Uri.parse(
                    "content://com.samsung.android.settings.intelligence.search.provider.SettingSearchProvider"
                )
                val bundle = Bundle().apply {
                    putString("indexingType", "nonIndexableKeys")
                    putString("authority", ".setting.search_provider")
                }
                context.contentResolver.call(uri, "requestIndexing", null, bundle)
            } catch (e: IllegalArgumentException) {
                AppLog.debugTagged("CustomIndexableSearchProvider", e.message)
            }
        }

        @JvmStatic
        fun addColumnIfMissing(db: SupportSQLiteDatabase, table: String, column: String, type: String) {
            if (!tableExists(db, table)) {
                return
            }
            db.query("PRAGMA table_info($table)").use { cursor ->
                while (cursor.moveToNext()) {
                    if (column == cursor.getString(1)) {
                        return
                    }
                }
            }
            db.execSQL("ALTER TABLE $table ADD COLUMN $column $type;")
        }

        /**
         * An instance that is already a Lazy is returned as is, so it is not wrapped twice.
         * Otherwise DoubleCheck.lazy calls the provider at most once and returns the same instance
         * afterwards.
         */
        @JvmStatic
        fun <T> toLazy(provider: Provider<T>): Lazy<T> {
            if (provider is Lazy<*>) {
                @Suppress("UNCHECKED_CAST")
                return provider as Lazy<T>
            }
            return DoubleCheck.lazy(dagger.internal.Providers.asDaggerProvider(provider))
        }

        // Writes the trie node for byteStrings[fromIndex until toIndex] starting at byteStringOffset.
        @JvmStatic
        fun writeTrie(
            nodeOffset: Long,
            node: Buffer,
            byteStringOffset: Int,
            byteStrings: ArrayList<ByteString>,
            startIndex: Int,
            toIndex: Int,
            indexes: ArrayList<Int>,
        ) {
            // byteStrings must be ordered so that, at each offset, equal bytes are adjacent and a
            // string that ends at the offset comes first. Positions in the output are counted in
            // 4-byte ints, and negative ints point to child nodes.
            var fromIndex = startIndex
            require(fromIndex < toIndex)
            for (i in fromIndex until toIndex) {
                require(byteStrings[i].size >= byteStringOffset)
            }
            var from = byteStrings[fromIndex]
            val to = byteStrings[toIndex - 1]
            var prefixIndex = -1
            // A string ending exactly at this offset is a prefix of the rest; its index is
            // recorded as prefixIndex and it is dropped from the range.
            if (byteStringOffset == from.size) {
                prefixIndex = indexes[fromIndex]
                fromIndex++
                from = byteStrings[fromIndex]
            }
            // When the first and last strings differ at this offset, a select node is written:
            // choice count, prefixIndex, each distinct byte, then one target per byte. For "ab",
            // "ac", "b" at offset 0 the count is 2 and the bytes are 'a' and 'b'.
            if (from[byteStringOffset] != to[byteStringOffset]) {
                var selectChoiceCount = 1
                for (i in fromIndex + 1 until toIndex) {
                    if (byteStrings[i - 1][byteStringOffset] != byteStrings[i][byteStringOffset]) {
                        selectChoiceCount++
                    }
                }
                // Children start after this node's 2 header ints and its count bytes and count
                // targets, measured from the start of the whole output.
                val childNodesOffset = node.size / 4L + nodeOffset + 2 + selectChoiceCount * 2
                node.writeInt(selectChoiceCount)
                node.writeInt(prefixIndex)
                for (i in fromIndex until toIndex) {
                    val rangeByte = byteStrings[i][byteStringOffset]
                    if (i == fromIndex || rangeByte != byteStrings[i - 1][byteStringOffset]) {
                        node.writeInt(rangeByte.toInt() and 0xff)
                    }
                }
                val childNodes = Buffer()
                var rangeStart = fromIndex
                while (rangeStart < toIndex) {
                    val rangeByte = byteStrings[rangeStart][byteStringOffset]
                    var rangeEnd = toIndex
                    for (i in rangeStart + 1 until toIndex) {
                        if (rangeByte != byteStrings[i][byteStringOffset]) {
                            rangeEnd = i
                            break
                        }
                    }
                    // A range of one string that ends right after this byte needs no child; its
                    // index is written directly, as for "b" in the example. Otherwise the negated
                    // child position is written and the child is built into childNodes.
                    if (rangeStart + 1 == rangeEnd && byteStringOffset + 1 == byteStrings[rangeStart].size) {
                        node.writeInt(indexes[rangeStart])
                    } else {
                        node.writeInt((childNodes.size / 4L + childNodesOffset).toInt() * -1)
                        writeTrie(childNodesOffset, childNodes, byteStringOffset + 1, byteStrings, rangeStart, rangeEnd, indexes)
                    }
                    rangeStart = rangeEnd
                }
                // Children are appended only after all targets, which is why their offsets were
                // computed in advance.
                node.writeAll(childNodes)
                return
            }
            // All strings share this byte, so a scan node is written: the negated count of common
            // bytes, prefixIndex, the bytes, then one target. For "abc" and "abd" from offset 0
            // the count is 2, for 'a' and 'b'.
            val min = Math.min(from.size, to.size)
            var scanByteCount = 0
            var i = byteStringOffset
            while (i < min && from[i] == to[i]) {
                scanByteCount++
                i++
            }
            val childNodesOffset = node.size / 4L + nodeOffset + 2 + scanByteCount + 1L
            node.writeInt(-scanByteCount)
            node.writeInt(prefixIndex)
            val scanEnd = byteStringOffset + scanByteCount
            for (k in byteStringOffset until scanEnd) {
                node.writeInt(from[k].toInt() and 0xff)
            }
            // With a single string left it must end exactly after the scanned bytes; its index is
            // the target. Otherwise the target is a child built from scanEnd.
            if (fromIndex + 1 == toIndex) {
                check(scanEnd == byteStrings[fromIndex].size)
                node.writeInt(indexes[fromIndex])
                return
            }
            val childNodes = Buffer()
            node.writeInt((childNodes.size / 4L + childNodesOffset).toInt() * -1)
            writeTrie(childNodesOffset, childNodes, scanEnd, byteStrings, fromIndex, toIndex, indexes)
            node.writeAll(childNodes)
        }

        /**
         * Branches are tried in order. The pause-adjustment branch runs only when nextRuntime is
         * set and pausing applies; exact alarms come second.
         */
        @JvmStatic
        fun calculateNextRunTime(
            isExactAlarm: Boolean,
            alarmCount: Int,
            alarmType: Int,
            initialDelay: Long,
            baseTime: Long,
            pauseType: Int,
            shouldApplyPause: Boolean,
            pauseFrom: Long,
            pauseTo: Long,
            currentTime: Long,
            nextRuntime: Long
        ): Long {
            if (nextRuntime != Long.MAX_VALUE && shouldApplyPause) {
                return when {
                    // A pauseType of 0 keeps nextRuntime; otherwise it is raised to at least
                    // baseTime + 900000.
                    pauseType == 0 -> nextRuntime
                    nextRuntime < baseTime + 900000L -> baseTime + 900000L
                    else -> nextRuntime
                }
            }
            else if (isExactAlarm) {
                // Type 2 grows linearly, initialDelay times alarmCount; other types double each
                // time via scalb: initialDelay 30000 with alarmCount 3 gives 90000 linearly or
                // 120000 doubled. The delay is capped at 18000000, so 10000000 doubled once
                // becomes 18000000.
                val calculated = when (alarmType) {
                    2 -> initialDelay * alarmCount
                    else -> Math.scalb(initialDelay.toFloat(), alarmCount - 1).toLong()
                }
                val maxDelay = 18000000L
                val nextRun = baseTime + if (calculated > maxDelay) maxDelay else calculated

                return nextRun
            }
            else if (shouldApplyPause) {
                // With pauseType 0 the next run is baseTime + pauseFrom, shifted by currentTime -
                // pauseTo when those differ: baseTime 1000, pauseFrom 500, currentTime 900,
                // pauseTo 700 gives 1700.
                val baseNext = when (pauseType) {
                    0 -> baseTime + pauseFrom
                    else -> baseTime + currentTime
                }
                return if (pauseTo != currentTime && pauseType == 0)
                    baseNext + (currentTime - pauseTo)
                else
                    baseNext
            }
            else {
                // A baseTime of -1 marks nothing to schedule and yields Long.MAX_VALUE.
                val defaultNext = if (baseTime == -1L)
                    Long.MAX_VALUE
                else
                    baseTime + pauseFrom

                return defaultNext
            }
        }

        /**
         * Only a leading a through z is uppercased; empty strings and other first characters are
         * returned unchanged.
         */
        @JvmStatic
        inline fun capitalize(s: String): String = when {
            s.isEmpty() -> s
            s[0].let { it in 'a'..'z' } ->
                s[0].uppercaseChar() + s.substring(1)
            else -> s
        }

        /**
         * The index is always created on apptimer_backup regardless of the caller, and IF NOT
         * EXISTS makes a repeated call a no-op.
         */
        @JvmStatic
        fun createIndex(db: SupportSQLiteDatabase, name: String, columns: String) {
            db.execSQL("CREATE INDEX IF NOT EXISTS $name ON apptimer_backup ($columns);")
        }

        /**
         * Columns are joined with commas into one composite unique index on the given table.
         */
        @JvmStatic
        fun createUniqueIndex(db: SupportSQLiteDatabase, name: String, table: String, vararg columns: String) {
            db.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS $name ON $table (${columns.joinToString(",")});")
        }

        /**
         * Requires a public no-argument constructor; a non-public one is rejected without a cause.
         * Exceptions thrown by the constructor itself are not caught here and propagate.
         */
        @JvmStatic
        fun <T : ViewModel> createInstance(clazz: Class<T>): T {
            try {
                val constructor = clazz.getDeclaredConstructor()
                if (!ReflectModifier.isPublic(constructor.modifiers)) {
                    throw RuntimeException("Cannot create an instance of $clazz")
                }
                return constructor.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Cannot create an instance of $clazz", e)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Cannot create an instance of $clazz", e)
            } catch (e: NoSuchMethodException) {
                throw RuntimeException("Cannot create an instance of $clazz", e)
            }
        }

        /**
         * Empty or null input is returned unchanged. The app's first signing signature supplies
         * the AES key and IV, and data is read as hex. Any failure, including a missing signature,
         * is printed and yields null.
         */
        @JvmStatic
        fun decryptWithSignature (context: Context, data: String?): String? {
            if (TextUtils.isEmpty(data)) {
                return data
            }
            try {
                val key = ByteArray(16)
                val iv = ByteArray(16)
                var signature: ByteArray? = null
                try {
                    signature = AppUtils.getPackageInfoCompat(
                        context,
                        PackageManager.GET_SIGNATURES,
                        context.packageName
                    ).signatures[0].toByteArray()
                } catch (e: PackageManager.NameNotFoundException) {
                    e.printStackTrace()
                }

                // Key from first 16 bytes, IV from next 16
                System.arraycopy(signature, 0, key, 0, 16)
                System.arraycopy(signature, 16, iv, 0, 16)
                val secretKeySpec = SecretKeySpec(key, "AES")
                val ivParameterSpec = IvParameterSpec(iv)
                val cipher = Cipher.getInstance("AES/CBC/PKCS5Padding")
                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec)

                // Convert hex string to bytes
                val encrypted = ByteArray(data!!.length / 2)
                for (i in encrypted.indices) {
                    encrypted[i] = data.substring(i * 2, i * 2 + 2).toShort(16).toByte()
                }
                val decrypted = cipher.doFinal(encrypted)
                return String(decrypted, Charsets.UTF_8)
            } catch (e: Exception) {
                e.printStackTrace()
            }
            return null
        }

        /**
         * IF EXISTS makes dropping an absent index or table a no-op instead of an error.
         */
        @JvmStatic
        fun dropIndex(db: SupportSQLiteDatabase, name: String) {
            db.execSQL("DROP INDEX IF EXISTS $name;")
        }

        @JvmStatic
        fun dropTable(db: SupportSQLiteDatabase, table: String) {
            db.execSQL("DROP TABLE IF EXISTS $table")
        }

        /**
         * Returns null both when the field holds null and when reading fails, so the two cannot be
         * told apart.
         */
        @JvmStatic
        fun getFieldValue(obj: Any?, field: Field): Any? {
            try {
                return field[obj]
            } catch (e: IllegalAccessException) {
                Log.e("SeslBaseReflector", "${field.name} IllegalAccessException", e)
            } catch (e: IllegalArgumentException) {
                Log.e("SeslBaseReflector", "${field.name} IllegalArgumentException", e)
            }
            return null
        }

        @JvmStatic
        fun loadClassOrNull(name: String): Class<*>? {
            try {
                return Class.forName(name)
            } catch (e: ClassNotFoundException) {
                Log.w("SeslBaseReflector", "Fail to get class = $name")
            }
            return null
        }

        /**
         * Looks up a declared constructor with exactly these parameter types; it is not made
         * accessible, and a missing class or constructor is logged and yields null.
         */
        @JvmStatic
        fun findConstructor(name: String, vararg parameterTypes: Class<*>?): Constructor<*>? {
            try {
                return Class.forName(name).getDeclaredConstructor(*parameterTypes)
            } catch (e: ClassNotFoundException) {
                Log.e("SeslBaseReflector", "failed to get reflection - $e")
            } catch (e: NoSuchMethodException) {
                Log.e("SeslBaseReflector", "failed to get reflection - $e")
            }
            return null
        }

        /**
         * count(*) always returns one row, so moving to the first row and reading column 0 gives
         * the row count.
         */
        @JvmStatic
        fun countRows(db: SupportSQLiteDatabase, table: String): Int {
            db.query("select count(*) from $table").use { cursor ->
                cursor.moveToFirst()
                return cursor.getInt(0)
            }
        }

    }
}
