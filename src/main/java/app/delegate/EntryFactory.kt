package app.delegate

import java.util.AbstractMap

/**
 * Builds the entries that [MapFactory] collects into a map.
 */
object EntryFactory {
    @JvmStatic
    fun <K, V> entryOf(key: K, value: V): Map.Entry<K, V> = AbstractMap.SimpleImmutableEntry(key, value)
}
