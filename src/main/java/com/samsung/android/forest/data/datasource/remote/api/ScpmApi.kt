package com.samsung.android.forest.data.datasource.remote.api

import android.content.Context
import scpm.ScpmClient
import scpm.ScpmResponse
import scpm.ScpmResult

/**
 * The cloud policy service (SCPM) as the category policy uses it: registration of the app, its
 * initialization with the token, and the policy file. Each call answers an [ScpmResponse] whose
 * result is 1 on success.
 */
class ScpmApi(private val scpmClient: ScpmClient) {

    constructor(context: Context) : this(ScpmClient(context))

    fun isAvailable(): Boolean = scpmClient.isAvailable()

    fun register(packageName: String, appId: String, appSignature: String): ScpmResponse =
        scpmClient.register(packageName, appId, appSignature)

    fun unregister(appId: String): ScpmResponse = scpmClient.unregister(appId)

    fun initialize(appId: String, appVersion: String, token: String, packageName: String): ScpmResponse =
        scpmClient.initialize(appId, appVersion, token, packageName)

    fun getData(token: String, configName: String): ScpmResult = scpmClient.getData(token, configName)
}
