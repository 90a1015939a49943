/*
 * Exposes this device's package list as a StateFlow, mapped by MappingFlow variant 0 with this
 * view model as the argument, which also supplies the label lookup.
 */
package app.category

import android.app.Application
import android.content.Context
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.pkg.usecase.GetAllPkgUseCase
import app.pkg.usecase.PkgLabelUseCase
import app.timer.ui.AppListLoading
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.stateIn

class PackageUsageViewModel(
    context: Context,
    getAllPkgUseCase: GetAllPkgUseCase,
    val usecase: PkgLabelUseCase
) :
    AndroidViewModel(context as Application) {

    /**
     * Holds AppListLoading until the first mapped value arrives; the upstream stays active for 5
     * seconds after the last subscriber leaves, so a quick resubscribe reuses it.
     */
    val usageState: StateFlow<Any?> =
        MappingFlow(GetAllPkgUseCase.forMyDevice(getAllPkgUseCase), this, 0).stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000L),
            initialValue = AppListLoading
        )


    /** The label lookup, as the picker's collector reads it. */
    val pkgLabelUseCase: PkgLabelUseCase
        get() = usecase
}
