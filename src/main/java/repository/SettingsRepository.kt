package repository

import kotlinx.coroutines.flow.Flow

interface SettingsRepository {
    /**
     * This is the setter for test mode despite its name; isEnabledTestMode reads it back.
     */
    suspend fun enabledTestMode(enabled: Boolean)

    suspend fun getBackUpPinAnswer(): String

    suspend fun getBackUpPinQuestion(): String

    suspend fun getInsightIndex(): Int

    suspend fun getLocale(): String

    suspend fun getPin(): String

    fun isEnabledAllInternalFeatures(): Flow<Boolean>

    suspend fun isEnabledTestMode(): Boolean

    /**
     * The backup question and answer are stored separately from the PIN, each as a String.
     */
    suspend fun setBackUpPinAnswer(value: String)

    suspend fun setBackUpPinQuestion(value: String)

    suspend fun setEnabledAllInternalFeatures(enabled: Boolean)

    suspend fun setInsightIndex(value: Int)

    suspend fun setLocale(value: String)

    suspend fun setPin(value: String)
}
