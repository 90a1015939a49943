/*
 * Stores the PIN, the backup question and answer, the locale, the insight index and feature flags
 * as key/value pairs in PersistenceDataSource. Each getter loads the same key its setter writes.
 * The reads are one-shot suspend calls, except isEnabledAllInternalFeatures, which returns an
 * observable stream.
 */
package data.repository

import app.persistence.FeatureKey
import app.persistence.PersistenceDataSource
import app.persistence.SettingKey
import app.persistence.UsagePermissionType
import repository.SettingsRepository

class SettingsRepositoryImpl(
    private val persistenceDataSource: PersistenceDataSource
) : SettingsRepository {
    /**
     * Expression body, so this returns whatever write returns; setLocale and setInsightIndex use
     * block bodies and return Unit.
     */
    override suspend fun setPin(value: String) =
        persistenceDataSource.write(UsagePermissionType.PIN, value)

    override suspend fun getPin() = persistenceDataSource.loadValue<String>(UsagePermissionType.PIN)

    override suspend fun setBackUpPinQuestion(value: String) =
        persistenceDataSource.write(UsagePermissionType.BACKUP_PIN_QUESTION, value)

    override suspend fun getBackUpPinQuestion() =
        persistenceDataSource.loadValue<String>(UsagePermissionType.BACKUP_PIN_QUESTION)


    override suspend fun setBackUpPinAnswer(value: String) =
        persistenceDataSource.write(UsagePermissionType.BACKUP_PIN_ANSWER, value)

    override suspend fun getBackUpPinAnswer() =
        persistenceDataSource.loadValue<String>(UsagePermissionType.BACKUP_PIN_ANSWER)

    /**
     * Observes ENABLED_DWB_FEATURE, so collectors receive later changes made through
     * setEnabledAllInternalFeatures.
     */
    override fun isEnabledAllInternalFeatures() =
        persistenceDataSource.observe<Boolean>(SettingKey.ENABLED_DWB_FEATURE)

    override suspend fun setEnabledAllInternalFeatures(enabled: Boolean) =
        persistenceDataSource.write(SettingKey.ENABLED_DWB_FEATURE, enabled)

    override suspend fun getLocale() = persistenceDataSource.loadValue<String>(UsagePermissionType.LOCALE)

    override suspend fun setLocale(value: String) {
        persistenceDataSource.write(UsagePermissionType.LOCALE, value)
    }

    /**
     * Loaded as Int, matching the Int that setInsightIndex writes under the same key.
     */
    override suspend fun getInsightIndex() = persistenceDataSource.loadValue<Int>(SettingKey.INSIGHT_INDEX)

    override suspend fun setInsightIndex(value: Int) {
        persistenceDataSource.write(SettingKey.INSIGHT_INDEX, value)
    }

    /**
     * Test mode uses FeatureKey.ENABLED, a key separate from the ENABLED_DWB_FEATURE flag above.
     */
    override suspend fun enabledTestMode(enabled: Boolean) {
        persistenceDataSource.write(FeatureKey.ENABLED, enabled)
    }

    override suspend fun isEnabledTestMode() = persistenceDataSource.loadValue<Boolean>(FeatureKey.ENABLED)
}
