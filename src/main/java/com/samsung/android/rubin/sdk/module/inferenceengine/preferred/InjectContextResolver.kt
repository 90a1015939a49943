/*
 * Returns, on each call, the Context stored in VelmelinSdkSL's module map under the Context class.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.Context
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

internal object InjectContextResolver : Function0<Context> by {
    try {
        VelmelinSdkSL.moduleMap[Context::class.java] as Context
    } catch (e: Exception) {
        // Any failed lookup or cast is rethrown as NotRegisteredException, keeping the original
        // message.
        throw NotRegisteredException(e.message ?: "")
    }
}
