package com.samsung.android.forest.ui.data.chart

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * IconSpec describes an icon drawable and its color.
 */
data class IconSpec(
    @DrawableRes
    val drawableResId: Int? = null,
    @ColorRes
    val colorResId: Int,
)
