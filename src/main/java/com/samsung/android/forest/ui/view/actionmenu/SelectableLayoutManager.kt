/*
 * A vertical linear layout manager that refuses to scroll until scrollEnabled is set true, and
 * always turns off predictive item animations.
 */
package com.samsung.android.forest.ui.view.actionmenu

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class SelectableLayoutManager(context: Context?) : LinearLayoutManager(context) {
    @JvmField
    var scrollEnabled = false

    override fun canScrollVertically(): Boolean {
        return scrollEnabled && super.canScrollVertically()
    }

    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }
}
