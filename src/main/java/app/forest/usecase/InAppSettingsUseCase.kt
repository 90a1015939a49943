package app.forest.usecase

import repository.SettingsRepository

/**
 * Wraps a settings repository and exposes no operations itself.
 */
class InAppSettingsUseCase(private val inAppSettingsRepository: SettingsRepository)
