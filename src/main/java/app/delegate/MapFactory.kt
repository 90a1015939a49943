package app.delegate

import dagger.internal.MapBuilder

/**
 * Collects entries into an unmodifiable map that keeps their order; [expectedSize] sizes it.
 */
object MapFactory {
    @JvmStatic
    fun <K : Any, V : Any> create(expectedSize: Int, entries: Array<Map.Entry<K, V>>): Map<K, V> {
        val builder = MapBuilder.newMapBuilder<K, V>(expectedSize)
        for (entry in entries) {
            builder.put(entry.key, entry.value)
        }
        return builder.build()
    }
}
