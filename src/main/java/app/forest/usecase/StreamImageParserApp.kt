package app.forest.usecase

import android.content.Context
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.map
import repository.PermissionRepository
import repository.UsageEventRepository

/**
 * The usage-permission state of the app as a flow: whether usage access is allowed now. With
 * [createFlow]`(true)` a change of the permission is also acted on first (usage starts counting
 * today when it is granted; the usage-permission-off service runs when it is taken away).
 *
 * The slots keep the names the permission handler reads them by: [inputHolder] is the context,
 * [fallback] the permission repository, [list] the usage event repository.
 */
class StreamImageParser(
    context: Context,
    permissionRepository: PermissionRepository,
    usageEventRepository: UsageEventRepository,
) {
    val inputHolder: Any = context
    var fallback: Any = permissionRepository
    val list: Any = usageEventRepository

    /** Whether usage access is allowed, again on each change; [enabled] also acts on a change. */
    fun createFlow(enabled: Boolean): Flow<Boolean> {
        val handler = UsagePermissionChangeHandler(enabled, this)
        // The flow is cold, so each collection runs the handler and its permission check again.
        return flow<Boolean?> { handler(this) }.map { it == true }
    }
}
