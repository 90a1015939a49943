/*
 * Writes backend endpoint settings into PersistenceDataSource for a server tier chosen by an
 * integer, and stores or reads the MDE feature flag. isMdeEnabled combines the stored flag with a
 * device check from DeviceInfo.
 */
package data.repository

import android.content.Context
import app.cache.DeviceInfo
import app.persistence.AccountKey
import app.persistence.FeatureKey
import app.persistence.PersistenceDataSource

class ServerConfigurer constructor(
    private val context: Context,
    private val persistenceDataSource: PersistenceDataSource,
) {

    suspend fun configureServerUrls(serverPrefer: Int) {
        // Tier 0 writes only DWB_API and leaves CLIENT_ID and CONSENT_API as they were. Tiers 1
        // and 2 write all three keys. Any other value writes nothing.
        when (serverPrefer) {
            SERVER_LOCAL -> {
                persistenceDataSource.write(AccountKey.DWB_API, "http://localhost:4000")
            }
            SERVER_DEV -> {
                persistenceDataSource.write(AccountKey.DWB_API, "https://api.dev.backend.example")
                persistenceDataSource.write(AccountKey.CLIENT_ID, "DEV_CLIENT_ID_PLACEHOLDER")
                persistenceDataSource.write(AccountKey.CONSENT_API, "https://apis.privacy-dev.example")
            }
            SERVER_PROD -> {
                persistenceDataSource.write(AccountKey.DWB_API, "https://api.backend.example")
                persistenceDataSource.write(AccountKey.CLIENT_ID, "PROD_CLIENT_ID_PLACEHOLDER")
                persistenceDataSource.write(AccountKey.CONSENT_API, "https://api.privacy.example")
            }
        }
    }

    /** Turns the MDE feature flag on or off (the test menu's switch). */
    suspend fun setMdeEnabled(enabled: Boolean) {
        persistenceDataSource.write(FeatureKey.MDE_ENABLED, enabled)
    }

    suspend fun isMdeEnabled(): Boolean {
        // A missing or false stored flag counts as off, but the result is still true when
        // DeviceInfo.isKoreanHighMemoryDevice reports true. On such devices setMdeEnabled(false)
        // cannot turn it off.
        return persistenceDataSource.loadValue<Boolean>(FeatureKey.MDE_ENABLED) == true ||
                DeviceInfo.isKoreanHighMemoryDevice(context)
    }

    companion object {

        /**
         * These three values are the only tiers configureServerUrls acts on.
         */
        private const val SERVER_PROD = 2
        private const val SERVER_DEV = 1
        private const val SERVER_LOCAL = 0
    }
}
