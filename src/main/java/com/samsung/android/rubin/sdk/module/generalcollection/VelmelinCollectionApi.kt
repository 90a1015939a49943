package com.samsung.android.rubin.sdk.module.generalcollection

import android.content.Context
import com.samsung.android.rubin.sdk.common.AppVersion
import com.samsung.android.rubin.sdk.common.VelmelinModule
import com.samsung.android.rubin.sdk.common.SupportedVelmelinApi
import com.samsung.android.rubin.sdk.common.getVelmelinVersion
import com.samsung.android.rubin.sdk.common.UNKNOWN_VERSION
import com.samsung.android.rubin.sdk.common.result.ApiResult
import com.samsung.android.rubin.sdk.common.result.ApiResultNotAvailableException
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL
import com.samsung.android.rubin.sdk.common.servicelocator.e as logError
import com.samsung.android.rubin.sdk.common.servicelocator.i as logInfo
import com.samsung.android.rubin.sdk.module.generalcollection.model.SingleCollectionLog
import com.samsung.android.rubin.sdk.module.generalcollection.realtime.RealtimeCollection
import com.samsung.android.rubin.sdk.module.generalcollection.realtime.realtimeCollectionModules
import com.samsung.android.rubin.sdk.module.generalpreference.GeneralPreferenceResultCode
import outlined.getAppVersion2
import java.util.regex.Pattern

/**
 * Publicly available object to use Velmelin Collection API from app
 */
class VelmelinCollectionApi(ctx: Context) : SupportedVelmelinApi {
    /**
     * Private context variable using [VelmelinSdkSL] (will be initialized only once)
     */
    private val injectContext: () -> Context by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
        {
            try {
                VelmelinSdkSL.moduleMap[Context::class.java] as Context
            } catch (e: Exception) {
                // A missing entry fails the non-null cast, so any failed lookup surfaces as
                // NotRegisteredException.
                throw NotRegisteredException(e.message ?: "")
            }
        }
    }

    /**
     * Private variable to keep [VelmelinModule] instance, that implemented [RealtimeCollection].
     * At initializer of modules, it will find all implemented modules of [VelmelinModule] at first step.
     * After filtering out un-available modules with compatibility check, it will find the highest version module.
     */
    private val realtimeCollectionModule: RealtimeCollection?

    /**
     * List of the selected module, empty when no compatible module was found.
     */
    override val modules by lazy { listOfNotNull(realtimeCollectionModule) }

    init {
        VelmelinSdkSL.run {
            // Must run before the version read below, because injectContext reads the context back
            // from this map.
            moduleMap[Context::class.java] = ctx.applicationContext as Any
        }
        // Version of the installed Velmelin app; modules requiring a newer one are dropped below.
        val velmelinVersion = AppVersion(injectContext().getAppVersion2())
        realtimeCollectionModule = realtimeCollectionModules
            .map {
                // Modules whose version cannot be read are still compared, using UNKNOWN_VERSION.
                val version = getVelmelinVersion(it) ?: UNKNOWN_VERSION
                VelmelinModule(it, version)
            }
            .filter {
                // Keeps only modules the installed Velmelin version can serve.
                it.version <= velmelinVersion
            }
            .maxWithOrNull { a, b ->
                when {
                    // On equal versions maxWithOrNull keeps the earlier module in
                    // realtimeCollectionModules.
                    a.version > b.version -> {
                        1
                    }
                    a.version < b.version -> {
                        -1
                    }
                    else -> {
                        0
                    }
                }
            }?.let {
                // Only the first declared constructor is called, with no arguments; a result that
                // is not a RealtimeCollection leaves the module null.
                it.clazz.constructors.firstOrNull()?.newInstance()
            } as? RealtimeCollection
    }

    /**
     * Sends a single collection log with [collectionId] and [data] through the selected module.
     * @return result of the module, or an error code
     */
    fun sendLog(
        collectionId: String,
        data: Map<String, String>
    ): ApiResult<Unit, CollectionResultCode> {
        return try {
            // With no compatible module the call reports resultNotSupportedVelmelinVersion
            // instead of throwing.
            realtimeCollectionModule?.run {
                // Logs the name of the calling API method found in the stack trace
                (Thread.currentThread().stackTrace.map { it.toString() }
                    .find {
                        // Picks the first stack frame of a class named Velmelin…Api.
                        Pattern.compile("\\.Runestone.+Api\\.").matcher(it).find()
                    })?.let { stack ->
                    val moduleName = Regex("\\.Runestone.+Api\\.([^kt].+)").find(stack)?.groupValues?.get(1)
                    logInfo(GeneralPreferenceResultCode.logger, "[1.3.31]Called module : ${javaClass.kotlin.simpleName} -> $moduleName")
                }
                this.addLog(SingleCollectionLog(collectionId, data))
            } ?: CollectionResultCode.resultNotSupportedVelmelinVersion.run {
                ApiResult.ERROR(this)
            }
        } catch (e: SecurityException) {
            // SecurityException is reported as the caller's package not being allowed.
            CollectionResultCode.resultNotAllowedPackage.run {
                ApiResult.ERROR(this)
            }
        } catch (e: ApiResultNotAvailableException) {
            logError(GeneralPreferenceResultCode.logger, "Api result not available, ${e.message}")
            CollectionResultCode.resultNotDefinedError.run {
                ApiResult.ERROR(this)
            }
        } catch (e: Exception) {
            logError(GeneralPreferenceResultCode.logger, "Error occurred while using api")
            logError(GeneralPreferenceResultCode.logger, e.stackTraceToString())
            CollectionResultCode.resultNotDefinedError.run {
                ApiResult.ERROR(this)
            }
        }
    }
}
