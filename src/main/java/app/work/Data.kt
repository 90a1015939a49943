package app.work

import util.ViewUtils

/**
 * A simple container for key/value pairs.
 */
class Data {
    /**
     * The map is always a fresh copy made by a constructor, so later changes to the source map
     * never show here; the stored values themselves are shared.
     */
    val values: HashMap<String, Any?>

    /**
     * Returns the String value for the `key`, or null if there is no String value for it.
     *
     * @param key The key for the data
     * @return The String value for the `key`, or null
     */
    fun getString(key: String?): String? {
        val value = values[key]
        // isInstance is false for null, so a missing key, a null value and a non-String value all
        // return null.
        return if (String::class.java.isInstance(value)) value as String? else null
    }

    /**
     * Returns `true` if the current [Data] has a String value for the `key`. Otherwise
     * returns `false`.
     *
     * @param key The key for the data
     * @return `true` if the current [Data] has a String value for the `key`. Otherwise, `false`.
     */
    fun hasString(key: String?): Boolean {
        val value = values[key]
        // The null check comes first because javaClass cannot be read from null.
        return value != null && String::class.java.isAssignableFrom(value.javaClass)
    }

    override fun equals(o: Any?): Boolean {
        if (this === o) {
            return true
        }
        if (o == null || Data::class.java != o.javaClass) {
            return false
        }
        val oValues: Map<String, Any?> =
            (o as Data).values
        // Key sets are compared first, so a missing key never matches a key mapped to null.
        if (values.keys != oValues.keys) {
            return false
        }
        for (key in values.keys) {
            val value = values[key]
            val otherValue = oValues[key]
            val equal = if (value == null || otherValue == null) {
                value === otherValue
            } else if (value is Array<*> && otherValue is Array<*>) {
                // Arrays compare by content, matching the content hash used in hashCode.
                value.contentDeepEquals(otherValue)
            } else {
                value == otherValue
            }
            if (!equal) {
                return false
            }
        }
        return true
    }

    override fun hashCode(): Int {
        var result = 0
        for (entry in values.entries) {
            val value = entry.value
            // A sum of per-entry hashes does not depend on map order; arrays hash by content to
            // agree with equals.
            result += if (value is Array<*>) {
                entry.key.hashCode() xor value.contentDeepHashCode()
            } else {
                entry.hashCode()
            }
        }
        return 31 * result
    }

    override fun toString(): String {
        return "Data {" +
            values.entries.joinToString { (key, value) ->
                "$key : " + if (value is Array<*>) value.contentToString() else value
            } +
            "}"
    }

    companion object {
        @JvmField
        val EMPTY: Data = Data(LinkedHashMap()).also { ViewUtils.validate(it) }
    }

    /**
     * Constructs a new [Data] holding a copy of the key-value pairs of `other`.
     */
    constructor(other: Data) {
        values = HashMap(other.values)
    }

    /**
     * Constructs a new [Data] holding a copy of the key-value pairs from `values`.
     *
     * @param values The [Map] with the key-value pairs to populate a [Data].
     */
    constructor(values: LinkedHashMap<String, Any?>) {
        this.values = HashMap(values)
    }
}
