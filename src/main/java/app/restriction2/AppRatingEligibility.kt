package app.restriction2

import repository.MinorModeRepository

class AppRatingEligibility(
    private val restrictionRepository: MinorModeRepository
) {

    /**
     * The deep link is only checked when the store type is supported.
     */
    suspend fun isAppRatingEligible(): Boolean {
        return restrictionRepository.isSupportStoreType() &&
            restrictionRepository.isDeepLinkAvailable("apprating")
    }

}
