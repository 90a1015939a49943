package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.Context
import com.samsung.android.rubin.sdk.common.servicelocator.NotRegisteredException
import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

// Resolves the registered Context from the service locator; any failure surfaces as NotRegisteredException.
internal object ContextLookup : Function0<Context>{

    override fun invoke(): Context {
        return try {
            // A null result fails the non-null cast, so it is also rethrown as
            // NotRegisteredException.
            VelmelinSdkSL.moduleMap[Context::class.java] as Context
        } catch (e: Exception) {
            // A null exception message is passed on as empty text.
            throw NotRegisteredException(e.message ?: "")
        }
    }
}
