/*
 * Collects flow values in one of two modes picked by a number. Mode 0 turns a stored row into a
 * parsed key value and logs the read through the cache. Mode 3 drops values while a predicate
 * holds. The untyped fields are cast by mode, so the constructor used must fit the mode.
 */
package app.persistence

import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector whose behaviour is chosen by `cache`: 0 parses a stored row, 3 skips a leading
 * run.
 */
class PersistenceCollector : FlowCollector<Any?> {
    @JvmField val cache: Int
    @JvmField val store: Any?
    @JvmField val source: Any?
    @JvmField val downstream: Any?

    constructor(downstream: FlowCollector<Any?>, store: Any?, source: Any?, cache: Int) {
        this.cache = cache
        this.downstream = downstream
        this.store = store
        this.source = source
    }

    constructor(matched: Ref.BooleanRef, downstream: FlowCollector<Any?>, predicate: suspend (Any?) -> Boolean) {
        cache = 3
        store = matched
        this.downstream = downstream
        source = predicate
    }

    override suspend fun emit(value: Any?) {
        when (this.cache) {
            0 -> {
                val key = this.store as PkgInfo
                // A null row or null value falls back to the key's default string before parsing.
                val rawValue = (value as PersistenceEntity?)?.value ?: key.defaultValue
                (this.source as PersistenceCache).logRead(key, rawValue)
                val result = key.category.parse(rawValue)
                (this.downstream as FlowCollector<Any?>).emit(result)
            }

            3 -> {
                // Drops values until the predicate fails once, then passes everything through
                val matched = this.store as Ref.BooleanRef
                val downstream = this.downstream as FlowCollector<Any?>
                // Once the flag is set, every later value passes without calling the predicate.
                // For example, with the predicate x < 3 and input 1, 2, 5, 1, the output is 5, 1.
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(this.source as suspend (Any?) -> Boolean).invoke(value)) {
                    matched.element = true
                    downstream.emit(value)
                }
            }

        }
    }
}
