/*
 * Fetches a package's icon for the summary list. queryPkgIcon reads the repository and device
 * serial from the fragment's view model. It runs a LoadPkgIconTask on the repository's dispatcher,
 * or on Dispatchers.IO when that dispatcher is null. PkgIconQuery exposes the same call as a
 * suspend function object and keeps only the fragment.
 */
package app.summary.preload

import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import summarylist.LoadPkgIconTask

suspend fun queryPkgIcon(
    fragment: AllSummaryListFragment,
    pkgName: String
): Any? {
    val viewModel = fragment.getViewModel()
    val repository = viewModel.usageRepository
    val userId = viewModel.deviceSerial

    return withContext(repository.dispatcher ?: Dispatchers.IO, LoadPkgIconTask(repository, userId, pkgName, null))
}

/**
 * The icon of [pkgName] on the list's device, as the list's icon loader: [kind] 0 only.
 */
class PkgIconQuery(
    private val fragment: AllSummaryListFragment,
    @Suppress("UNUSED_PARAMETER") completion: kotlin.coroutines.Continuation<*>?,
    @Suppress("UNUSED_PARAMETER") kind: Int,
) : suspend (String) -> Any? {
    override suspend fun invoke(pkgName: String): Any? = queryPkgIcon(fragment, pkgName)
}
