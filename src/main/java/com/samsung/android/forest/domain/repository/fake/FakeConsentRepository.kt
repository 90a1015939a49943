/*
 * Returns whatever consent result was last given to setResponse; until then getConsent yields a
 * failure carrying a "Not initialized" exception.
 */
package com.samsung.android.forest.domain.repository.fake

import com.samsung.android.forest.domain.common.Result
import com.samsung.android.forest.domain.model.consent.ConsentInfo
import repository.ConsentRepository

class FakeConsentRepository: ConsentRepository {
    private var response: Result<ConsentInfo> = Result.failure(Exception("Not initialized"))

    override suspend fun getConsent(): Result<ConsentInfo> = response

    fun setResponse(response: Result<ConsentInfo>) {
        this.response = response
    }
}
