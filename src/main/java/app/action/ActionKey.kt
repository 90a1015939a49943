/*
 * Wraps a string so that keys compare, hash and print by that string alone.
 */
package app.action

class ActionKey(val value: String) {
    override fun equals(other: Any?): Boolean = other is ActionKey && value == other.value

    override fun hashCode(): Int = value.hashCode()

    override fun toString(): String = value
}
