package hashing

/**
 * Steps of a data-class style hash code: the field's hash is added to the running result, which
 * is then multiplied for the next field.
 */
object HashCombiner {
    @JvmStatic
    fun mixBoolean(result: Int, multiplier: Int, value: Boolean): Int = (result + value.hashCode()) * multiplier

    @JvmStatic
    fun mixLong(result: Int, multiplier: Int, value: Long): Int = (result + value.hashCode()) * multiplier
}
