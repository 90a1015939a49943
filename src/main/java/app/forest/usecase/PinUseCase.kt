package app.forest.usecase

import repository.SettingsRepository

/**
 * Keeps the settings repository and declares no members of its own.
 */
class PinUseCase(private val pinRepository: SettingsRepository)
