package com.samsung.android.forest.data.datasource.remote

import app.datetime.Moment
import app.result.Result
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.remote.dto.UploadAppTimersDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadPkgsDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto

interface MdeRemoteDataSource {
    suspend fun uploadAppTimers(
        deviceId: String,
        dto: UploadAppTimersDto
    ): Result<String?>


    suspend fun registerDevice(
        entity: DeviceEntity
    ): Result<String?>

    suspend fun deleteAppTimers(
        deviceId: String
    ): Result<String?>

    suspend fun unregisterDevice(
        deviceId: String
    ): Result<String?>

    /**
     * Unlike the other calls, this takes no device id and returns every device as an entity.
     */
    suspend fun downloadDevices(): Result<List<DeviceEntity>>

    suspend fun uploadPkgs(
        deviceId: String,
        dto: UploadPkgsDto
    ): Result<String?>

    suspend fun uploadUsageData(
        deviceId: String,
        dto: UploadUsageDataDto
    ): Result<String?>

    suspend fun downloadAppTimer(
        deviceId: String
    ): Result<List<AppTimerEntity>>

    suspend fun downloadPkgs(
        deviceId: String
    ): Result<List<AppEntity>>

    /**
     * from and to bound the period of usage to download.
     */
    suspend fun downloadUsageData(
        deviceId: String,
        from: Moment,
        to: Moment,
    ): Result<List<AppUsage>>

    /**
     * The two device ids come in opposite order to notifyUploadComplete: here the target device is
     * first and the requester second.
     */
    suspend fun requestToUpload(
        toThisDeviceId: String,
        requesterDeviceId: String
    ): Result<String?>

    suspend fun notifyUploadComplete(
        requesterDeviceId: String,
        myDeviceId: String
    ): Result<String?>
}
