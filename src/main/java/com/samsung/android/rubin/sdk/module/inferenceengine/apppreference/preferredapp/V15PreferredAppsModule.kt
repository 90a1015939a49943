package com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.preferredapp

import android.content.ContentUris
import android.content.Context
import android.database.Cursor
import android.net.Uri

import com.samsung.android.rubin.contracts.persona.PreferredAppsContract
import com.samsung.android.rubin.sdk.common.ContractKey
import com.samsung.android.rubin.sdk.common.ContractMapper
import com.samsung.android.rubin.sdk.common.ContractMapperInterface
import com.samsung.android.rubin.sdk.common.RequireVelmelin
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.CommonCode
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.getContentResolver
import com.samsung.android.rubin.sdk.module.inferenceengine.apppreference.model.App
import com.samsung.android.rubin.sdk.util.get
import com.samsung.android.rubin.sdk.util.isAvailable

import java.io.IOException

@RequireVelmelin(version = "1.5")
internal open class V15PreferredAppsModule : PreferredAppsModule {
    // Resolved from the service locator each time the provider is invoked
    val ctx: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                // A missing entry casts null to Context and fails like a wrong type. Both surface
                // as NotRegisteredException.
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    val logger: () -> VelmelinLogger by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[VelmelinLogger::class.java] as VelmelinLogger
            } catch (e: Exception) {
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }
    /**
     * Only the base apps URI is exposed for observing, not the condition, id, time, context or
     * recommendation URIs.
     */
    private val uris: List<Uri> = listOf(PreferredAppsContract.Apps.CONTENT_URI)

    private fun readApps(cursor: Cursor?): ApiResult<List<App>, CommonCode> {
        val velmelinLogger = logger()
        val list = arrayListOf<App>()
        // App needs a public no-arg constructor; otherwise getConstructor throws
        // NoSuchMethodException to the caller.
        val fields = App::class.java.declaredFields
        val ctor = App::class.java.getConstructor()
        // A null cursor is treated as an empty success, not an error. The single-column getApps
        // below returns an error in the same case.
        cursor ?: return ApiResult.SUCCESS(list, CommonCode)
        cursor.use { c ->
            if (c.isAvailable()) {
                velmelinLogger.d("Cursor count: ${c.count}")
                // The current row is read before moveToNext, so this relies on the cursor already
                // sitting on a row when isAvailable is true.
                do {
                    try {
                        val instance = ctor.newInstance()
                        //parsing
                        with(instance) {
                            // Every declared field is visited, but only those carrying ContractKey
                            // are filled from the cursor.
                            for (field in fields) {
                                // Private fields of App can only be set via reflection after this.
                                field.isAccessible = true
                                val contractKey = field.getAnnotation(ContractKey::class.java)
                                val mapper = field.getAnnotation(ContractMapper::class.java)?.run {
                                    // A fresh mapper is built for every field of every row. Its
                                    // class needs a public no-arg constructor.
                                    value.java.getConstructor().newInstance() as ContractMapperInterface
                                }
                                contractKey?.let {
                                    try {
                                        // A null value skips the assignment, so the field keeps
                                        // whatever the no-arg constructor set.
                                        c.get(it.key, field.type, mapper)?.let { v ->
                                            field[this] = v
                                        }
                                    } catch (e: IllegalArgumentException) {
                                        velmelinLogger.e("Cursor parsing error -> ${e.message} for ${field.name}")
                                        // A mandatory key that fails to parse discards every row
                                        // read so far and returns an error. An optional key only
                                        // logs and leaves that field at its constructor default.
                                        if (it.isMandatory) return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                                    }
                                }
                            }
                        }
                        list.add(instance)
                    } catch (e: Exception) {
                        velmelinLogger.e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        // Any other failure, such as an App or mapper with no public no-arg
                        // constructor, also abandons the whole list. Returning from inside use
                        // still closes the cursor.
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, CommonCode)
    }

    /**
     * Get apps from PreferredApps Running Restone on device.
     *
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getApps(): ApiResult<List<App>, CommonCode> {
        // readApps owns the cursor and closes it. Only these three columns are requested for every
        // App query.
        ctx.getContentResolver().query(PreferredAppsContract.Apps.CONTENT_URI, arrayOf(
            "package_name", "confidence",
            "is_confident"
        ), null, null, null).run {
            return readApps(this)
        }
    }

    /**
     * Get apps in all conditions from PreferredApps Running Restone on device.
     *
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAppsAllCondition(): ApiResult<List<App>, CommonCode> {
        ctx.getContentResolver().query(PreferredAppsContract.Apps.ALL_CONDITIONS_CONTENT_URI, arrayOf(
            "package_name", "confidence",
            "is_confident"
        ), null, null, null).run {
            return readApps(this)
        }
    }

    /**
     * Get apps selected by id from PreferredApps Running Restone on device.
     *
     * @param id to select.
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAppsById(id: Long): ApiResult<List<App>, CommonCode> {
        // The id becomes the last path segment, e.g. id 42 gives ".../42".
        ctx.getContentResolver().query(
            ContentUris.withAppendedId(PreferredAppsContract.Apps.CONTENT_URI, id), arrayOf(
                "package_name", "confidence",
                "is_confident"
            ), null, null, null
        ).run {
            return readApps(this)
        }
    }

    /**
     * Get apps selected by package name from PreferredApps Running Restone on device.
     *
     * @param packageName package name to select.
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAppsByPackageName(packageName: String): ApiResult<List<App>, CommonCode> {
        // Uri.withAppendedPath appends the string as an already-encoded path, so it is not
        // escaped.
        ctx.getContentResolver().query(
            Uri.withAppendedPath(
                PreferredAppsContract.Apps.PACKAGE_NAME_CONTENT_URI, packageName
            ), arrayOf(
                "package_name", "confidence",
                "is_confident"
            ), null, null, null
        ).run {
            return readApps(this)
        }
    }

    /**
     * Get apps selected by time from PreferredApps Running Restone on device.
     *
     * @param baseTime time to select.
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAppsByTime(baseTime: Long): ApiResult<List<App>, CommonCode> {
        // baseTime is appended as a numeric path segment in the same way as an id.
        ctx.getContentResolver().query(
            ContentUris.withAppendedId(
                PreferredAppsContract.Apps.TIME_RANGE_CONTENT_URI, baseTime
            ), arrayOf(
                "package_name", "confidence",
                "is_confident"
            ), null, null, null
        ).run {
            return readApps(this)
        }
    }

    /**
     * Get apps selected by tpoContext from PreferredApps Running Restone on device.
     *
     * @param tpoContext tpoContext to select.
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAppsByTpoContext(tpoContext: String): ApiResult<List<App>, CommonCode> {
        // tpoContext is appended without escaping, same as the package name.
        ctx.getContentResolver().query(
            Uri.withAppendedPath(
                PreferredAppsContract.Apps.TPO_CONTEXT_CONTENT_URI, tpoContext
            ), arrayOf(
                "package_name", "confidence",
                "is_confident"
            ), null, null, null
        ).run {
            return readApps(this)
        }
    }

    /**
     * Get recommended apps from PreferredApps Running Restone on device.
     *
     * @return ApiResult that has array of App data.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        ctx.getContentResolver().query(
            PreferredAppsContract.Apps.RECOMMENDATION_CONTENT_URI, arrayOf(
                "package_name", "confidence",
                "is_confident"
            ), null, null, null
        ).run {
            return readApps(this)
        }
    }

    /**
     * Get recommended music apps. Not supported by this Velmelin version.
     */
    @Throws(IOException::class, NoSuchMethodException::class)
    override fun getMusicAppsRecommendation(): ApiResult<List<App>, CommonCode> {
        // No query is made for this version; the result is always this error code.
        return ApiResult.ERROR(CommonCode.RESULT_NOT_SUPPORTED_VELMELIN_VERSION)
    }

    /**
     * Get uris for Observing.
     *
     * @return List of Uris.
     */
    override fun getUris(): List<Uri> = uris

    /**
     * Get values of the given column of preferred apps from PreferredApps Running Restone on device.
     *
     * @param projection column name
     * @return ApiResult that has list of the column values.
     */
    @Throws(IOException::class)
    override fun getApps(projection: String): ApiResult<List<String>, CommonCode> {
        // Unlike readApps, a null cursor here is reported as an error.
        val cursor = ctx.getContentResolver()
            .query(PreferredAppsContract.Apps.CONTENT_URI, arrayOf(projection), null, null, null)
            ?: return ApiResult.ERROR(CommonCode.resultNotDefinedError)
        val list = arrayListOf<String>()
        cursor.use { c ->
            if (c.isAvailable()) {
                logger().d("Cursor count: ${c.count}")
                do {
                    try {
                        // A missing column throws from getColumnIndexOrThrow and turns the whole
                        // call into an error.
                        list.add(c.getString(c.getColumnIndexOrThrow(projection)))
                    } catch (e: Exception) {
                        logger().e("Uncaught exception occurred while parse cursor : $e")
                        e.printStackTrace()
                        return ApiResult.ERROR(CommonCode.resultNotDefinedError)
                    }
                } while (c.moveToNext())
            }
        }
        return ApiResult.SUCCESS(list, CommonCode)
    }
}
