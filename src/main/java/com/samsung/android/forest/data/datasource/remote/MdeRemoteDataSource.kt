/*
 * Declares the suspend calls for syncing devices with a remote service. They register and
 * unregister devices, move app timers, package lists and usage data up and down per device ID, and
 * coordinate uploads between two devices. Every call returns a Result.
 */
package com.samsung.android.forest.data.datasource.remote

import app.datetime.Moment
import app.result.Result
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.domain.res.*
import com.samsung.android.forest.data.datasource.remote.dto.UploadAppTimersDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadPkgsDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto

interface MdeRemoteDataSource {
    suspend fun uploadAppTimers(
        deviceId: String,
        dto: UploadAppTimersDto
    ): Result<UploadAppTimersRes>


    /**
     * Registration takes a whole DeviceEntity, not a device ID like the other calls.
     */
    suspend fun registerDevice(
        entity: DeviceEntity
    ): Result<Unit>

    suspend fun deleteAppTimers(
        deviceId: String
    ): Result<Unit>

    suspend fun unregisterDevice(
        deviceId: String
    ): Result<Unit>

    /**
     * The only call with no device ID, so it is not scoped to one device.
     */
    suspend fun downloadDevices(): Result<DownloadDevicesRes>

    suspend fun uploadPkgs(
        deviceId: String,
        dto: UploadPkgsDto
    ): Result<UploadPkgsRes>

    suspend fun uploadUsageData(
        deviceId: String,
        dto: UploadUsageDataDto
    ): Result<UploadUsageDataRes>

    suspend fun downloadAppTimer(
        deviceId: String
    ): Result<DownloadAppTimerRes>

    suspend fun downloadPkgs(
        deviceId: String
    ): Result<DownloadPkgsRes>

    suspend fun downloadUsageData(
        deviceId: String,
        from: Moment,
        to: Moment,
    ): Result<DownloadUsageDataRes>

    /**
     * The target device comes first and the requester second. notifyUploadComplete below lists the
     * requester first, so the two signatures order their IDs differently.
     */
    suspend fun requestToUpload(
        toThisDeviceId: String,
        requesterDeviceId: String
    ): Result<Unit>

    suspend fun notifyUploadComplete(
        requesterDeviceId: String,
        myDeviceId: String
    ): Result<Unit>
}
