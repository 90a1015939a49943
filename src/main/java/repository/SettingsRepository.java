package repository;

public interface SettingsRepository {
    /**
     * This is the setter for test mode despite its name; isEnabledTestMode reads it back.
     */
    Object enabledTestMode(boolean enabled, Ea.c_2 continuation);

    Object getBackUpPinAnswer(Ea.c_2 continuation);

    Object getBackUpPinQuestion(Ea.c_2 continuation);

    Object getInsightIndex(Ea.c_2 continuation);

    Object getLocale(Ea.c_2 continuation);

    Object getPin(Ea.c_2 continuation);

    jc.g_2 isEnabledAllInternalFeatures();

    Object isEnabledTestMode(Ea.c_2 continuation);

    /**
     * The backup question and answer are stored separately from the PIN, each as a String.
     */
    Object setBackUpPinAnswer(String answer, Ea.c_2 continuation);

    Object setBackUpPinQuestion(String question, Ea.c_2 continuation);

    Object setEnabledAllInternalFeatures(boolean enabled, Ea.c_2 continuation);

    Object setInsightIndex(int index, Ea.c_2 continuation);

    Object setLocale(String locale, Ea.c_2 continuation);

    Object setPin(String pin, Ea.c_2 continuation);
}
