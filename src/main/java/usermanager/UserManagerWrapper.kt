/*
 * Wraps a UserProfileInfo as userManagerRepository, and the kind argument is not kept.
 */
package usermanager

import repository.UserProfileInfo

class UserManagerWrapper(
    val userManagerRepository: UserProfileInfo,
    @Suppress("UNUSED_PARAMETER") kind: Int
)
