package app.core

import app.logging2.LogHelper
import repository.MinorModeRepository
import repository.SamsungAccountRepository

/**
 * Whether the child-account restrictions of the app apply: the user signed in with a child
 * (Samsung or Google) account, or the device's minor mode is on. The child-account state is kept
 * as an internal flag so the check is cheap; callers that can afford the account queries ask for
 * a refresh first.
 */
class IsEnabledChildFeatureUseCase(
    private val accountRepository: SamsungAccountRepository,
    private val minorModeRepository: MinorModeRepository,
) {

    /**
     * With [refresh], the child-account state is read again from the accounts and stored before
     * the check.
     */
    suspend fun updateChildFeature(refresh: Boolean): Boolean {
        if (refresh) {
            val isChild = accountRepository.isChildWithSamsungAccount() ||
                accountRepository.isChildWithGoogleAccount()
            LogHelper.infoTagged(TAG, "updateChildFeature(): isChild = $isChild")
            setChildFeature(isChild)
        }
        return minorModeRepository.isChildAccountInternalFlag() || minorModeRepository.isMinorModeEnabled()
    }

    // The names the callers use for the same check.
    suspend operator fun invoke(refresh: Boolean): Boolean = updateChildFeature(refresh)

    suspend fun execute(refresh: Boolean): Boolean = updateChildFeature(refresh)

    suspend fun shouldDisableChildFeature(refresh: Boolean): Boolean = updateChildFeature(refresh)

    suspend fun setupResources(refresh: Boolean): Boolean = updateChildFeature(refresh)

    /** Stores the child-account state (false when the app's settings are reset). */
    suspend fun setChildFeature(enabled: Boolean) {
        minorModeRepository.setChildAccountInternalFlag(enabled)
    }

    private companion object {
        const val TAG = "IsEnabledChildFeatureUseCase"
    }
}
