package com.samsung.android.forest.data.datasource.remote.api

import com.samsung.android.forest.data.datasource.remote.converter.AppUpdateCheckConverter
import com.samsung.android.forest.data.datasource.remote.res.AppUpdateCheckResponse
import java.time.Duration
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Query
import store.StoreConstants

/**
 * The app store's update check: it tells, for this device and SIM, whether a newer version of the
 * package is available. The answer is a small XML document (see [AppUpdateCheckConverter]).
 */
interface SamsungStoreApi {
    @GET(StoreConstants.UPDATE_CHECK_PATH)
    suspend fun checkAppUpdateAvailable(
        @Query("appId") appId: String,
        @Query("callerId") callerId: String,
        @Query("versionCode") versionCode: Int,
        @Query("deviceId") deviceModel: String,
        @Query("mcc") mcc: String,
        @Query("mnc") mnc: String,
        @Query("csc") salesCode: String,
        @Query("sdkVer") sdkVersion: Int,
        @Query("systemId") bootTime: String,
        @Query("abiType") abiType: String,
        @Query("extuk") deviceId: String,
        @Query("cc") countryCode: String,
        @Query("pd") pd: Int,
    ): AppUpdateCheckResponse

    companion object {
        /** The store API on [baseUrl] (the store's update server by default). */
        fun create(baseUrl: String = StoreConstants.BASE_URL): SamsungStoreApi =
            Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(
                    OkHttpClient.Builder()
                        .connectTimeout(Duration.ofSeconds(10))
                        .readTimeout(Duration.ofSeconds(10))
                        .build()
                )
                .addConverterFactory(AppUpdateCheckConverter())
                .build()
                .create(SamsungStoreApi::class.java)
    }
}
