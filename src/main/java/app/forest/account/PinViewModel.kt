package app.forest.account

import androidx.lifecycle.ViewModel
import app.apptimer2.UsageHelper
import app.bridge.AppBridge
import app.decode.ImageTypeParser
import app.delegate.DelegateWrapper
import app.forest.usecase.InAppSettingsUseCase
import app.forest.usecase.PinUseCase
import app.pkg.usecase.GetPkgIconUseCase
import app.repository.PinRepository
import app.settings2.RepositoryHolder
import app.settings2.RepositoryWrapper
import app.tracking.AppUpdateUseCase

class PinViewModel(
    private val pinStore: InAppSettingsUseCase,
    private val pinRepository: AppBridge,
    private val pinDataSource: InAppSettingsUseCase,
    private val pinPolicy: RepositoryHolder,
    private val pinSession: PinUseCase,
    private val pinCipher: RepositoryWrapper,
    private val pinValidator: GetPkgIconUseCase,
    private val pinEventSource: DelegateWrapper,
    private val pinTimer: AppUpdateUseCase,
    private val pinPreferences: ImageTypeParser,
    private val pinLock: UsageHelper
) : ViewModel() {

    /**
     * Returns the stored value as it is, null included. Nothing is trimmed or validated here.
     */
    suspend fun getPin(): String? = pinStore.repository.getPin()
    /**
     * Throws ClassCastException if the wrapped repository is not a PinRepository. A null pin is
     * passed through unchanged.
     */
    suspend fun setPin2(pin: String?) { (pinRepository.repository as PinRepository).setPin(pin) }
}
