/*
 * Six user kinds; UserInfo pairs one of them with a user id.
 */
package com.samsung.android.forest.domain.repository.fake

enum class UserType {
    OWNER,
    SUB_USER,
    MANAGED_PROFILE,
    PRIVATE_PROFILE,
    CLONE,
    GUEST,
}
