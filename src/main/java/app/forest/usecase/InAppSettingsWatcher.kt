package app.forest.usecase

import repository.SettingsRepository

class InAppSettingsWatcher(val inAppSettingsRepository: SettingsRepository) {
    /** The same repository, under the name most callers use. */
    val repository: SettingsRepository get() = inAppSettingsRepository
}
