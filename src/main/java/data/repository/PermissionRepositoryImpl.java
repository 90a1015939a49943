/*
 * Implements PermissionRepository: the overlay permission is answered on demand by
 * PermissionChecker, while usage permission is offered as a Flow built from the stored
 * USAGE_PERMISSION_ALLOWED value.
 */
package data.repository;

import app.category.MappingFlow;
import app.dashboard.UsagePermissionCheck;
import app.persistence.PersistenceCache;
import app.persistence.PersistenceDataSource;
import app.persistence.UsagePermissionType;
import repository.PermissionRepository;
import java.util.concurrent.atomic.AtomicLong;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import shortcut.PermissionChecker;

public final class PermissionRepositoryImpl implements PermissionRepository {
    public final PermissionChecker permissionChecker;
    public final PersistenceDataSource usageStore;
    public final AtomicLong counter;

    public PermissionRepositoryImpl(PermissionChecker permissionChecker,
                                    PersistenceDataSource usageStore) {
        this.permissionChecker = permissionChecker;
        this.usageStore = usageStore;
        this.counter = new AtomicLong(0);
    }

    /**
     * Hands back the checker's answer for the overlay permission directly, without using the
     * continuation.
     */
    @Override
    public Object getSystemAlertWindowPermission(Continuation<? super Boolean> continuation) {
        return permissionChecker.check("android.permission.SYSTEM_ALERT_WINDOW");
    }

    @Override
    public Flow<com.samsung.android.forest.domain.type.UsagePermissionState> getUsagePermissionAllow(boolean forceRefresh) {
        // usageStore must be a PersistenceCache, or the cast throws; the value it observes is
        // wrapped by FlowSourceAdapter in mode 1 and then mapped by UsagePermissionCheck, which
        // receives forceRefresh and this repository.
        FlowSourceAdapter flow = new FlowSourceAdapter(
                1,
                ((PersistenceCache) usageStore).observe(UsagePermissionType.USAGE_PERMISSION_ALLOWED)
        );
        return (Flow) new MappingFlow(new UsagePermissionCheck(forceRefresh, this, null), flow);
    }
}
