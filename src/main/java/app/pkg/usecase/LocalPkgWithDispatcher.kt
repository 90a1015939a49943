package app.pkg.usecase

import kotlinx.coroutines.CoroutineDispatcher as x_2
import repository.PkgCacheRepository

/**
 * The dispatcher may be null; this class only holds the two values.
 */
class LocalPkgWithDispatcher constructor(
    val localPkgRepository: PkgCacheRepository,
    val dispatcher: x_2?
)
