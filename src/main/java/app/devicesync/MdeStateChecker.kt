/*
 * Holds a private MdeRegistrationRepository and declares no members.
 */
package app.devicesync

import repository.MdeRegistrationRepository

class MdeStateChecker(
    private val mdeStateRepository: MdeRegistrationRepository
)
