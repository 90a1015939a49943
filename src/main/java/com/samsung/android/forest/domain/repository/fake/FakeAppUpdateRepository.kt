/*
 * Simulates update checks from two settings: whether data connection is allowed, and the result
 * chosen through setAppUpdateAvailable, which starts at -2.
 */
package com.samsung.android.forest.domain.repository.fake

import app.datetime.Moment
import repository.AppUpdateRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class FakeAppUpdateRepository: AppUpdateRepository {
    private var lastAppUpdateCheckTime: Moment = Moment.now(null)
    private var updateAvailable = MutableStateFlow(false)
    private var isDataAllowed = MutableStateFlow(false)
    private var appUpdateResult: Int = -2

    override fun getDataConnectionAllowed(): Flow<Boolean> {
        return isDataAllowed.asStateFlow()
    }

    override suspend fun setDataConnectionAllowed(allowed: Boolean) {
        isDataAllowed.emit(allowed)
    }

    override suspend fun checkAppUpdateAvailable(needInterval: Boolean): Int {
        val now = Moment.now(null)

        // Data not allowed gives 3. If data is allowed after setAppUpdateAvailable(true),
        // needInterval false gives 2, and needInterval true gives 2 only once more than 24 hours
        // have passed since the previous call, else -2. Any other stored result gives -2.
        val result = if(isDataAllowed.value.not()) {
            3
        } else {
            if (appUpdateResult == 2) {
                if (!needInterval || lastAppUpdateCheckTime.until(now).inWholeMilliseconds > 24 * 60 * 60 * 1000L) {
                    2
                } else {
                    -2
                }
            } else {
                -2
            }
        }

        // Set on every call, including those returning 3 or -2, so the 24-hour window restarts
        // each time.
        lastAppUpdateCheckTime = now
        return result
    }

    fun isAppUpdateAvailable(): Flow<Boolean> = updateAvailable.asStateFlow()
    suspend fun setAppUpdateAvailable(available: Boolean) {
        appUpdateResult = if(available) 2 else 3
        updateAvailable.emit(available)
    }

}
