/*
 * Pairs a key with a suspend check whose true result marks that key as excluded.
 */
package app.reset

class ExcludeCondition(val key: String, val excludeCondition: suspend () -> Boolean) {

    /**
     * Equal only when key and function object both match.
     */
    override fun equals(other: Any?): Boolean = this === other || other is ExcludeCondition && key == other.key && excludeCondition == other.excludeCondition

    override fun hashCode(): Int = key.hashCode() * 31 + excludeCondition.hashCode()

    override fun toString(): String = "InSettingsExcludeCondition(key=$key, excludeCondition=$excludeCondition)"
}
