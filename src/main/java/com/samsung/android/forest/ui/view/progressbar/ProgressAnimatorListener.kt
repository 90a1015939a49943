package com.samsung.android.forest.ui.view.progressbar

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

/** Redraws the bar once its fill animation ended or was cancelled, so it shows the final state. */
class ProgressAnimatorListener(val kind: Int, private val view: View) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        view.invalidate()
    }
}
