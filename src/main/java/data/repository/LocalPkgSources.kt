package data.repository

import app.cache.CacheFetchCollector
import app.cache.CacheFlow
import app.pkgdata.PackageManagerHolder
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.transform

/**
 * The cached value, loaded by [loader] first when nothing is cached (again after each clear).
 */
@Suppress("UNCHECKED_CAST")
fun <T> CacheFlow.fetch(loader: suspend () -> T): Flow<T?> =
    events.transform<Any?, Any?> { value -> CacheFetchCollector(this@fetch, loader)(this, value) }
        as Flow<T?>

/** The label to show for [pkgName]: the app's [label], or the package name when it has none. */
fun PackageManagerHolder.resolveLabel(label: String?, pkgName: String): String =
    label?.takeIf { it.isNotBlank() } ?: pkgName
