package repository

interface PushTokenManager {
    /**
     * These are plain void calls; only initialize takes a continuation and returns a result.
     */
    fun appUpdated()
    fun clearPushToken()

    suspend fun initialize(): String?
}
