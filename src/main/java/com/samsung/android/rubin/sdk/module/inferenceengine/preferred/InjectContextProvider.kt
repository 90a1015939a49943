/*
 * Hands out InjectContextResolver itself, so invoking this yields a function that returns the
 * registered Context.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import android.content.Context

internal object InjectContextProvider : Function0<() -> Context> by {
    InjectContextResolver
}
