/*
 * Supplies the values that ConsentHeaderInterceptor puts on requests. OS level, package name, app
 * version, model and language are read again on every property access. Region, app key and device
 * id are suspend reads from persistence, so callers need a coroutine.
 */
package com.samsung.android.forest.data.datasource.remote.interceptor

import android.content.Context
import android.os.Build
import java.util.Locale
import app.pkgdata.AppInfoProvider
import app.persistence.PersistenceDataSource
import app.persistence.AccountKey

class ConsentParamsProvider(
    val ctx: Context,
    private val persistenceDataSource: PersistenceDataSource,
    private val packageLocalDataSource: AppInfoProvider
) {

    /**
     * For SDK_INT 34 this yields "Android 34".
     */
    val osVersion: String get() = "Android ${Build.VERSION.SDK_INT}"

    val packageName: String get() = ctx.packageName

    val appVersion: String get() = packageLocalDataSource.getVersionName(null)

    val modelName: String get() = Build.MODEL

    /**
     * Three-letter ISO 639-2 code of the default locale, for example "eng" for English.
     */
    val language: String get() = Locale.getDefault().isO3Language

    suspend fun getRegion(): String? = persistenceDataSource.read(AccountKey.SA_COUNTRY_CODE)

    suspend fun getAppKey(): String = persistenceDataSource.read(AccountKey.APP_KEY)

    suspend fun getApplicationRegion(): String? = persistenceDataSource.read(AccountKey.SA_COUNTRY_CODE)

    suspend fun getDeviceId(): String = persistenceDataSource.read(AccountKey.DEVICE_ID)

}
