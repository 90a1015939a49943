package app.bnrsource

import app.bnr.BackupSource
import app.bnr.BnrGroupItem
import app.bnr.BnrItem

/**
 * The backup entries of the app, keyed by the scene key each one backs up and restores. A group
 * is listed once under each key of its items; the map keeps the order the sources are given in.
 */
class BackupSourceRegistry(vararg backupSources: BackupSource) {
    val sources: LinkedHashMap<String, BackupSource> = LinkedHashMap<String, BackupSource>().apply {
        for (source in backupSources) {
            when (source) {
                is BnrGroupItem -> source.handlers.forEach { put(it.key, source) }
                is BnrItem -> put(source.key, source)
            }
        }
    }

    /** The same map, under the name the episode provider reads it by. */
    val secondary: Map<String, BackupSource>
        get() = sources
}
