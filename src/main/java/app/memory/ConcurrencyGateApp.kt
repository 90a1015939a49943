package app.memory

import app.apptimer2.MultiPurposeAdapter
import data.repository.WindDownRepository
import repository.AppNotificationManager

/**
 * The app's part of the R8-merged ConcurrencyGate: retiring wind down. The merged class
 * (ConcurrencyGate.kt, kept out of the build) also carried Glide's safe-key generator, a counting
 * gate and Compose's position-callback dispatch; only library copies created those.
 */
class ConcurrencyGate private constructor(
    val primary: Any?,
    var secondary: Any?
) {
    /**
     * notificationHolder holds the app's notification manager.
     */
    constructor(windDownRepository: WindDownRepository, notificationHolder: MultiPurposeAdapter) :
        this(windDownRepository as Any?, notificationHolder as Any?)

    /**
     * Wind down is switched off (tile, alarms) and its ongoing notification, id 500000000, is
     * removed.
     */
    suspend fun disableAndCancelNotification() {
        (primary as WindDownRepository).disableWindDown()
        ((secondary as MultiPurposeAdapter).target as AppNotificationManager).cancel(500000000)
    }
}
