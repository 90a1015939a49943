/*
 * Stands in for the sesl* members of the vendor material fork's AppBarLayout (the expanded height as
 * a proportion of the window, and the collapsed height), which the public AppBarLayout lacks. Only
 * the members the app calls, done with the public API on the CollapsingToolbarLayout inside.
 */
@file:JvmName("AppBarLayoutSesl")

package com.google.android.material.appbar

import android.util.TypedValue
import android.view.ViewGroup
import java.util.WeakHashMap

/** The expanded-height settings of each app bar: proportion (or null when off) and extra height. */
private class HeightProportion(var proportion: Float? = null, var extraHeight: Int = 0)

private val proportions = WeakHashMap<AppBarLayout, HeightProportion>()

private fun AppBarLayout.collapsingToolbar(): CollapsingToolbarLayout? =
    (0 until childCount).map { getChildAt(it) }.firstOrNull { it is CollapsingToolbarLayout } as CollapsingToolbarLayout?

/** Sizes the collapsing toolbar from the stored proportion, never below its collapsed height. */
private fun AppBarLayout.applyHeightProportion() {
    val toolbar = collapsingToolbar() ?: return
    val settings = proportions[this] ?: return
    val params = toolbar.layoutParams ?: return
    val proportion = settings.proportion
    params.height = if (proportion == null) {
        ViewGroup.LayoutParams.WRAP_CONTENT
    } else {
        maxOf(toolbar.minimumHeight, (resources.displayMetrics.heightPixels * proportion).toInt() + settings.extraHeight)
    }
    toolbar.layoutParams = params
}

/** The collapsed height the theme gives a toolbar (its action bar size). */
fun AppBarLayout.seslGetDefaultCollapsedHeight(): Int {
    val value = TypedValue()
    return if (context.theme.resolveAttribute(androidx.appcompat.R.attr.actionBarSize, value, true)) {
        TypedValue.complexToDimensionPixelSize(value.data, resources.displayMetrics)
    } else {
        resources.getDimensionPixelSize(androidx.appcompat.R.dimen.abc_action_bar_default_height_material)
    }
}

/** The height the app bar keeps when collapsed. */
fun AppBarLayout.seslSetCollapsedHeight(height: Int) {
    collapsingToolbar()?.minimumHeight = height
    applyHeightProportion()
}

/**
 * With [enabled], the expanded app bar takes [proportion] of the window height (0 keeps it at its
 * collapsed height); otherwise it wraps its content.
 */
fun AppBarLayout.seslSetCustomHeightProportion(enabled: Boolean, proportion: Float) {
    proportions.getOrPut(this) { HeightProportion() }.proportion = if (enabled) proportion else null
    applyHeightProportion()
}

/** Height added to the proportional expanded height, such as the status bar inset. */
fun AppBarLayout.seslSetProportionExtraHeight(extraHeight: Int) {
    proportions.getOrPut(this) { HeightProportion() }.extraHeight = extraHeight
    applyHeightProportion()
}
