package app.restriction2

import repository.MinorModeRepository

class MinorModeChecker(
    private val restrictionRepository: MinorModeRepository
) {

    suspend fun isMinorModeEligible(): Boolean {
        // The child account flag is only queried when minor mode is not enabled
        val minorMode = restrictionRepository.isMinorModeEnabled() ||
            restrictionRepository.isChildAccountInternalFlag()

        // Installation is checked only when minor mode or the child flag is set; otherwise false.
        return if (minorMode) {
            restrictionRepository.isMinorModeInstalled()
        } else {
            false
        }
    }

}
