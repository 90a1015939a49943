/*
 * Small stand-alone helpers published under the JVM class name CommonUtilsKt: string building,
 * list lookups, an affine number map, and tables that turn ints into names. None of them keeps
 * state.
 */
@file:JvmName("CommonUtilsKt")

package app.layout

// The app's part of the R8-merged CommonUtilsKt: CommonUtilsKt.kt, kept out of the build, also carried library
// code no caller reaches here.

import common.Result

/**
 * True only for 6 and 4.
 */
public fun isSixOrFour(v: Int): Boolean = v == 6 || v == 4

/**
 * For example, value 10, pre 2, scale 3 and post 1 give (10 − 2) × 3 + 1 = 25.
 */
public fun scaleAndOffset(value: Float, pre: Float, scale: Float, post: Float): Float =
    (value - pre) * scale + post

/** A failed result with [cause]. */
public fun wrapThrowable(cause: Throwable): Result<Nothing> = Result(cause)

/**
 * Reads list[kind], so an index out of range throws IndexOutOfBoundsException; otherwise a new
 * ClassCastException is returned, not thrown.
 */
public fun castFailure(kind: Int, list: ArrayList<*>): ClassCastException {
    list[kind]
    return ClassCastException()
}

/**
 * since 1 gives the last element; since 0 or more than the size throws.
 */
public fun getFromEnd(since: Int, list: ArrayList<*>): Any? {
    val x = list.get(list.size - since)
    return x
}

public fun concatFive(a: String, b: String, c: String, d: String, e: String): String =
    StringBuilder(a).append(b).append(c).append(d).append(e).toString()

/**
 * sb is changed in place, and the whole builder content is returned, not only the added part.
 */
public fun appendIntAndChar(sb: StringBuilder, i: Int, ch: Char): String {
    sb.append(i)
    sb.append(ch)
    return sb.toString()
}

public fun appendIntAndString(sb: StringBuilder, i: Int, s: String): String {
    sb.append(i)
    sb.append(s)
    return sb.toString()
}

public fun newStringBuilder(s: String): StringBuilder = StringBuilder().append(s)

public fun concatThreeToBuilder(a: String, b: String, c: String): StringBuilder =
    StringBuilder(a).append(b).append(c)

public fun listOfClasses(a: Class<*>, b: Class<*>, c: Class<*>): ArrayList<Class<*>> =
    arrayListOf(a, b, c)

/**
 * Appends in order to sb in place and returns nothing.
 */
public fun appendFourStrings(sb: StringBuilder, a: String, b: String, c: String, d: String) {
    sb.append(a)
    sb.append(b)
    sb.append(c)
    sb.append(d)
}

/**
 * Any other value gives the text "null", not a null reference.
 */
public fun getKindName(kind: Int): String = when (kind) {
    1 -> "DECLARATION"
    2 -> "FAKE_OVERRIDE"
    3 -> "DELEGATION"
    4 -> "SYNTHESIZED"
    else -> "null"
}

/**
 * Values 1 to 10 map to token names; anything else gives the text "null".
 */
public fun getJsonTokenName(t: Int): String = when (t) {
    1 -> "BEGIN_ARRAY"
    2 -> "END_ARRAY"
    3 -> "BEGIN_OBJECT"
    4 -> "END_OBJECT"
    5 -> "NAME"
    6 -> "STRING"
    7 -> "NUMBER"
    8 -> "BOOLEAN"
    9 -> "NULL"
    10 -> "END_DOCUMENT"
    else -> "null"
}
