package app.childfeature

import repository.MinorModeRepository

/**
 * Tells whether the child features are on for this user: the app then runs as a supervised
 * child's app (menus, cards and search entries meant for adults are hidden). The answer is the
 * stored child-account flag; with refresh set, the flag is first re-read from the device (a minor
 * without an account whose parental care app is enabled) and stored.
 */
class IsEnabledChildFeatureUseCase(private val minorModeRepository: MinorModeRepository) {

    suspend operator fun invoke(refresh: Boolean): Boolean {
        if (refresh) {
            minorModeRepository.setChildAccountInternalFlag(minorModeRepository.isMinorWithoutAccount())
        }
        return minorModeRepository.isChildAccountInternalFlag()
    }

    /** Same as [invoke]. */
    suspend fun execute(refresh: Boolean): Boolean = invoke(refresh)

    /** Same as [invoke]. */
    suspend fun updateChildFeature(refresh: Boolean): Boolean = invoke(refresh)

    /** Same as [invoke]: child features on means the adult-only features are off. */
    suspend fun shouldDisableChildFeature(refresh: Boolean): Boolean = invoke(refresh)

    /** Same as [invoke], for callers that only want the flag brought up to date. */
    suspend fun setupResources(refresh: Boolean): Boolean = invoke(refresh)

    /** Stores the child-account flag as given (cleared when the app's settings are reset). */
    suspend fun setChildFeature(enabled: Boolean) {
        minorModeRepository.setChildAccountInternalFlag(enabled)
    }
}
