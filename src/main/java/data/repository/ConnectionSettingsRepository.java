/*
 * Backs the data-connection setting with a persistence store and runs app update checks inside a
 * child coroutine scope. The allowed flag is observed as a flow and written as a Boolean. Reads
 * and writes both use the PersistenceKey.IS_DATA_ALLOWED entry of the same PersistenceCache.
 */
package data.repository;

import android.content.Context;

import com.samsung.android.forest.data.datasource.remote.SamsungStoreRemoteDataSource;

import repository.SamsungAccountRepository;
import account.auth.DeviceIdentifierSource;
import app.persistence.PersistenceCache;
import app.persistence.PersistenceDataSource;
import app.persistence.PersistenceKey;
import repository.PackageStateManager;
import repository.DataConnectionRepository;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.CoroutineScope;

public final class ConnectionSettingsRepository implements DataConnectionRepository {
    public final Context context;
    public final SamsungAccountRepository samsungAccountRepository;
    public final CoroutineScope scope;
    /**
     * Declared as PersistenceDataSource but cast to PersistenceCache in both setting methods. Any
     * other implementation makes them throw ClassCastException.
     */
    public final PersistenceDataSource settingsRepository;
    /**
     * Holds a DeviceIdentifierSource, whatever the field name says.
     */
    public final DeviceIdentifierSource usageEventRepository;
    public final SamsungStoreRemoteDataSource remoteDataSource;
    public final PackageStateManager usageRepository;

    public ConnectionSettingsRepository(Context context, CoroutineScope scope, SamsungAccountRepository samsungAccountRepository, DeviceIdentifierSource usageEventRepository, SamsungStoreRemoteDataSource remoteDataSource, PersistenceDataSource settingsRepository, PackageStateManager usageRepository) {
        super();
        this.context = context;
        this.scope = scope;
        this.samsungAccountRepository = samsungAccountRepository;
        this.usageEventRepository = usageEventRepository;
        this.remoteDataSource = remoteDataSource;
        this.settingsRepository = settingsRepository;
        this.usageRepository = usageRepository;
    }

    @Override
    public final Object checkAppUpdateAvailable(boolean flag, Continuation continuation) {
        // coroutineScope suspends until AppUpdateChecker and every coroutine it launches complete.
        // A failure in any of them cancels the others and is rethrown here.
        return kotlinx.coroutines.CoroutineScopeKt.coroutineScope(new AppUpdateChecker(this, flag), continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow<Boolean> getDataConnectionAllowed() {
        return ((PersistenceCache)this.settingsRepository).observe(PersistenceKey.IS_DATA_ALLOWED);
    }

    @Override
    public final Object setDataConnectionAllowed(boolean allowed, Continuation continuation) {
        Object writeResult = ((PersistenceCache)this.settingsRepository).write(PersistenceKey.IS_DATA_ALLOWED, Boolean.valueOf(allowed), continuation);
        // A suspended write passes COROUTINE_SUSPENDED up so the caller suspends too. Otherwise
        // the write's value is dropped and Unit is returned.
        return writeResult == CoroutineSingletons.COROUTINE_SUSPENDED ? writeResult : Unit.INSTANCE;
    }
}
