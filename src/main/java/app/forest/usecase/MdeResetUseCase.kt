/*
 * Suspends while the MDE registration repository resets its data, and adds no logic of its own.
 */
package app.forest.usecase

import repository.MdeRegistrationRepository

class MdeResetUseCase(private val mdeStateRepository: MdeRegistrationRepository) {
    suspend fun resetData() {
        mdeStateRepository.resetData()
    }
}
