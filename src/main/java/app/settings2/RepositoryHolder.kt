/*
 * Keeps a settings repository as a property; kind is accepted but not stored.
 */
package app.settings2

import repository.SettingsRepository

class RepositoryHolder(val repository: SettingsRepository, kind: Int)
