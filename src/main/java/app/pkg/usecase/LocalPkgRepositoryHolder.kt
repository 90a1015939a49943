/*
 * Wraps a PkgCacheRepository in one read-only property and has no behaviour of its own.
 */
package app.pkg.usecase

import repository.PkgCacheRepository

class LocalPkgRepositoryHolder(
    val localPkgRepository: PkgCacheRepository,
)
