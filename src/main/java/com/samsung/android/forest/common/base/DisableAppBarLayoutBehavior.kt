/*
 * Gates the AppBarLayout's reaction to nested scrolling behind a mutable flag. While
 * scrollingEnabled is false, nested scrolls are refused at start and pre-scroll deltas are not
 * consumed, so the app bar stays where it is; setting the flag back to true restores the standard
 * behaviour.
 */
package com.samsung.android.forest.common.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DisableAppBarLayoutBehavior : AppBarLayout.Behavior {

    /**
     * Read on every nested-scroll callback, so flipping it mid-gesture also stops the app bar from
     * taking further pre-scroll deltas.
     */
    var scrollingEnabled: Boolean = true

    constructor() : super()
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout, child: AppBarLayout, target: View,
        dx: Int, dy: Int, consumed: IntArray, type: Int
    ) {
        if (scrollingEnabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout, child: AppBarLayout,
        directTargetChild: View, target: View, nestedScrollAxes: Int, type: Int
    ): Boolean {
        // The && short-circuits, so the superclass is not consulted at all while scrolling is
        // disabled.
        return scrollingEnabled && super.onStartNestedScroll(
            parent,
            child,
            directTargetChild,
            target,
            nestedScrollAxes,
            type
        )
    }
}
