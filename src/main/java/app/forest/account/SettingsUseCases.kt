package app.forest.account

import repository.MinorModeRepository
import repository.PackageStateManager
import repository.SettingsRepository

/**
 * The settings screens' minor-mode questions (minor user without account, minor mode package,
 * content restriction, SPC PIN), read through [minorModeRepository].
 */
class MinorModeUseCase(val minorModeRepository: MinorModeRepository) {
    /** The same repository, under the name most screens read it by. */
    val repository: MinorModeRepository get() = minorModeRepository
}

/**
 * The settings screens' package questions (whether an action or package is enabled, its version,
 * the launcher icon) over [repository].
 */
class PackageStateUseCase(val repository: PackageStateManager) {
    /** [repository], as the parental-control check reads it. */
    val parentalControlService: PackageStateManager get() = repository

    /** [repository], as the contact-us check reads it. */
    val packageHelper: PackageStateManager get() = repository
}

/**
 * The app PIN's state: the PIN stored in the settings and the SPC PIN the device's minor-mode
 * service can confirm instead.
 */
class PinStateUseCase(
    private val settingsRepository: SettingsRepository,
    private val minorModeRepository: MinorModeRepository,
) {
    /** An app PIN is stored. */
    suspend fun isPinEnabled(): Boolean = !settingsRepository.getPin().isNullOrEmpty()

    /** The device's PIN service can confirm a PIN (SPC PIN). */
    suspend fun isSpcPinSet(): Boolean = minorModeRepository.isAvailableSpcPin()

    /** Something guards the settings: an SPC PIN or a stored app PIN. */
    suspend fun isLocked(): Boolean = isSpcPinSet() || isPinEnabled()
}
