package repository;

public interface PermissionRepository {
    Object getSystemAlertWindowPermission(kotlin.coroutines.Continuation<? super Boolean> continuation);
    /**
     * Usage permission returns directly, while the system alert window check takes a continuation.
     */
    kotlinx.coroutines.flow.Flow<Boolean> getUsagePermissionAllow(boolean refresh);
}
