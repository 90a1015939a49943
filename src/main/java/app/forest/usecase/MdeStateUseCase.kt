package app.forest.usecase

import repository.MdeRegistrationRepository

/**
 * Stores the registration repository and declares no methods.
 */
class MdeStateUseCase(val mdeStateRepository: MdeRegistrationRepository) {
    /** The same repository, under the name most callers use. */
    val repository: MdeRegistrationRepository get() = mdeStateRepository
}
