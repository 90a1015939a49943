/*
 * Service locator keyed by class. Modules are stored in moduleMap under T's class and fetched
 * through providers that read the map on every call, so a later register or setLogger is seen by
 * providers made earlier.
 */
package com.samsung.android.rubin.sdk.common.servicelocator

import android.content.Context
import com.samsung.android.rubin.sdk.common.DefaultSDKLogger
import com.samsung.android.rubin.sdk.common.VelmelinLogger
import com.samsung.android.rubin.sdk.common.condition.ChinaConditionRepository
import com.samsung.android.rubin.sdk.common.condition.CscChinaRepository
import com.samsung.android.rubin.sdk.common.condition.VelmelinLiteConditionRepository
import com.samsung.android.rubin.sdk.common.condition.VelmelinLiteDeviceConditionRepository
import com.samsung.android.rubin.sdk.module.state.VelmelinStateApi

object VelmelinSdkSL {
    @JvmField
    val moduleMap = HashMap<Class<*>, Any>()

    // Returns a provider that looks up the module registered under T's class each time it is called.
    inline fun <reified T> get(): () -> T = {
        try {
            moduleMap[T::class.java] as T
        } catch (e: Exception) {
            throw NotRegisteredException(e.message ?: "")
        }
    }

    /**
     * Resets the map to the defaults and drops anything registered before; the object's init block
     * runs this on first access.
     */
    fun init() {
        moduleMap.clear()
        setLogger(DefaultSDKLogger())
        moduleMap.put(ChinaConditionRepository::class.java, CscChinaRepository())
        moduleMap.put(VelmelinLiteConditionRepository::class.java, VelmelinLiteDeviceConditionRepository())
        // Stored under Function1, the same slot that any register call with a one-argument
        // function type uses.
        moduleMap.put(Function1::class.java, { ctx: Context -> VelmelinStateApi(ctx) })
    }

    /**
     * The provider is created once per delegate under a lock, but the map lookup still happens on
     * each invocation.
     */
    inline fun <reified T> inject(): Lazy<() -> T> = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { get<T>() }

    init {
        init()
    }

    inline fun <reified T> register(module: T) {
        moduleMap[T::class.java] = module as Any
    }

    fun setLogger(logger: VelmelinLogger) {
        moduleMap[VelmelinLogger::class.java] = logger
    }
}
