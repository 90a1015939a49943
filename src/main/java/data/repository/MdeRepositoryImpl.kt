/*
 * Keeps account registration state in PersistenceDataSource under AccountKey and FeatureKey
 * entries, and exposes it through plain getters, setters and a registration flow. Token refresh is
 * handed to MdeApi with the same context and data source.
 */
package data.repository

import android.content.Context
import app.persistence.AccountKey
import app.persistence.FeatureKey
import app.persistence.PersistenceDataSource
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import repository.MdeRegistrationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine

class MdeRepositoryImpl(
    private val context: Context,
    private val persistenceDataSource: PersistenceDataSource
) :
    MdeRegistrationRepository {
    /**
     * combine emits once both keys have emitted, and again whenever either changes. The result is
     * true only when MDE_ENABLED and IS_REGISTERED are both true, so enabled false with registered
     * true yields false.
     */
    override fun isMdeRegistered(): Flow<Boolean> = combine(
        persistenceDataSource.observe<Boolean>(FeatureKey.MDE_ENABLED),
        persistenceDataSource.observe<Boolean>(AccountKey.IS_REGISTERED)
    ) { mdeEnabled, isRegistered ->
        if (mdeEnabled) {
            isRegistered
        } else {
            false
        }
    }

    override suspend fun getServerBaseUrl(): String = persistenceDataSource.loadValue(AccountKey.DWB_API)

    override suspend fun getPrevSAId(): String = persistenceDataSource.loadValue(AccountKey.SA_ID)

    override suspend fun getPrevSAToken(): String = persistenceDataSource.loadValue(AccountKey.SA_TOKEN)

    /**
     * Only these five keys go back to their defaults. SA_ID, SA_CLIENT_ID, SA_DEVICE_ID and
     * DWB_API keep their stored values, so the matching getters still return them afterwards.
     */
    override suspend fun resetData() {
        persistenceDataSource.saveDefault(AccountKey.SA_CLIENT_SECRET)
        persistenceDataSource.saveDefault(AccountKey.SA_TOKEN)
        persistenceDataSource.saveDefault(AccountKey.SA_COUNTRY_CODE)
        persistenceDataSource.saveDefault(AccountKey.FULL_SYNC_TIMESTAMP)
        persistenceDataSource.saveDefault(AccountKey.IS_REGISTERED)
    }

    override suspend fun getPrevSAClientId(): String = persistenceDataSource.loadValue(AccountKey.SA_CLIENT_ID)

    override suspend fun getPrevSADeviceId(): String = persistenceDataSource.loadValue(AccountKey.SA_DEVICE_ID)

    /**
     * Read as a Long; setPrevFullSyncTimeStamp writes the same key, and resetData restores its
     * default.
     */
    override suspend fun getPrevFullSyncTimeStamp(): Long = persistenceDataSource.loadValue(AccountKey.FULL_SYNC_TIMESTAMP)

    override suspend fun setPrevFullSyncTimeStamp(timeStamp: Long) {
        persistenceDataSource.write(AccountKey.FULL_SYNC_TIMESTAMP, timeStamp)
    }

    override suspend fun setIsRegistered(isRegistered: Boolean) {
        persistenceDataSource.write(AccountKey.IS_REGISTERED, isRegistered)
    }

    override suspend fun setPrevSAId(id: String) {
        persistenceDataSource.write(AccountKey.SA_ID, id)
    }

    override suspend fun refreshToken() {
        MdeApi.refresh(context, persistenceDataSource)
    }
}
