/*
 * Initializes push through the token manager and, when that yields a token, passes it to the
 * updater to refresh.
 */
package app.forest.usecase

import repository.PushTokenManager
import device.push.PushTokenUpdater

class SmpInitUseCase(
    private val smpRepository: PushTokenManager,
    private val smpDeviceHandler: PushTokenUpdater,
) {
    suspend fun initializeSmp(): Boolean {
        val token = smpRepository.initialize()
        // A null token skips the refresh and returns false.
        return if (token != null) {
            smpDeviceHandler.refreshPushToken(token)
            true
        } else {
            false
        }
    }
}
