package app.persistence

import app.diff.ListDiff
import app.apptimer2.DataHolder
import app.items.ItemDao
import app.ui.support.SupportUtils
import com.samsung.android.forest.data.datasource.local.database.entity.PersistenceEntity
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector

/**
 * One collector whose behaviour is chosen by `cache`: 0 parses a stored row, 1 emits list diffs, 2
 * drops repeated keys, 3 skips a leading run, and any other value forwards inside a stored
 * context.
 */
class PersistenceCollector : FlowCollector<Any?> {
    @JvmField val cache: Int
    @JvmField val store: Any?
    @JvmField val source: Any?
    @JvmField val downstream: Any?

    constructor(distinct: jc.f_2, previousKey: Ref.ObjectRef<Any?>, downstream: FlowCollector<Any?>) {
        cache = 2
        store = distinct
        source = previousKey
        this.downstream = downstream
    }

    /**
     * The caller chooses the mode, so `store` and `source` must hold the types that branch casts
     * them to, or emit throws ClassCastException.
     */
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

    constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
        cache = 4
        // In this mode `downstream` holds the context, not a collector; the real collector is
        // reached only through emitRef.
        this.downstream = context
        store = mc.b_2.m(context)
        val emitRef: suspend (Any?) -> Unit = { downstream.emit(it) }
        source = emitRef
    }

    override suspend fun emit(value: Any?) {
        when (this.cache) {
            0 -> {
                val key = this.store as PkgInfo
                // A null entity or a null value falls back to the key's default, so downstream
                // always gets a parsed value.
                val rawValue = (value as PersistenceEntity?)?.value ?: key.defaultValue
                (this.source as PersistenceCache).logRead(key, rawValue)
                val result = SupportUtils.parseValue(rawValue, key.category)
                (this.downstream as FlowCollector<Any?>).emit(result)
            }

            1 -> {
                // Reloads the whole list and only emits when it differs from the last one
                val holder = this.source as DataHolder
                val newList = (this.store as ItemDao).getAll()
                // The diff compares against the previous snapshot, which is then replaced by a
                // copy of the new list.
                val listDiff = ListDiff(holder.secondary, newList, holder.cachedJobIdBase)
                holder.secondary = ArrayList(newList)
                // An identical list emits nothing.
                if (listDiff.oldItems.size != listDiff.newItems.size || listDiff.changedItems().isNotEmpty()) {
                    (this.downstream as FlowCollector<Any?>).emit(listDiff)
                }
            }

            2 -> {
                // Emits only when the selected key differs from the previous one
                val distinct = this.store as jc.f_2
                val key = distinct.m.invoke(value)
                val ref = this.source as Ref.ObjectRef<Any?>
                val previous = ref.element
                if (previous === kc.c_2.b || !(distinct.n.invoke(previous, key) as Boolean)) {
                    // The key is stored only when a value is emitted, so each comparison is
                    // against the last emitted key.
                    ref.element = key
                    (this.downstream as FlowCollector<Any?>).emit(value)
                }
            }

            3 -> {
                // Drops values until the predicate fails once, then passes everything through
                val matched = this.store as Ref.BooleanRef
                val downstream = this.downstream as FlowCollector<Any?>
                if (matched.element) {
                    downstream.emit(value)
                } else if (!(this.source as suspend (Any?) -> Boolean).invoke(value)) {
                    // Once this flag is set, the predicate is never called again.
                    matched.element = true
                    downstream.emit(value)
                }
            }

            else -> {
                // Emits in the collector's own context
                kc.c_2.c(
                    this.downstream as CoroutineContext,
                    value,
                    this.store,
                    this.source as suspend (Any?) -> Unit
                )
            }
        }
    }
}
