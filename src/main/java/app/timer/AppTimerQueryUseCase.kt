/*
 * Wraps an app timer repository as a public property and adds no operations of its own.
 */
package app.timer

import repository.AppTimerRepository

class AppTimerQueryUseCase(
    val repository: AppTimerRepository
)
