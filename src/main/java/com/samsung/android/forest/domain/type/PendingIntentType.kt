/*
 * Two kinds of pending intent target, with no data attached to them.
 */
package com.samsung.android.forest.domain.type

enum class PendingIntentType {
    BROADCAST,
    SERVICE,
}
