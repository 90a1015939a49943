/*
 * Exposes this device's visible packages as a StateFlow, mapped by MappingFlow variant 1 with this
 * view model as the argument, which provides the label and icon lookups through its getters.
 */
package app.category

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.pkg.usecase.GetUsagePkgFlowUseCase
import app.pkg.usecase.LocalPkgWithDispatcher
import app.pkg.usecase.PkgLabelUseCase
import app.timer.ui.AppListLoading
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class UsageSummaryViewModel(
    val context: Context,
    getUsagePkgFlowUseCase: GetUsagePkgFlowUseCase,
    val sessionUseCase: PkgLabelUseCase,
    val settingsRepository: LocalPkgWithDispatcher
) : AndroidViewModel(context as Application) {

    /**
     * WhileSubscribed(0L) stops the upstream as soon as the last subscriber leaves, unlike the
     * 5-second grace used for the package list. AppListLoading is the value until the first mapped
     * emission.
     */
    val usageState: StateFlow<Any?> =
        MappingFlow(getUsagePkgFlowUseCase.getUsagePkgUseCase.visiblePkgsForMyDevice(), this, 1).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(0L),
            initialValue = AppListLoading
        )


    /** The label lookup, as the picker's collector reads it. */
    val pkgLabelUseCase: PkgLabelUseCase
        get() = sessionUseCase

    /** The icon lookup, as the picker's collector reads it. */
    val pkgIconUseCase: LocalPkgWithDispatcher
        get() = settingsRepository
}
