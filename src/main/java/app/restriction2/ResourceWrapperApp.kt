package app.restriction2

import repository.AppTimerWidgetRepository
import repository.MinorModeRepository

/**
 * Holds the one repository a small use case is built over: the minor-mode repository (kind 0) or
 * the app timer widget repository (kind 7); callers cast [value] to the type they were given. (The
 * app roles of the R8-merged ResourceWrapper.kt, which stays out of the build with its library
 * fragments.)
 */
class ResourceWrapper(private val kind: Int, val value: Any) {
    constructor(restrictionRepository: MinorModeRepository) : this(0, restrictionRepository)

    constructor(repository: AppTimerWidgetRepository) : this(7, repository)
}
