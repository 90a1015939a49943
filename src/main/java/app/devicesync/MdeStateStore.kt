package app.devicesync

import repository.MdeRegistrationRepository

/**
 * Holds only the registration repository and declares no members of its own.
 */
class MdeStateStore(
    private val mdeStateRepository: MdeRegistrationRepository,
)
