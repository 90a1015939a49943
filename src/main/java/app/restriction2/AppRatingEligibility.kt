package app.restriction2

import repository.MinorModeRepository

class AppRatingEligibility(
    private val restrictionRepository: MinorModeRepository
) {

    /**
     * The deep link is only checked when the store type is supported.
     */
    /** The PIN policy check: true when the device's PIN service can confirm a PIN. */
    suspend fun check(): Boolean = restrictionRepository.isAvailableSpcPin() as Boolean

    suspend fun isAppRatingEligible(): Boolean {
        return restrictionRepository.isSupportStoreType() &&
            restrictionRepository.isDeepLinkAvailable("apprating")
    }

}
