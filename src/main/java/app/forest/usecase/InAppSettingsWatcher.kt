package app.forest.usecase

import repository.SettingsRepository

class InAppSettingsWatcher(private val inAppSettingsRepository: SettingsRepository)
