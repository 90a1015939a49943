package app.feature

import repository.DataConnectionRepository

/**
 * The about screen's use of the data-connection settings: whether the app may use mobile data
 * (the switch) and the store's app-update check, both over [settingsRepository].
 */
class FeatureFlagUseCase(val settingsRepository: DataConnectionRepository) {
    /** The same repository, under the name the update check reads it by. */
    val repository: DataConnectionRepository get() = settingsRepository
}
