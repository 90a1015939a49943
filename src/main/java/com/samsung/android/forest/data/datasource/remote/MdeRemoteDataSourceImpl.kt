/*
 * Sends this device's data to the remote service and returns what it sends back. Each method wraps
 * one api request in an Invocation, which bundles a name, a lambda that performs the request on
 * the api it is given, and a log message in which device ids are masked. The Invocation is then
 * handed to the Invoker, which returns a Result. Every method except registerDevice goes through
 * registeredCall, which reads the stored IS_REGISTERED flag and returns ServiceNotRegistered
 * without contacting the server while that flag is false. All invocations share one lazily fetched
 * mapper.
 */
package com.samsung.android.forest.data.datasource.remote

import android.content.Context
import dagger.hilt.android.EntryPointAccessors
import app.persistence.AccountKey
import app.persistence.PersistenceDataSource
import app.datetime.Moment
import app.logging2.LogHelper
import result.Result
import com.samsung.android.forest.data.datasource.local.database.entity.DeviceEntity
import com.samsung.android.forest.data.datasource.remote.api.MdeApi
import com.samsung.android.forest.domain.res.DownloadAppTimerRes
import com.samsung.android.forest.domain.res.DownloadPkgsRes
import com.samsung.android.forest.domain.res.DownloadDevicesRes
import com.samsung.android.forest.data.datasource.remote.dto.RegisterDeviceDto
import com.samsung.android.forest.domain.res.*
import com.samsung.android.forest.data.datasource.remote.dto.UploadAppTimersDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadPkgsDto
import com.samsung.android.forest.data.datasource.remote.dto.UploadUsageDataDto
import com.samsung.android.forest.domain.res.DownloadUsageDataRes
import com.samsung.android.forest.data.datasource.remote.invoker.Invocation
import com.samsung.android.forest.data.datasource.remote.invoker.Invoker
import com.samsung.android.forest.domain.resp.ServiceNotRegistered
import forest.mapper.DependencyHolder
import mapper.MapperEntryPoint

/**
 * The context is used only to look up the mapper, the invoker runs every request, and the
 * persistence source decides whether the gated calls may proceed.
 */
open class MdeRemoteDataSourceImpl(
    private val ctx: Context,
    private val invoker: Invoker,
    private val persistenceDataSource: PersistenceDataSource
) : MdeRemoteDataSource {

    /**
     * Stays null until the mapper getter is first read, then holds the instance that every later
     * Invocation reuses.
     */
    private var _mapper: DependencyHolder? = null
    val mapper: DependencyHolder
        get() {
            // On first access this fetches the DependencyHolder from the application-level Hilt
            // entry point and caches it, so each Invocation built afterwards gets the same
            // instance.
            _mapper ?: run {
                _mapper = EntryPointAccessors.fromApplication(ctx, MapperEntryPoint::class.java).getMapper()
            }

            // After the run block has assigned it, the backing field is non-null here.
            return _mapper!!
        }

    companion object {
        private const val TAG = "MdeRemoteDataSource"

        // The request of each server call, as the shared function objects of the data layer build it.
        fun registerDeviceCall(entity: DeviceEntity, dto: RegisterDeviceDto, api: MdeApi) = api.registerDevice(entity.id ?: "", dto)
        /**
         * A null id becomes an empty string instead of causing a failure, so
         * createUnregisterDeviceCall(null, api) still builds api.unregisterDevice(""). The
         * download and delete builders below follow the same rule.
         */
        fun createUnregisterDeviceCall(deviceId: String?, api: MdeApi) = api.unregisterDevice(deviceId ?: "")
        fun downloadDeviceInfoDto(api: MdeApi) = api.downloadDevices()
        fun uploadUsageDataCall(deviceId: String, dto: UploadUsageDataDto, api: MdeApi) = api.uploadUsageData(deviceId, dto)
        /**
         * Both bounds are converted with toHourKey, which is the same conversion that the instance
         * method downloadUsageData uses for its request and its log message.
         */
        fun createDownloadUsageDataCall(deviceId: String, from: Moment, to: Moment, api: MdeApi) =
            api.downloadUsageData(deviceId, from.toHourKey(), to.toHourKey())
        fun uploadAppTimersCall(deviceId: String, dto: UploadAppTimersDto, api: MdeApi) = api.uploadAppTimers(deviceId, dto)
        fun createDownloadAppTimerCall(deviceId: String?, api: MdeApi) = api.downloadAppTimers(deviceId ?: "")
        fun createDeleteAppTimersCall(deviceId: String?, api: MdeApi) = api.deleteAppTimers(deviceId ?: "")
        fun createRequestToUploadCall(toThisDeviceId: String, requesterDeviceId: String, api: MdeApi) =
            api.requestToUpload(toThisDeviceId, requesterDeviceId)
        fun createNotifyUploadCompleteCall(requesterDeviceId: String, myDeviceId: String, api: MdeApi) =
            api.notifyUploadCompleted(requesterDeviceId, myDeviceId)
        fun createDownloadPkgsCall(deviceId: String?, api: MdeApi) = api.downloadPkgs(deviceId ?: "")
        fun uploadPkgsCall(deviceId: String, dto: UploadPkgsDto, api: MdeApi) = api.uploadPkgs(deviceId, dto)
    }

    /**
     * registerDevice does not go through registeredCall. While IS_REGISTERED is false, that check
     * would return ServiceNotRegistered, so a gated registration could never get through. This
     * method logs and invokes unconditionally.
     */
    override suspend fun registerDevice(entity: DeviceEntity): Result<Unit> {
        // The DTO is built once, and the same object feeds both the request and the name, model
        // and timezone fields of the log message.
        val dto = RegisterDeviceDto(entity)
        return Invocation(
            mapper = mapper,
            name = "registerDevice",
            action = { it.registerDevice(entity.id ?: "", dto) },
            msg = "deviceId(${entity.id.let { LogHelper.mask(it) }}) " +
                    "deviceName = ${dto.deviceName}, " +
                    "modelName = ${dto.modelName}, " +
                    "timezone = ${dto.timezone}",
        ).also { it.log(TAG) }
            .let { invoker.invoke(it) }
    }

    /**
     * Unlike the other calls, this one passes two extra positional arguments, 0 and false, to
     * Invocation. The other calls leave those parameters at their defaults. Unregistering is still
     * gated, so it returns ServiceNotRegistered once the flag is false.
     */
    override suspend fun unregisterDevice(deviceId: String): Result<Unit> =
        Invocation(
            mapper = mapper,
            name = "unregisterDevice",
            action = { it.unregisterDevice(deviceId) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }})",
            0,
            false,
        ).let { registeredCall(it) }


    /**
     * No msg is supplied here, because the request takes no device id or body to record.
     */
    override suspend fun downloadDevices(): Result<DownloadDevicesRes> =
        Invocation(
            mapper = mapper,
            name = "downloadDevices",
            action = { it.downloadDevices() }
        ).let { registeredCall(it) }


    /**
     * The DTO is appended through its string form, so whatever its toString prints ends up in the
     * log.
     */
    override suspend fun uploadUsageData(
        deviceId: String,
        dto: UploadUsageDataDto
    ): Result<UploadUsageDataRes> =
        Invocation(
            mapper = mapper,
            name = "uploadUsageData",
            action = { it.uploadUsageData(deviceId, dto) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }}), " + dto
        ).let { registeredCall(it) }


    /**
     * The hour keys are computed inside the action lambda, so they are derived only when the
     * invoker runs it. The log message computes the same keys again from the same Moments.
     */
    override suspend fun downloadUsageData(
        deviceId: String,
        from: Moment,
        to: Moment
    ): Result<DownloadUsageDataRes> =
        Invocation(
            mapper = mapper,
            name = "downloadUsageData",
            action = {
                it.downloadUsageData(deviceId, from.toHourKey(), to.toHourKey())
            },
            msg = ("deviceId(${deviceId.let(LogHelper::mask)}) ")
                .plus("from(")
                .plus(from.toHourKey())
                .plus(" to(")
                .plus(to.toHourKey())
                .plus(")")
        ).let { registeredCall(it) }


    override suspend fun uploadAppTimers(
        deviceId: String,
        dto: UploadAppTimersDto
    ): Result<UploadAppTimersRes> =
        Invocation(
            mapper = mapper,
            name = "uploadAppTimers",
            action = { it.uploadAppTimers(deviceId, dto) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }}) ${dto}"
        ).let { registeredCall(it) }


    /**
     * The method name is singular, but the invocation name and the api request are both
     * downloadAppTimers.
     */
    override suspend fun downloadAppTimer(deviceId: String): Result<DownloadAppTimerRes> =
        Invocation(
            mapper = mapper,
            name = "downloadAppTimers",
            action = { it.downloadAppTimers(deviceId) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }})"
        ).let { registeredCall(it) }


    override suspend fun deleteAppTimers(
        deviceId: String
    ): Result<Unit> =
        Invocation(
            mapper = mapper,
            name = "deleteAppTimers",
            action = { it.deleteAppTimers(deviceId) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }})"
        ).let { registeredCall(it) }


    /**
     * The argument order matters: the target device id comes first and the requesting device's id
     * second, and they are passed to the api in that order.
     */
    override suspend fun requestToUpload(
        toThisDeviceId: String,
        requesterDeviceId: String
    ): Result<Unit> =
        Invocation(
            mapper = mapper,
            name = "requestToUpload",
            action = { it.requestToUpload(toThisDeviceId, requesterDeviceId) },
            msg = "toThisDeviceId(${toThisDeviceId.let { LogHelper.mask(it) }})" +
                    " requesterDeviceId(${requesterDeviceId.let { LogHelper.mask(it) }})"
        ).let { registeredCall(it) }


    /**
     * Here the order is reversed relative to requestToUpload: the requester's id comes first and
     * this device's own id second.
     */
    override suspend fun notifyUploadComplete(
        requesterDeviceId: String,
        myDeviceId: String
    ): Result<Unit> =
        Invocation(
            mapper = mapper,
            name = "notifyUploadCompleted",
            action = { it.notifyUploadCompleted(requesterDeviceId, myDeviceId) },
            msg = "requesterDeviceId(${requesterDeviceId.let { LogHelper.mask(it) }})" +
                    " myDeviceId(${myDeviceId.let { LogHelper.mask(it) }})"
        ).let { registeredCall(it) }


    override suspend fun downloadPkgs(deviceId: String): Result<DownloadPkgsRes> =
        Invocation(
            mapper = mapper,
            name = "downloadPkgs",
            action = { it.downloadPkgs(deviceId) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }})"
        ).let { registeredCall(it) }


    override suspend fun uploadPkgs(
        deviceId: String,
        dto: UploadPkgsDto
    ): Result<UploadPkgsRes> =
        Invocation(
            mapper = mapper,
            name = "uploadPkgs",
            action = { it.uploadPkgs(deviceId, dto) },
            msg = "deviceId(${deviceId.let { LogHelper.mask(it) }}) ${dto}"
        ).let { registeredCall(it) }


    // Only reaches the server once this device has been registered.
    private suspend fun <T> registeredCall(invocation: Invocation<T>): Result<T> {
        // The flag is read from persistence on every call rather than cached, so a change to
        // registration state applies to the very next request.
        val isCallable: Boolean = persistenceDataSource.loadValue(AccountKey.IS_REGISTERED)

        // When the flag is false, the invocation is neither logged nor invoked, and the caller
        // gets ServiceNotRegistered as its Result.
        if (!isCallable) {
            return ServiceNotRegistered()
        }

        // Logging happens only after the check has passed, so the log records only calls that
        // actually reach the invoker.
        invocation.log(TAG)
        return invoker.invoke(invocation)
    }
}
