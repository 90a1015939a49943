/*
 * Records whether appUpdated and clearPushToken were called, in flags that can be read from
 * outside but are set only here. initialize returns the response last given to
 * setInitializeResponse, which is null by default.
 */
package com.samsung.android.forest.domain.repository.fake

import repository.PushTokenManager

class FakeSmpRepository : PushTokenManager {

    var appUpdatedCalled = false
        private set

    var clearPushTokenCalled = false
        private set

    private var initializeResponse: String? = null

    override suspend fun initialize() = initializeResponse

    fun setInitializeResponse(response: String?) {
        initializeResponse = response
    }

    fun setPushToken() {

    }

    override fun appUpdated() {
        appUpdatedCalled = true
    }

    override fun clearPushToken() {
        clearPushTokenCalled = true
    }
}
