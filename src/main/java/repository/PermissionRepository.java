/*
 * Reads the system alert window permission in a suspending call and the usage permission state as
 * a Flow, with a refresh option.
 */
package repository;

public interface PermissionRepository {
    Object getSystemAlertWindowPermission(kotlin.coroutines.Continuation<? super Boolean> continuation);
    kotlinx.coroutines.flow.Flow<com.samsung.android.forest.domain.type.UsagePermissionState> getUsagePermissionAllow(boolean refresh);
}
