/*
 * Declares the sync server's calls as Retrofit endpoints and keeps one client for them in the
 * companion. get builds the client on first use and returns that same instance until refresh
 * clears it, so the next get builds a new one. create reads the stored account values once and
 * turns them into headers, which an interceptor adds to every request. get and refresh hold one
 * mutex, so they never interleave. When the token or user id is empty, no client is built and get
 * returns null.
 */
package com.samsung.android.forest.data.datasource.remote.api

import android.content.Context
import app.logging2.LogHelper
import app.persistence.AccountKey
import app.persistence.PersistenceDataSource
import com.samsung.android.forest.data.datasource.remote.converter.DwbGsonConverter
import com.samsung.android.forest.data.datasource.remote.dto.RegisterDeviceDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadAppTimersDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadPkgsDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.data.datasource.remote.interceptor.LogMashedInterceptor
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.domain.res.UploadAppTimersRes
import com.samsung.android.forest.domain.res.UploadPkgsRes
import com.samsung.android.forest.domain.res.UploadUsageDataRes
import java.time.Duration
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import retrofit2.Call
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * The multi-device (MDE) sync server. Every call carries the account's access token and ids as
 * headers; device ids sit in the path, usage ranges are UTC hour keys ("yyyyMMddHH").
 */
interface MdeApi {
    @POST("v1/devices/{deviceId}")
    fun registerDevice(@Path("deviceId") deviceId: String, @Body dto: RegisterDeviceDto): Call<Unit>

    @DELETE("v1/devices/{deviceId}")
    fun unregisterDevice(@Path("deviceId") deviceId: String): Call<Unit>

    @GET("v1/devices")
    fun downloadDevices(): Call<DownloadDevicesRes>

    /**
     * Each call returns a Retrofit Call, so the caller chooses whether to run it synchronously or
     * queue it.
     */
    @POST("v1/devices/{deviceId}/usages")
    fun uploadUsageData(@Path("deviceId") deviceId: String, @Body dto: UploadUsageDataDto): Call<UploadUsageDataRes>

    /**
     * from and to are passed as query parameters exactly as given; the caller formats them.
     */
    @GET("v1/devices/{deviceId}/usages")
    fun downloadUsageData(
        @Path("deviceId") deviceId: String,
        @Query("from") from: String,
        @Query("to") to: String,
    ): Call<DownloadUsageDataRes>

    @PUT("v1/devices/{deviceId}/apptimers")
    fun uploadAppTimers(@Path("deviceId") deviceId: String, @Body dto: UploadAppTimersDto): Call<UploadAppTimersRes>

    @GET("v1/devices/{deviceId}/apptimers")
    fun downloadAppTimers(@Path("deviceId") deviceId: String): Call<DownloadAppTimerRes>

    @DELETE("v1/devices/{deviceId}/apptimers")
    fun deleteAppTimers(@Path("deviceId") deviceId: String): Call<Unit>

    @PUT("v1/devices/{deviceId}/apps")
    fun uploadPkgs(@Path("deviceId") deviceId: String, @Body dto: UploadPkgsDto): Call<UploadPkgsRes>

    @GET("v1/devices/{deviceId}/apps")
    fun downloadPkgs(@Path("deviceId") deviceId: String): Call<DownloadPkgsRes>

    /** Asks [toThisDeviceId] (by push) to upload its data for [requesterDeviceId]. */
    @POST("v1/devices/{deviceId}/upload-requests")
    fun requestToUpload(
        @Path("deviceId") toThisDeviceId: String,
        @Query("requester") requesterDeviceId: String,
    ): Call<Unit>

    /** Tells [requesterDeviceId] (by push) that [myDeviceId] finished the upload it asked for. */
    @POST("v1/devices/{deviceId}/upload-completions")
    fun notifyUploadCompleted(
        @Path("deviceId") requesterDeviceId: String,
        @Query("uploader") myDeviceId: String,
    ): Call<Unit>

    /**
     * Holds the one client shared by all callers in the process, along with the lock that guards
     * it.
     */
    companion object {
        private const val TAG = "MdeApi"
        // Two concurrent first calls to get run one after the other, so only one client is built;
        // the second caller finds it in cached.
        private val lock = Mutex()
        // Stays null until create succeeds, and becomes null again on refresh.
        private var cached: MdeApi? = null

        /**
         * The client for the stored account, built once and kept until [refresh]. Null while no
         * account access token or user id is stored (the account was never read).
         */
        suspend fun get(ctx: Context, persistenceDataSource: PersistenceDataSource): MdeApi? =
            lock.withLock { cached ?: create(persistenceDataSource)?.also { cached = it } }

        /** Drops the client, so the next call builds one with the tokens stored now. */
        suspend fun refresh(ctx: Context, persistenceDataSource: PersistenceDataSource) {
            // Clearing under the same lock keeps refresh from racing a get that is storing a newly
            // built client.
            lock.withLock { cached = null }
            LogHelper.infoTagged(TAG, "refresh: the next call uses the stored account token")
        }

        private suspend fun create(pds: PersistenceDataSource): MdeApi? {
            val token = pds.loadValue<String>(AccountKey.ACCESS_TOKEN)
            val userId = pds.loadValue<String>(AccountKey.USER_ID)
            // On null, also stores nothing in cached, so every later get reads the stored values
            // again. Once an account is saved, a client is built without calling refresh.
            if (token.isEmpty() || userId.isEmpty()) {
                LogHelper.errorTagged(TAG, "no account info")
                return null
            }
            // These values are fixed when the client is built. A token stored later is not sent
            // until refresh drops this client.
            val headers = mapOf(
                "Authorization" to "Bearer $token",
                "x-user-id" to userId,
                "x-client-id" to pds.loadValue<String>(AccountKey.CLIENT_ID),
                "x-device-id" to pds.loadValue<String>(AccountKey.DEVICE_ID),
            )
            // Connect timeout is 10 seconds and read timeout is 30 seconds. Interceptors run in
            // the order they are added, so the logging interceptor receives the request after the
            // headers are set.
            val client = OkHttpClient.Builder()
                .connectTimeout(Duration.ofSeconds(10))
                .readTimeout(Duration.ofSeconds(30))
                .addInterceptor(Interceptor { chain ->
                    chain.proceed(chain.request().newBuilder().apply {
                        // Request.Builder.header replaces any earlier value under the same name,
                        // so each name carries exactly one value.
                        headers.forEach { (name, value) -> header(name, value) }
                    }.build())
                })
                .addInterceptor(LogMashedInterceptor())
                .build()
            // Retrofit requires a base URL that ends in a slash. Trimming all trailing slashes and
            // adding one gives exactly one: "x/api//" and "x/api" both become "x/api/".
            return Retrofit.Builder()
                .baseUrl(pds.loadValue<String>(AccountKey.DWB_API).trimEnd('/') + "/")
                .client(client)
                .addConverterFactory(DwbGsonConverter())
                .build()
                .create(MdeApi::class.java)
        }
    }
}
