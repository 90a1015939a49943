package scheduling

import repository.PkgCacheRepository

/**
 * The application's use case over the local package cache: on memory pressure the application
 * clears the cached package labels and icons through [repository].
 */
class PkgScheduler(
    val repository: PkgCacheRepository
)
