/*
 * Stores app settings through suspending getters and setters. These cover the PIN, the backup PIN
 * question and answer, the locale, the insight index, test mode and an all-internal-features
 * switch.
 */
package repository;

public interface SettingsRepository {
    /**
     * Writes the flag that isEnabledTestMode reads back.
     */
    Object enabledTestMode(boolean enabled, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    /**
     * The backup question and answer are separate strings, so each needs its own set call.
     */
    Object getBackUpPinAnswer(kotlin.coroutines.Continuation<? super String> continuation);

    Object getBackUpPinQuestion(kotlin.coroutines.Continuation<? super String> continuation);

    Object getInsightIndex(kotlin.coroutines.Continuation<? super Integer> continuation);

    Object getLocale(kotlin.coroutines.Continuation<? super String> continuation);

    Object getPin(kotlin.coroutines.Continuation<? super String> continuation);

    /**
     * This is the only Flow here, and every other read is a one-shot suspending call.
     */
    kotlinx.coroutines.flow.Flow<Boolean> isEnabledAllInternalFeatures();

    Object isEnabledTestMode(kotlin.coroutines.Continuation<? super Boolean> continuation);

    Object setBackUpPinAnswer(String answer, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setBackUpPinQuestion(String question, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setEnabledAllInternalFeatures(boolean enabled, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setInsightIndex(int index, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setLocale(String locale, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);

    Object setPin(String pin, kotlin.coroutines.Continuation<? super kotlin.Unit> continuation);
}
