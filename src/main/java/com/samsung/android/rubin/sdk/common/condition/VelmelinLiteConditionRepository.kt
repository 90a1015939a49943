package com.samsung.android.rubin.sdk.common.condition

import android.content.Context

/**
 * Tells whether the device runs the lite Velmelin (low-memory devices).
 */
interface VelmelinLiteConditionRepository {
    fun isLiteVersion(ctx: Context): Boolean
}
