/*
 * Reads preferred-device records from a content provider, turns each row into a PreferredDevice,
 * and lets callers subscribe to change broadcasts from that provider. Each public getter picks one
 * of the contract URIs and may append a timestamp, TPO context or device type as a path segment.
 * It then hands the URI to one shared query routine, which fills the objects by reflection on
 * ContractKey-annotated fields. The listener side uses the Context resolved from the service
 * locator, while queries use GeneralQuery's context.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred.device

import android.content.BroadcastReceiver
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.os.PatternMatcher

import com.samsung.android.rubin.contracts.persona.PreferredDeviceContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinBroadcastReceiver
import com.samsung.android.rubin.sdk.common.TpoContext
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.common.GeneralQuery
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.DeviceType
import com.samsung.android.rubin.sdk.module.inferenceengine.preferred.model.PreferredDevice
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.io.IOException

@RequireVelmelin(version = "1.0")
internal class V10PreferredDeviceModule : PreferredDeviceModule {
    // Resolves the Context registered in the service locator on each call
    private val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // The lookup and cast run on every ctx() invocation; lazy only caches the lambda
                // itself, so a Context registered later is still found.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // Any failure in the lookup or cast surfaces as NotRegisteredException, with an
                // empty message when the cause has none.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * The last three URIs also serve as bases that the parameterised getters extend with one path
     * segment.
     */
    override val uris: List<Uri> = listOf(
        PreferredDeviceContract.Device.CONTENT_URI,
        PreferredDeviceContract.Device.DEVICE_TYPE_CONTENT_URI,
        PreferredDeviceContract.Device.ALL_CONDITIONS_CONTENT_URI,
        PreferredDeviceContract.Device.TIME_RANGE_CONTENT_URI,
        PreferredDeviceContract.Device.TPO_CONTEXT_CONTENT_URI
    )

    // 1 get
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredDevices(): ApiResult<List<PreferredDevice>, CommonCode> {
        return queryPreferredDevices(PreferredDeviceContract.Device.CONTENT_URI)
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredDevicesForAllConditions(): ApiResult<List<PreferredDevice>, CommonCode> {
        return queryPreferredDevices(PreferredDeviceContract.Device.ALL_CONDITIONS_CONTENT_URI)
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredDevicesForTimeRange(timestamp: Long): ApiResult<List<PreferredDevice>, CommonCode> {
        // For timestamp 12345 the query goes to TIME_RANGE_CONTENT_URI followed by "/12345";
        // withAppendedPath encodes the segment.
        return queryPreferredDevices(
            Uri.withAppendedPath(
                PreferredDeviceContract.Device.TIME_RANGE_CONTENT_URI,
                timestamp.toString()
            )
        )
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredDevicesForTpoContext(tpoContext: TpoContext): ApiResult<List<PreferredDevice>, CommonCode> {
        // The segment is whatever TpoContext.toString() returns, so its format must match what the
        // provider expects.
        return queryPreferredDevices(
            Uri.withAppendedPath(
                PreferredDeviceContract.Device.TPO_CONTEXT_CONTENT_URI,
                tpoContext.toString()
            )
        )
    }

    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getPreferredDevices(deviceType: DeviceType): ApiResult<List<PreferredDevice>, CommonCode> {
        // As with the TPO context, the device type is passed as its toString() form.
        return queryPreferredDevices(
            Uri.withAppendedPath(
                PreferredDeviceContract.Device.DEVICE_TYPE_CONTENT_URI,
                deviceType.toString()
            )
        )
    }

    // Queries the uri and maps every row onto a PreferredDevice through its ContractKey fields
    private fun queryPreferredDevices(uri: Uri): ApiResult<List<PreferredDevice>, CommonCode> {
        // A null cursor skips parsing entirely and yields SUCCESS with an empty list.
        val cursor = getContentResolver(GeneralQuery.ctx).query(uri, null, null, null, null)
        val logger = GeneralQuery.logger()
        val code = CommonCode
        val list = ArrayList<PreferredDevice>()
        val fields = PreferredDevice::class.java.declaredFields
        // PreferredDevice needs a public no-argument constructor; without one,
        // NoSuchMethodException escapes here before any error result is built.
        val constructor = PreferredDevice::class.java.getConstructor()
        // use closes the cursor on every exit, including the early error returns inside the loop.
        cursor?.use { openCursor ->
            if (openCursor.isAvailable()) {
                logger.d("Cursor count: ${openCursor.count}")
                // The do-while reads the current row before calling moveToNext, so each row is
                // mapped once.
                do {
                    try {
                        val instance = constructor.newInstance()
                        for (field in fields) {
                            field.isAccessible = true
                            val contractKey = field.getAnnotation(ContractKey::class.java)
                            // A new mapper instance is built for each field of each row, and its
                            // class needs a public no-argument constructor.
                            val mapper = field.getAnnotation(ContractMapper::class.java)?.value?.java
                                ?.getConstructor()?.newInstance() as ContractMapperInterface?
                            if (contractKey != null) {
                                // A null key or null value leaves the field at its constructor
                                // default.
                                try {
                                    contractKey.key?.let { key ->
                                        openCursor.get(key, field.type, mapper)?.let { value ->
                                            field.set(instance, value)
                                        }
                                    }
                                } catch (e: IllegalArgumentException) {
                                    logger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                    // A non-mandatory field that fails to parse keeps its default
                                    // and the row is still added; a mandatory one aborts the whole
                                    // query and discards rows already parsed.
                                    if (contractKey.isMandatory) {
                                        return ApiResult.ERROR(code.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        logger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(code.resultNotDefinedError)
                    }
                } while (openCursor.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, code)
    }

    //2 Listener

    override fun registerListener(onReceived: () -> Unit): ApiResult<BroadcastReceiver, CommonCode> {
        val receiver = VelmelinBroadcastReceiver(onReceived)

        val intentFilter = IntentFilter(Intent.ACTION_PROVIDER_CHANGED).apply {
            addDataScheme(ContentResolver.SCHEME_CONTENT)
            addDataAuthority("com.samsung.android.rubin.persona.preferreddevice", null)
            // With PATTERN_SIMPLE_GLOB, ".*" matches any run of characters, so "/device" and any
            // path that begins with it both trigger the receiver.
            addDataPath("/device.*", PatternMatcher.PATTERN_SIMPLE_GLOB)
        }

        // ctx() can throw NotRegisteredException here, before a result is returned.
        ctx().registerReceiver(receiver, intentFilter)

        // The receiver is returned so the caller can later unregister it from the same Context.
        return ApiResult.SUCCESS(receiver, CommonCode)
    }
}
