package repository

import kotlinx.coroutines.flow.Flow

interface MdeRegistrationRepository {
    fun isMdeRegistered(): Flow<Boolean>
    suspend fun getServerBaseUrl(): String
    suspend fun refreshToken()
    suspend fun setIsRegistered(newIsRegistered: Boolean)
    suspend fun getPrevFullSyncTimeStamp(): Long
    suspend fun setPrevFullSyncTimeStamp(fullSyncTime: Long)
    /**
     * Previous SA values are id, token, device id and client id, and only setPrevSAId writes one.
     */
    suspend fun getPrevSAId(): String
    suspend fun setPrevSAId(newSaId: String)
    suspend fun getPrevSAToken(): String
    suspend fun getPrevSADeviceId(): String
    suspend fun getPrevSAClientId(): String
    suspend fun resetData()
}
