/*
 * An in-memory registration store whose values are public mutable fields, each with suspend
 * getters and setters. Registration status is the only value held in a flow, so collectors of
 * isMdeRegistered react to setIsRegistered and resetData. The other fields are read and written
 * directly with no notification. resetData puts every field back to its initializer value.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.MdeRegistrationRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import app.datetime.Moment

class FakeMdeStateRepository : MdeRegistrationRepository {
    /**
     * isMdeRegistered hands out this same flow instance, so its collectors see each later update.
     */
    var isRegistered = MutableStateFlow(false)
    var saId = ""
    var serviceId = ""
    var token = ""
    var deviceId = ""
    var countryCode = ""
    /**
     * The starting value is epoch zero converted by Moment, and resetData repeats the same
     * expression.
     */
    var fullSyncTimestamp: Long = Moment.fromEpochMillis(0L).toEpochMillisInstant()
    var clientId: String = "YOUR_CLIENT_ID"
    var baseUrl: String = "https://api.service.example"

    override fun isMdeRegistered(): Flow<Boolean> {
        return isRegistered
    }

    override suspend fun getPrevSAId(): String {
        return saId
    }

    override suspend fun setPrevSAId(newSaId: String) {
        saId = newSaId
    }

    /**
     * Some getters and setters here override nothing in the interface and exist only so tests can
     * set or read the values.
     */
    suspend fun getPrevSAServiceId(): String {
        return serviceId
    }

    suspend fun setPrevSAServiceId(newServiceId: String) {
        serviceId = newServiceId
    }

    override suspend fun getPrevSAToken(): String {
        return token
    }

    suspend fun setPrevSAToken(newToken: String) {
        token = newToken
    }

    override suspend fun getPrevSADeviceId(): String {
        return deviceId
    }

    suspend fun setPrevSADeviceId(newDeviceId: String) {
        deviceId = newDeviceId
    }

    suspend fun getPrevSACountryCode(): String {
        return countryCode
    }

    suspend fun setPrevSACountryCode(newCountryCode: String) {
        countryCode = newCountryCode
    }

    override suspend fun getPrevFullSyncTimeStamp(): Long {
        return fullSyncTimestamp
    }

    override suspend fun setPrevFullSyncTimeStamp(fullSyncTime: Long) {
        fullSyncTimestamp = fullSyncTime
    }

    override suspend fun getPrevSAClientId(): String {
        return clientId
    }

    suspend fun setPrevSAClientId(newClientId: String) {
        clientId = newClientId
    }

    override suspend fun getServerBaseUrl(): String {
        return baseUrl
    }

    suspend fun setServerBaseUrl(url: String) {
        baseUrl = url
    }

    /**
     * Token refresh does nothing here, so token keeps whatever was last set.
     */
    override suspend fun refreshToken() = Unit

    override suspend fun setIsRegistered(newIsRegistered: Boolean) {
        // A StateFlow drops a value equal to the current one, so setting the same status twice
        // wakes collectors only once.
        isRegistered.update { newIsRegistered }
    }

    /**
     * The values assigned here must match the field initializers above so that a reset instance
     * looks freshly built.
     */
    override suspend fun resetData() {
        isRegistered.update { false }
        saId = ""
        serviceId = ""
        token = ""
        deviceId = ""
        countryCode = ""
        fullSyncTimestamp = Moment.fromEpochMillis(0L).toEpochMillisInstant()
        clientId = "YOUR_CLIENT_ID"
        baseUrl = "https://api.service.example"
    }
}
