/*
 * Simulates device users with a fixed map from user id to type and a selectable current user. The
 * type checks look up the current id in the map, so an id missing from it answers false to each
 * check. The profile id getters search the map by type and fall back to 0.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.UserProfileInfo

class FakeUserManagerRepository : UserProfileInfo {

    private var isConcentrationMode = false

    private var currentUserId = 0

    /**
     * Keys are the ids that setUserId selects; the clone entry is keyed 500 but stores user id 2.
     */
    private val userMap = mapOf(
        0 to UserInfo(0, type = UserType.OWNER),
        2 to UserInfo(2, type = UserType.SUB_USER),
        3 to UserInfo(3, type = UserType.GUEST),
        10 to UserInfo(10, type = UserType.MANAGED_PROFILE),
        100 to UserInfo(100, type = UserType.PRIVATE_PROFILE),
        500 to UserInfo(2, type = UserType.CLONE)
    ).toMutableMap()

    override fun getSecureFolderUserId(): Int {
        // Takes the first value of that type, which is 100 with the map as built, and 0 if none
        // matches.
        return userMap.values.find { it.type == UserType.PRIVATE_PROFILE }?.userId ?: 0
    }

    override fun getWorkProfileUserId(): Int {
        // With the map as built this yields 10.
        return userMap.values.find { it.type == UserType.MANAGED_PROFILE }?.userId ?: 0
    }

    override fun getUserId(): Int {
        return currentUserId
    }

    override fun isPrivateProfile(): Boolean {
        return userMap[currentUserId]?.type == UserType.PRIVATE_PROFILE
    }

    override fun isManagedProfile(): Boolean {
        return userMap[currentUserId]?.type == UserType.MANAGED_PROFILE
    }

    override fun isGuestUser(): Boolean {
        return userMap[currentUserId]?.type == UserType.GUEST
    }

    override fun isSecureFolderHidden(): Boolean {
        return false
    }

    override fun isConcentrationModeWithKnox(): Boolean {
        return isConcentrationMode
    }

    fun setConcentrationModeWithKnox(mode: Boolean) {
        isConcentrationMode = mode
    }

    fun setUserId(userId: Int) {
        currentUserId = userId
    }
}
