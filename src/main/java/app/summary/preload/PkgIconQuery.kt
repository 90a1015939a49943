package app.summary.preload

import com.samsung.android.forest.ui.summary.allsummarylist.AllSummaryListFragment
import kotlinx.coroutines.withContext
import summarylist.LoadPkgIconTask

suspend fun queryPkgIcon(
    fragment: AllSummaryListFragment,
    pkgName: String
): Any? {
    val viewModel = fragment.viewModel
    val repository = viewModel.repository
    val userId = viewModel.userId

    // The icon lookup for this user runs on the repository's dispatcher. The caller resumes when
    // it completes.
    return withContext(repository.dispatcher, LoadPkgIconTask(repository, userId, pkgName, null))
}
