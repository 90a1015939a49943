package repository

import kotlinx.coroutines.flow.Flow

interface PermissionRepository {
    suspend fun getSystemAlertWindowPermission(): Boolean
    /**
     * Usage permission returns directly, while the system alert window check takes a continuation.
     */
    fun getUsagePermissionAllow(refresh: Boolean): Flow<Boolean>
}
