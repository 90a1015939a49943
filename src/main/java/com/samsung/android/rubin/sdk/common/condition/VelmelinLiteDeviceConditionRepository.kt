/*
 * A device counts as lite only if it first shipped at API 34 or later and has at most 3072 MB of
 * RAM.
 */
package com.samsung.android.rubin.sdk.common.condition

import android.content.Context

class VelmelinLiteDeviceConditionRepository : VelmelinLiteConditionRepository {
    override fun isLiteVersion(ctx: Context): Boolean {
        return isDeviceInitialVersionAboveUpsideCakeOS() && isTotalMemoryBelow3GB(ctx)
    }
}
