package repository

interface FocusModeRepository {
    /**
     * Only clearing is exposed; focus mode status cannot be read here.
     */
    suspend fun clearFocusModeStatus()
}
