package app.forest.usecase

import repository.SettingsRepository

/**
 * Wraps a settings repository and exposes no operations itself.
 */
class InAppSettingsUseCase(val inAppSettingsRepository: SettingsRepository) {
    /** The same repository, under the name most callers use. */
    val repository: SettingsRepository get() = inAppSettingsRepository
}
