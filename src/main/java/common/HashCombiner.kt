package common

import com.samsung.android.forest.domain.resp.NoDeviceInfoErr

/**
 * Shared steps of the hand-written `hashCode`s (one field folded into a running hash the way a
 * data class does it: `(hash + field.hashCode()) * 31`) and of the sync use cases (the result for
 * a device model that lacks a field).
 */
object HashCombiner {
    /** Adds [value]'s hash to [hash], then multiplies by [multiplier]. */
    @JvmStatic
    fun mixString(hash: Int, value: String?, multiplier: Int): Int = (hash + (value?.hashCode() ?: 0)) * multiplier

    /** Adds [value] to [hash], then multiplies by [multiplier]. */
    @JvmStatic
    fun mixInt(value: Int, hash: Int, multiplier: Int): Int = (hash + value) * multiplier

    /** Adds [value]'s hash to [hash], then multiplies by [multiplier]. */
    @JvmStatic
    fun mixBoolean(hash: Int, multiplier: Int, value: Boolean): Int = (hash + value.hashCode()) * multiplier

    /** The failure of a device sync whose device model has no [field] (e.g. "id", "serial"). */
    @JvmStatic
    fun <T> missingFieldError(field: String): NoDeviceInfoErr<T> = NoDeviceInfoErr(field)

    /** Same as [missingFieldError]. */
    @JvmStatic
    fun <T> missing(field: String): NoDeviceInfoErr<T> = missingFieldError(field)
}
