/*
 * Goal outcomes, each with a string key; the key for NO_GOAL contains a space.
 */
package com.samsung.android.forest.domain.type

enum class GoalResultType(val key: String) {
    SUCCESS("success"),
    FAIL("fail"),
    NO_GOAL("no goal")
}
