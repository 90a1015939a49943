/*
 * A permission fake that holds two states: the state the flow currently shows and a pending state
 * staged with setNewAllowed. setIsAllowed changes the visible state at once. A staged state
 * reaches the flow only when getUsagePermissionAllow is collected with refresh set.
 * getSystemAlertWindowPermission reads the staged state alone.
 */
package com.samsung.android.forest.domain.repository.fake

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.onStart
import com.samsung.android.forest.domain.type.UsagePermissionState
import repository.PermissionRepository

class FakePermissionRepository : PermissionRepository {
    private val allowState = MutableStateFlow<UsagePermissionState>(UsagePermissionState.Denied)

    /**
     * Holds the staged state, which stays apart from allowState until a refreshing collection
     * pushes it in.
     */
    private var newAllowed: UsagePermissionState = UsagePermissionState.Denied

    // On refresh, pushes the pending state into the flow before it is collected.
    override fun getUsagePermissionAllow(
        refresh: Boolean
    ) = allowState.onStart {
        // Emits only when the states differ: after setNewAllowed(true) with the flow at Denied, a
        // refreshing collect emits Granted, while refresh=false leaves Denied.
        if (refresh && newAllowed != allowState.value) {
            allowState.emit(newAllowed)
        }
    }

    override suspend fun getSystemAlertWindowPermission(): Boolean {
        // Reflects only setNewAllowed, so setIsAllowed(true) alone still returns false here.
        return newAllowed is UsagePermissionState.Granted
    }

    suspend fun setIsAllowed(allowed: Boolean) {
        allowState.emit(
            if (allowed) UsagePermissionState.Granted
            else UsagePermissionState.Denied
        )
    }

    fun setNewAllowed(allowed: Boolean) {
        newAllowed = if (allowed) UsagePermissionState.Granted
        else UsagePermissionState.Denied
    }
}
