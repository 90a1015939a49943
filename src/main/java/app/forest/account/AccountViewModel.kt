package app.forest.account

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.feature.FeatureFlagUseCase
import app.pkg.usecase.GetPkgCategoryUseCase
import app.pkg.usecase.GetPkgIconUseCase
import app.timer.ui.NoUpdate
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * refreshState launches the update check on the IO dispatcher, which writes results into
 * eventFlow; observers read them through the read-only stateFlow.
 */
class AccountViewModel(
    val appUpdateManager: FeatureFlagUseCase,
    val featureFlags: FeatureFlagUseCase,
    val deviceInfo: GetPkgIconUseCase,
    val packageManager: GetPkgCategoryUseCase,
) : ViewModel() {
    /**
     * As a StateFlow it drops a value equal to the current one, so a check ending in NoUpdate
     * again sends observers nothing new.
     */
    val eventFlow: MutableStateFlow<Any> = MutableStateFlow(NoUpdate)
    val stateFlow: StateFlow<Any> = eventFlow.asStateFlow()

    fun refreshState(needToCheckVersion: Boolean) {
        viewModelScope.launch(Dispatchers.IO) {
            runAppUpdateCheck(needToCheckVersion)
        }
    }
}
