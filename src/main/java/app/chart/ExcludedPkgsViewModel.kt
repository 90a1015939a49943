package app.chart

import androidx.lifecycle.ViewModel
import app.sync.DeviceTimeProvider
import app.pkg.usecase.PkgLabelUseCase
import repository.ExcludedPackagesProvider
import kotlinx.coroutines.flow.first

/**
 * The driving monitor's excluded apps: the stored list, the labels shown for it, and the device
 * clock the confirm screen opens the monitor at.
 */
class ExcludedPkgsViewModel(
    excludedPackagesProvider: ExcludedPackagesProvider,
    val excludedPkgsUseCase: DeviceTimeProvider,
    val repository: PkgLabelUseCase,
) : ViewModel() {

    /** Stores the excluded apps (the confirm screen's Start). */
    class UpdateExcludedPkgsUseCase(val repository: ExcludedPackagesProvider)

    val updateExcludedPkgsUseCase = UpdateExcludedPkgsUseCase(excludedPackagesProvider)

    private val provider = excludedPackagesProvider

    /** The stored excluded apps (the first value the store gives). */
    suspend fun loadExcludedPackageNames(): List<String> = provider.getExcludedPackages().first()
}
