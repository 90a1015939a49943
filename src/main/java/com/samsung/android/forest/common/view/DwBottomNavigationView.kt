/*
 * Shows or hides a Material BottomNavigationView by animating the height of the frame that holds
 * it between 0 and the bar height. setMenuVisibility is the entry point: it cancels any running
 * height animation, then setMenuVisible or setMenuGone either applies the final state directly or
 * starts a new ValueAnimator from createHeightAnimator. heightAnimator holds the one animation in
 * flight and is exposed read-only as animator. The companion helpers write the frame's
 * layoutParams height, either from a plain value or from an animator's current value.
 */
package com.samsung.android.forest.common.view

import D5.ProgressUpdateListener
import O6.PaddingAdjuster
import T6.HeightAnimatorListener
import T6.MenuAnimationListener
import V6.ProgressInterpolator
import android.animation.Animator
import android.animation.ValueAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.navigation.NavigationBarView
import com.samsung.android.forest.R

class DwBottomNavigationView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {
    var menuView: BottomNavigationView
    val animator: Animator?
        get() = heightAnimator

    private var heightAnimator: ValueAnimator? = null

    init {
        // The inner bar keeps the fixed bar height; only the outer frame's height changes.
        menuView =
            BottomNavigationView(context, null, 0, R.style.DwWinset_BottomBarStyle).apply {
                val height: Int = actionBarHeight
                layoutParams =
                    LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)

                val bgColor = R.color.round_and_bgcolor

                setBackgroundColor(resources.getColor(bgColor, context.theme))
            }

        addView(menuView)
    }

    /**
     * Read from resources on every access rather than cached.
     */
    private val actionBarHeight: Int
        get() = resources.getDimension(R.dimen.dw_bottom_navigation_view_height).toInt()

    private fun setMenuGone(targetHeight: Int) {
        // Already collapsed, so it only hides without animating.
        if (layoutParams.height == INITIAL_HEIGHT) {
            this@DwBottomNavigationView.visibility = View.GONE
            return
        }

        // Animates from the given height down to 0, so a hide that interrupts an expand continues
        // from where the expand stopped.
        heightAnimator =
            createHeightAnimator(
                startHeight = targetHeight,
                endHeight = INITIAL_HEIGHT,
                duration =
                    context.resources.getInteger(R.integer.app_timer_move_menu_animation_duration)
            )

        // Removes the HeightAnimatorListener that createHeightAnimator added, but keeps its update
        // listener, so only the MenuAnimationListener added next handles the end.
        heightAnimator?.removeAllListeners()
        heightAnimator?.addListener(MenuAnimationListener(this, 0))
        heightAnimator?.start()
    }

    private fun setMenuViewHeight(height: Int) {
        // Reassigning layoutParams makes the new height take effect in layout. It throws if the
        // view has no layout params yet.
        layoutParams =
            layoutParams
                ?.apply { this.height = height }
                ?: throw NullPointerException("null cannot be cast to non-null type android.view.ViewGroup.LayoutParams")
    }

    private fun setMenuVisible(targetHeight: Int) {
        // Already at full height: it shows the view and posts a PaddingAdjuster carrying the
        // current left and right padding to run later.
        if (layoutParams.height == targetHeight) {
            this@DwBottomNavigationView.visibility = View.VISIBLE

            post(
                PaddingAdjuster(
                    this.menuView,
                    paddingLeft,
                    paddingRight,
                    this@DwBottomNavigationView
                )
            )
            return
        }

        // Expansion always starts at 1 px, not at the current height.
        heightAnimator =
            createHeightAnimator(
                startHeight = 1,
                endHeight = targetHeight,
                duration =
                    context.resources.getInteger(R.integer.app_timer_move_menu_animation_duration)
            )
                .apply {
                    addListener(MenuAnimationListener(this@DwBottomNavigationView, 1))
                }

        heightAnimator?.start()
    }

    /**
     * With animate false, the new animator is ended at once. It jumps to its final height and
     * fires its end listeners.
     */
    fun setMenuVisibility(visible: Boolean, animate: Boolean) {
        val targetHeight = actionBarHeight
        // Cancelling leaves the height where it stopped, so hiding proceeds from the current
        // height, including during an expand.
        heightAnimator?.cancel()
        heightAnimator = null

        if (visible) {
            setMenuVisible(targetHeight)
        } else {
            // Hides only when the height is between 1 and the bar height. A height of 0, a
            // negative layout constant or a value above the bar height leaves the view as it is.
            if (layoutParams.height in (INITIAL_HEIGHT + 1)..targetHeight) {
                setMenuGone(layoutParams.height)
            }
        }

        if (!animate) {
            heightAnimator?.end()
        }
    }

    fun setOnItemSelectedListener(listener: NavigationBarView.OnItemSelectedListener) {
        menuView.setOnItemSelectedListener(listener)
    }

    /**
     * Integer height animator; its HeightAnimatorListener is given the end height.
     */
    fun createHeightAnimator(
        startHeight: Int,
        endHeight: Int,
        duration: Int
    ): ValueAnimator {
        return ValueAnimator.ofInt(startHeight, endHeight)
            .apply {
                interpolator = ProgressInterpolator(1)
                addUpdateListener(ProgressUpdateListener(2, this@DwBottomNavigationView))
                addListener(HeightAnimatorListener(this@DwBottomNavigationView, endHeight))

                this@apply.duration = duration.toLong()
            }
    }

    companion object {
        /**
         * Collapsed height, and the lower bound just below the hide range.
         */
        private const val INITIAL_HEIGHT: Int = 0

        @JvmStatic
        fun setMenuHeight(view: DwBottomNavigationView, height: Int) {
            view.setMenuViewHeight(height)
        }

        @JvmStatic
        fun applyAnimatedHeight(view: DwBottomNavigationView, animator: ValueAnimator) {
            view.setMenuViewHeight(animator.animatedValue as Int)
        }
    }
}
