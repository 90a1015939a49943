package preference

/**
 * The type of value a persistence key holds. Values are stored as text in the `persistence` table;
 * [parse] turns the stored text back into the typed value.
 */
enum class Category {
    BOOLEAN,
    STRING,
    INT,
    LONG,
    FLOAT,
    DOUBLE;

    /**
     * Parses [raw] as this type. Text that does not parse as a number reads as zero and any text
     * other than "true" reads as false, so a stored value never makes a read throw.
     */
    fun parse(raw: String): Any = when (this) {
        BOOLEAN -> raw.toBoolean()
        STRING -> raw
        INT -> raw.toIntOrNull() ?: 0
        LONG -> raw.toLongOrNull() ?: 0L
        FLOAT -> raw.toFloatOrNull() ?: 0f
        DOUBLE -> raw.toDoubleOrNull() ?: 0.0
    }
}
