package domain

import repository.AppTimerRepository

/**
 * A use case that works through the one repository it was built over; callers cast [repository] to
 * the repository interface they need (app timers, notifications, permissions).
 */
open class RepositoryUseCase(
    val repository: Any,
) {
    /** The repository, when it is the app timer repository. */
    val appTimerRepository: AppTimerRepository
        get() = repository as AppTimerRepository
}
