package changes

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.map
import repository.ReadableFlowDao

/**
 * Builds the changes flow of a repository: it emits once each time the stored items change after
 * the first read. Items are grouped by [keyOf] (e.g. the timer id), so a change is an item added,
 * removed or altered under its key; the order of the rows does not count.
 */
class ChangesFlowBuilder(private val keyOf: (Any?) -> Any?) {

    /** The changes of [source]'s items. */
    fun build(source: ReadableFlowDao<*>): Flow<Unit> =
        source.getAllAsFlow().let { items ->
            // While a batch of writes defers the changes, the snapshots wait for the release.
            if (source is DeferrableChanges) {
                items.combine(source.changeDeferral.count) { list, open -> list to open }
                    .filter { (_, open) -> open <= 0 }
                    .map { (list, _) -> list }
            } else items
        }
            .map { items -> items.groupBy(keyOf).mapValues { (_, group) -> group.toSet() } }
            .distinctUntilChanged()
            .drop(1)
            .map { }
}
