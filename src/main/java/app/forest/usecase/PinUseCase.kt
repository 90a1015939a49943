package app.forest.usecase

import repository.SettingsRepository

/**
 * Keeps the settings repository and declares no members of its own.
 */
class PinUseCase(val pinRepository: SettingsRepository) {
    /** The same repository, under the name most callers use. */
    val repository: SettingsRepository get() = pinRepository
}
