package timerholder

/**
 * A use case that works through one repository, set after construction: the component builds a
 * holder and assigns [delegate] (the app timer, goal, user profile or excluded-package repository
 * the use case reads).
 */
class AppTimerUseCaseHolder {
    @JvmField
    var delegate: Any? = null

    /** The same repository, for use cases that read it under this name. */
    val repository: Any?
        get() = delegate
}
