/*
 * Keeps settings in memory for use where a real SettingsRepository is not wanted. Most values are
 * stored as text in a FakeCommonRepository under the private keys in the companion object: writes
 * convert them with toString and reads parse them back. The locale is kept in its own field
 * instead. A read returns whatever the matching setter last stored.
 */
package com.samsung.android.forest.domain.repository.fake

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import repository.SettingsRepository

class FakeInAppSettingRepository : SettingsRepository {
    val fakeCommonRepository = FakeCommonRepository()
    /**
     * Kept apart from fakeCommonRepository, so getLocale returns whatever setLocale last assigned
     * here.
     */
    var localeCache = ""

    override suspend fun enabledTestMode(enable: Boolean) {
        fakeCommonRepository.setData(INTERNAL_TEST_MODE_ENABLED, enable.toString())
    }

    override suspend fun getBackUpPinAnswer(): String {
        return fakeCommonRepository.getData(BACKUP_PIN_ANSWER)
    }

    override suspend fun getBackUpPinQuestion(): String {
        return fakeCommonRepository.getData(BACKUP_PIN_QUESTION)
    }

    override suspend fun getInsightIndex(): Int {
        // toInt throws NumberFormatException if the stored text is not a whole number, for example
        // "3.5".
        return fakeCommonRepository.getData(INSIGHT_INDEX).toInt()
    }

    override suspend fun getLocale(): String {
        return localeCache
    }

    override suspend fun getPin(): String {
        return fakeCommonRepository.getData(PIN_CODE)
    }

    override fun isEnabledAllInternalFeatures(): Flow<Boolean> =
        flow {
            val value =
                fakeCommonRepository.getData(INTERNAL_FEATURE_ENABLED).toBoolean()
            emit(value)
        }

    override suspend fun isEnabledTestMode(): Boolean {
        return fakeCommonRepository.getData(INTERNAL_TEST_MODE_ENABLED).toBoolean()
    }

    override suspend fun setBackUpPinAnswer(answer: String) {
        fakeCommonRepository.setData(BACKUP_PIN_ANSWER, answer)
    }

    override suspend fun setBackUpPinQuestion(question: String) {
        fakeCommonRepository.setData(BACKUP_PIN_QUESTION, question)
    }

    override suspend fun setEnabledAllInternalFeatures(enable: Boolean) {
        fakeCommonRepository.setData(INTERNAL_FEATURE_ENABLED, enable.toString())
    }

    override suspend fun setInsightIndex(index: Int) {
        fakeCommonRepository.setData(INSIGHT_INDEX, index.toString())
    }

    override suspend fun setLocale(locale: String) {
        localeCache = locale
    }

    override suspend fun setPin(pin: String) {
        fakeCommonRepository.setData(PIN_CODE, pin)
    }

    /**
     * Writes the same key as enabledTestMode but without suspending, so it can be called outside a
     * coroutine.
     */
    fun setEnabledTestMode(enable: Boolean) {
        fakeCommonRepository.setData(INTERNAL_TEST_MODE_ENABLED, enable.toString())
    }

    companion object {
        /**
         * Renaming a key leaves values stored under the old name unreachable by these accessors.
         */
        private const val BACKUP_PIN_QUESTION = "backup_pin_question"
        private const val BACKUP_PIN_ANSWER = "backup_pin_answer"
        private const val INSIGHT_INDEX = "insight_index"
        private const val PIN_CODE = "pin_code"
        private const val INTERNAL_FEATURE_ENABLED = "internal_feature_enabled"
        private const val INTERNAL_TEST_MODE_ENABLED = "internal_test_mode_enabled"
    }
}
