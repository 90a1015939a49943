/*
 * Runs one flow collection of the fragment's view model per caseIndex. Each flow is paired with
 * the DetailStateCollector or DetailEventCollector case that casts its values. Indexes 0 to 5
 * suspend for as long as their flow runs. Any other index runs, on each RESUMED, the launcher that
 * starts cases 0 to 5.
 */
package appdetail

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest

class DetailFlowCollector(val detailFragment: AppDetailMainFragment, val caseIndex: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            // collectLatest cancels rendering of an older state when a newer one arrives.
            0 -> detailFragment.viewModel.usageState.collectLatest(DetailStateCollector(detailFragment, 0))
            1 -> detailFragment.viewModel.deviceFlow.collect(DetailEventCollector(detailFragment, 0))
            2 -> detailFragment.viewModel.devicePageTitle.collect(DetailEventCollector(detailFragment, 1))
            3 -> detailFragment.viewModel.detailRequestsAlias.collect(DetailEventCollector(detailFragment, 2))
            4 -> detailFragment.viewModel.events.collect(DetailEventCollector(detailFragment, 3))
            5 -> detailFragment.viewModel.deviceUsageState.collectLatest {
                detailFragment.updateDeviceUsage(it)
            }
            else ->
                detailFragment.lifecycle.repeatOnLifecycle(Lifecycle.State.RESUMED) {
                    DetailStateCollector(detailFragment, 1)(this)
                }
        }
        }
    }
