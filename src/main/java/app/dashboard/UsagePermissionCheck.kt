package app.dashboard

import app.persistence.UsagePermissionType
import data.repository.PermissionRepositoryImpl
import kotlin.coroutines.Continuation
import kotlinx.coroutines.flow.FlowCollector

/**
 * The start of the usage-permission flow: with [forceRefresh], the permission is read from the
 * platform again and stored (1 granted, 0 denied), so the stored flag the flow follows is current.
 * Without it the stored value is used as it is (-1 until the permission was first read).
 */
class UsagePermissionCheck(
    private val forceRefresh: Boolean,
    private val repository: PermissionRepositoryImpl,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (FlowCollector<Any?>) -> Unit {

    override suspend fun invoke(collector: FlowCollector<Any?>) {
        if (!forceRefresh) return
        val granted = repository.permissionChecker.hasUsageAccess()
        repository.usageStore.write(UsagePermissionType.USAGE_PERMISSION_ALLOWED, if (granted) 1 else 0)
    }
}
