package app.chart

import app.usecase.AppTimerUseCaseHolder
import app.delegate.DelegateWrapper
import app.sync.DeviceTimeProvider
import app.pkg.usecase.PkgLabelUseCase
import repository.ExcludedPackagesProvider
import app.collections.CollectionUtils
import app.continuation.Flow
import app.continuation.first
import com.samsung.android.forest.domain.model.pkg.ExcludedPkgsModel
import androidx.lifecycle.X_2

class ExcludedPkgsViewModel(
    val userPrefs: AppTimerUseCaseHolder,
    val dispatcher: DelegateWrapper,
    val excludedPkgsUseCase: DeviceTimeProvider,
    val repository: PkgLabelUseCase,
) : X_2() {
    public suspend fun loadExcludedPackageNames(): List<String> {
        val excludedPackages: Flow<ExcludedPkgsModel?> =
            (userPrefs.source as ExcludedPackagesProvider).getExcludedPackages()
        val model: ExcludedPkgsModel? = first(excludedPackages)
        // Only the first emission is used, and a null model throws NullPointerException.
        return CollectionUtils.toList(model!!.pkgNames)
    }
}
