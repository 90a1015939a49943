/*
 * Immutable value pairing a numeric user id with its UserType.
 */
package com.samsung.android.forest.domain.repository.fake

data class UserInfo(
    val userId: Int,
    val type: UserType
)
