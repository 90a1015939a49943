package data.repository

/** The bedtime (wind down) feature's cleanup: its quick-settings tile, alarms and zen rule. */
interface WindDownRepository {
    /** Removes the bedtime tile and cancels the popup, wake-up and sleep alarms. */
    suspend fun disableWindDown()
}
