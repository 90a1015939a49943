package refresh

import javax.inject.Inject
import repository.RestoreDataRepository

/**
 * Upkeep of the data widgets leave behind in [source], a widget repository.
 */
class WidgetRefreshUseCase @Inject constructor(val source: Any) {

    /**
     * Kinds of widget data that can be swept.
     */
    enum class CacheFineType {
        /** Widget settings and mappings kept as restore candidates. */
        CONFIG
    }

    /**
     * Sweeps the widget data of [type] from the cache. For CONFIG the restore candidates of the
     * repository are reset; the repository keeps them while they are younger than its expiry.
     */
    suspend fun swlWidgetDataCache(type: CacheFineType) {
        when (type) {
            CacheFineType.CONFIG -> (source as? RestoreDataRepository)?.resetCandidateData()
        }
    }
}
