/*
 * Forwards each frame of a ValueAnimator to one of several views, drawables or helpers, choosing
 * the branch by an integer kind fixed at construction. The target is cast to the type that its
 * kind expects, so a mismatched pair compiles but throws ClassCastException on the first frame.
 * Kinds 1, 4 and the fallback read animatedValue as a Float, and kind 6 reads it as an Int, so the
 * animator has to produce values of that type. Kind 7 ignores the animator it is given and reads
 * the play time from the holder's own animator.
 */
package app.weeklyreport

import android.animation.ValueAnimator
import android.graphics.BlendMode
import android.widget.CheckBox
import androidx.appcompat.graphics.drawable.SeslRecoilDrawable
import androidx.drawerlayout.widget.DrawerLayout
import app.animation.AnimatorPlayTimeHolder
import app.animation.press.PressAnimationState
import com.google.android.material.internal.ClippableRoundedCornerLayout
import com.google.android.material.motion.MaterialMainContainerBackHelper
import com.google.android.material.navigation.DrawerLayoutUtils
import com.samsung.android.forest.ui.home.screentime.HomeScreenTimeProgressbar
import com.samsung.android.forest.ui.view.circle.GoalHalfCircle
import com.samsung.android.forest.ui.view.progressbar.SingleProgressbar
import com.samsung.android.forest.ui.weeklyreport.BalancingGraphViewContainer
import ui.actionmenu.adapter.CheckBoxTintHelper

/**
 * kind picks the branch in onAnimationUpdate and target must be of that branch's type; any kind
 * above 8 falls through to the SingleProgressbar branch.
 */
class AnimatorUpdateDispatcher(val kind: Int, val target: Any) : ValueAnimator.AnimatorUpdateListener {

    /**
     * Fixes kind 6, so every frame sets the given CheckBox's button tint.
     */
    constructor(tintHelper: CheckBoxTintHelper, checkBox: CheckBox) : this(6, checkBox)

    override fun onAnimationUpdate(valueAnimator: ValueAnimator) {
        when (kind) {
            0 -> {
                BalancingGraphViewContainer.updateGraphAnimation(target as BalancingGraphViewContainer, valueAnimator)
            }
            1 -> {
                val progressbar = target as HomeScreenTimeProgressbar
                // Stores the Float frame value and then invalidates, so the bar redraws at the new
                // progress on every frame.
                progressbar.animatedProgress = valueAnimator.animatedValue as Float
                progressbar.invalidate()
            }
            2 -> {
                MaterialMainContainerBackHelper.a(target as ClippableRoundedCornerLayout, valueAnimator)
            }
            3 -> {
                DrawerLayoutUtils.a(target as DrawerLayout, valueAnimator)
            }
            4 -> {
                (target as PressAnimationState).applyScale(valueAnimator.animatedValue as Float)
            }
            5 -> {
                val drawable = target as SeslRecoilDrawable
                // Uses the color from a() to tint only the mask layer when the drawable has one;
                // otherwise it tints the whole drawable and blends it with HARD_LIGHT.
                val color = drawable.a()
                val mask = drawable.findDrawableByLayerId(android.R.id.mask)
                if (mask != null) {
                    mask.setTint(color)
                } else {
                    drawable.setTintBlendMode(BlendMode.HARD_LIGHT)
                    drawable.setTint(color)
                }
                // Forces a redraw, because the tint alone does not repaint the drawable during the
                // animation.
                drawable.invalidateSelf()
            }
            6 -> {
                // Needs an animator that produces Int color values, such as one built with ofArgb.
                CheckBoxTintHelper.setButtonTintColor(target as CheckBox, valueAnimator.animatedValue as Int)
            }
            7 -> {
                (target as AnimatorPlayTimeHolder).run {
                    // Copies the current play time of the holder's own animator, or 0 when that
                    // animator is null.
                    val animator = this.animator as ValueAnimator?
                    playTime = animator?.currentPlayTime ?: 0L
                }
            }
            8 -> {
                GoalHalfCircle.setAnimationValue(target as GoalHalfCircle, valueAnimator)
            }
            else -> {
                // Also receives every unlisted kind, so a wrong kind surfaces here as a cast
                // failure.
                val progressbar = target as SingleProgressbar
                progressbar.animatedProgress = valueAnimator.animatedValue as Float
                progressbar.invalidate()
            }
        }
    }
}
