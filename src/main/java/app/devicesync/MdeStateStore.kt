package app.devicesync

import repository.MdeRegistrationRepository

/**
 * Holds only the registration repository and hands it out as mdeApiRepository.
 */
class MdeStateStore(
    private val mdeStateRepository: MdeRegistrationRepository,
) {
    /** The registration repository, whose refreshToken renews the server token. */
    val mdeApiRepository: MdeRegistrationRepository get() = mdeStateRepository
}
