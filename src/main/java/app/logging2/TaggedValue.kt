/*
 * Immutable record pairing a tag and string value with a timestamp.
 */
package app.logging2

class TaggedValue(
    val timestamp: Long,
    val tag: String,
    val value: String)
