package com.samsung.android.forest.ui.settings.password

import androidx.lifecycle.ViewModel
import app.settings.BackupQuestions
import repository.SettingsRepository

/**
 * The security question and answer that let a user who forgot the parental password reset it:
 * the key of the chosen question and the answer are stored in the settings.
 */
class PasswordBackUpViewModel(private val settingsRepository: SettingsRepository) : ViewModel() {

    /** Key of the stored question (one of BackupQuestions.backupQuestionKeys). */
    suspend fun getBackUpPinQuestion(): String = settingsRepository.getBackUpPinQuestion()

    /** Whether [answer] is the stored answer. */
    suspend fun verifyBackUpAnswer(answer: String): Boolean = settingsRepository.getBackUpPinAnswer() == answer

    /** Stores [pin] as the app's PIN. */
    suspend fun savePin(pin: String) = settingsRepository.setPin(pin)

    /**
     * Stores the question at spinner position [questionIndex] (position 0 is the hint, never
     * saved) and its [answer].
     */
    suspend fun saveBackUpPin(questionIndex: Int, answer: String) {
        settingsRepository.setBackUpPinQuestion(BackupQuestions.backupQuestionKeys[questionIndex])
        settingsRepository.setBackUpPinAnswer(answer)
    }
}
