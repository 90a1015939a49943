/*
 * Holds a settings repository; each branch of the kind switch assigns the same argument, so any
 * kind, including values outside 1 to 3, yields the same wrapper.
 */
package app.settings2

import repository.SettingsRepository

class RepositoryWrapper(repository: SettingsRepository, kind: Int) {
    val repository: SettingsRepository

    init {
        when (kind) {
            1 -> this.repository = repository
            2 -> this.repository = repository
            3 -> this.repository = repository
            else -> this.repository = repository
        }
    }

    /** The wrapped settings store (= [repository]). */
    val source: SettingsRepository get() = repository
}
