/*
 * Declares the SCPM operations: registering a package for a token, unregistering, initializing
 * with that token and opening a named configuration file, each returning a DataResult.
 */
package com.samsung.android.forest.data.datasource.remote

import android.os.ParcelFileDescriptor
import results.DataResult

interface ScpmRemoteDataSource {
    fun register(packageName: String, appId: String, appSignature: String) : DataResult<String>
    fun unregister(appId: String) :  DataResult<Unit>
    fun initialize(appId: String, appVersion: String, token: String, packageName: String) : DataResult<Unit>
    fun getFileDescriptor(token: String, configName: String):  DataResult<ParcelFileDescriptor>
}
