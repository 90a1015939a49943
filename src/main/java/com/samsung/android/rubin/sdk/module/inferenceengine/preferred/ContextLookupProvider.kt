/*
 * Supplies the ContextLookup singleton as a no-argument function; invoking that lookup then
 * resolves the Context.
 */
package com.samsung.android.rubin.sdk.module.inferenceengine.preferred

import com.samsung.android.rubin.sdk.common.servicelocator.VelmelinSdkSL

internal object ContextLookupProvider : Function0<ContextLookup> {
    override fun invoke(): ContextLookup {
        return with(VelmelinSdkSL) {
            ContextLookup
        }
    }

}
