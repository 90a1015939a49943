/*
 * Stand-in for AppBarLayout.seslSetAllowStateToHide of the vendor material fork (the public
 * AppBarLayout lacks it): whether the app bar may be scrolled completely out of view. When hiding
 * is not allowed, the bar is kept expanded and its drag to the hidden state is refused.
 */
@file:JvmName("AppBarLayoutStateToHide")

package com.google.android.material.appbar

import androidx.coordinatorlayout.widget.CoordinatorLayout

fun AppBarLayout.seslSetAllowStateToHide(allow: Boolean) {
    if (!allow) {
        setExpanded(true, false)
    }
    val behavior = (layoutParams as? CoordinatorLayout.LayoutParams)?.behavior as? AppBarLayout.Behavior
        ?: return
    behavior.setDragCallback(object : AppBarLayout.Behavior.DragCallback() {
        override fun canDrag(appBarLayout: AppBarLayout): Boolean = allow
    })
}
