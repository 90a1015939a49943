/*
 * An AppBarLayout behavior gated by the enabled flag. While the flag is false, no nested scroll is
 * ever accepted for the app bar and pre-scroll events are not passed on, so scrolling content
 * cannot move the bar. While it is true, every call goes to the inherited behavior.
 */
package com.samsung.android.forest.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.appbar.AppBarLayout

class DisableAppBarLayoutBehavior : AppBarLayout.Behavior {
    /**
     * Read again on each callback, so a change applies from the next nested-scroll event, even in
     * the middle of a gesture.
     */
    var enabled = true

    constructor() : super()

    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    override fun onNestedPreScroll(
        coordinatorLayout: CoordinatorLayout,
        child: AppBarLayout,
        target: View,
        dx: Int,
        dy: Int,
        consumed: IntArray,
        type: Int
    ) {
        if (enabled) {
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type)
        }
    }

    override fun onStartNestedScroll(
        parent: CoordinatorLayout,
        child: AppBarLayout,
        directTargetChild: View,
        target: View,
        axes: Int,
        type: Int
    ): Boolean {
        return if (enabled) {
            super.onStartNestedScroll(parent, child, directTargetChild, target, axes, type)
        } else false
    }
}
