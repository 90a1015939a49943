package app.colorspace

import app.hash.HashCombiner

/**
 * A color space, identified by its [name], its [id] and its color [model].
 */
abstract class ColorSpace(
    /**
     * The color space's name.
     */
    @JvmField val name: String,
    /**
     * The color space's ID, between [MIN_ID] and [MAX_ID].
     */
    @JvmField val id: Int,
    /**
     * The color model of this color space.
     */
    @JvmField val model: Long
) {

    init {
        // Only an empty name is rejected here; any non-empty name passes.
        if (name.isEmpty()) {
            throw IllegalArgumentException("The name of a color space cannot be null and must contain at least 1 character")
        }
        // Both bounds are inclusive: -1 and 63 are accepted, while 64 or -2 throws.
        if (id < MIN_ID || id > MAX_ID) {
            throw IllegalArgumentException("The id must be between -1 and 63")
        }
    }

    /**
     * Whether this color space has a wide gamut; `false` unless overridden.
     */
    open val isWideGamut: Boolean
        get() = false

    /**
     * Returns the minimum valid value for the specified component of this color
     * space.
     *
     * @param component The index of the component to query.
     */
    abstract fun getMinValue(component: Int): Float

    /**
     * Returns the maximum valid value for the specified component of this color
     * space.
     *
     * @param component The index of the component to query.
     */
    abstract fun getMaxValue(component: Int): Float

    /**
     * Converts the three specified components into a `Long` value.
     */
    abstract fun toLong(component0: Float, component1: Float, component2: Float): Long


    /**
     * Computes a `Float` value from the three specified components.
     */
    abstract fun fromLong(r: Float, g: Float, b: Float): Float

    /**
     * Converts the four specified components into a `Long` color value, using [colorSpace].
     */
    abstract fun toColor(v0: Float, v1: Float, v2: Float, v3: Float, colorSpace: ColorSpace): Long


    /**
     * Checks for equality between this color space and the specified object.
     *
     * @param other The object to compare this color space with.
     *
     * @return True if the specified object is of the same class and has the same
     * id, name and model as this color space.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requiring the exact same class means two subclasses with equal name, id and model never
        // compare equal.
        if (other == null || javaClass != other.javaClass) return false

        val that = other as ColorSpace
        // The id is the cheapest field, so it is compared first.
        if (id != that.id) return false
        if (name != that.name) return false

        // The model is compared with modelEquals rather than plain equality of the two Long
        // values.
        return model.modelEquals(that.model)
    }

    /**
     * Returns the hash code for this color space.
     *
     * @return An integer hash code.
     */
    override fun hashCode(): Int {
        // Uses the same three fields as equals, so equal color spaces always get equal hash codes.
        var result = name.hashCode() * 31
        result = HashCombiner.hashCombine(result, 31, model)
        return result + id
    }

    /**
     * Final, so every subclass prints the same name, id and model form.
     */
    final override fun toString(): String {
        return "$name (id=$id, model=${model.describeModel()})"
    }

    companion object {
        /**
         * The minimum valid color space ID.
         */
        const val MIN_ID: Int = -1

        /**
         * The maximum valid color space ID.
         */
        const val MAX_ID: Int = 63
    }
}
