/*
 * Remote consent lookup that returns a Result. type defaults to null and includeChild to false.
 */
package com.samsung.android.forest.data.datasource.remote

import app.result.Result

interface ConsentRemoteDataSource {
    suspend fun getConsent(
        type: String? = null,
        includeChild: Boolean? = false
    ): Result<GetConsentInfoResponse>
}
