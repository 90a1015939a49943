package repository;

public interface PermissionRepository {
    Object getSystemAlertWindowPermission(Ea.c_2 continuation);
    /**
     * Usage permission returns directly, while the system alert window check takes a continuation.
     */
    jc.g_2 getUsagePermissionAllow(boolean refresh);
}
