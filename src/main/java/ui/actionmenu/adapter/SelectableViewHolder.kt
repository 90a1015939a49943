/*
 * Base row holder for lists with a selection mode, holding the check box, the contents containers
 * and the animators that move a row into and out of that mode. Views are looked up by id at
 * construction and may be null, and subclasses then set up their views through three abstract
 * hooks called from an init block. The adapter asks switchAnimator for the animator of the current
 * mode and calls updateSelection when only the checked state changes, while the animator listener
 * calls the two animation-end hooks.
 */
package ui.actionmenu.adapter

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.annotation.UiThread
import androidx.recyclerview.widget.RecyclerView

import com.samsung.android.forest.R
import com.samsung.android.forest.ui.view.actionmenu.SelectableView

abstract class SelectableViewHolder(view: SelectableView) : RecyclerView.ViewHolder(view) {
    val selectable: Boolean = true
    val context: Context = view.context
    val itemContainer: ViewGroup? = view.findViewById(R.id.item_container)
    /**
     * Root of the item container's hierarchy, or null when no item container is found.
     */
    val rootView: View? = itemContainer?.rootView

    open var checkBox: CheckBox? = null

    init {
        // Assigned before the later init block, so the check box lookup has already run when the
        // setup hooks are called.
        checkBox = view.findViewById(R.id.item_checkbox)
    }

    val contentsContainer: ViewGroup? = view.findViewById(R.id.contents_container)
    val subContentsContainer: ViewGroup? = view.findViewById(R.id.sub_contents_container)
    /**
     * The animator last returned by switchAnimator; it is cancelled before the next one is chosen.
     */
    var currentAnimator: Animator? = null
    /**
     * Both stay null unless something assigns them, and until then switchAnimator returns null.
     */
    var selectAnimator: AnimatorSet? = null
    var deselectAnimator: AnimatorSet? = null

    init {
        // These hooks run during base-class construction, before any subclass property initializer
        // has executed.
        setupItemViews()
        setupContentsView()
        setupSubContentsView()
    }

    abstract fun setupItemViews()

    abstract fun setupContentsView()

    abstract fun setupSubContentsView()

    /**
     * Inflates the select animation, targets the check box and delays it by 100 ms; the Show
     * listener makes the box visible at start, and play time is reset to 0 so the animation begins
     * from its first frame.
     */
    fun createSelectAnimator(): AnimatorSet {
        val animator = AnimatorInflater.loadAnimator(
            context,
            R.animator.list_edit_mode_select_container
        ) as AnimatorSet

        animator.setTarget(checkBox)
        animator.startDelay = 100
        animator.addListener(AnimatorVisibilityListener(this, AnimatorVisibilityListener.ListenerType.Show))
        animator.currentPlayTime = 0
        return animator
    }

    @UiThread
    fun switchAnimator(showAnimation: Boolean): Animator? {
        // Cancelling first keeps the old mode animation from running alongside the newly chosen
        // one.
        currentAnimator?.cancel()

        currentAnimator = if (showAnimation) {
            selectAnimator
        } else {
            deselectAnimator
        }

        return currentAnimator
    }

    @UiThread
    open fun updateSelection(isVisible: Boolean, isChecked: Boolean) {
        val contentsContainer = subContentsContainer
        // In selection mode the check box is shown, enabled and set to the given state while the
        // sub-contents are hidden; otherwise the box is hidden, its checked state is left as it
        // was, and the sub-contents are shown.
        if (isVisible) {
            checkBox?.visibility = View.VISIBLE
            checkBox?.isEnabled = true
            checkBox?.isChecked = isChecked
            checkBox?.alpha = 1f
            contentsContainer?.visibility = View.INVISIBLE
        } else {
            checkBox?.visibility = View.INVISIBLE
            contentsContainer?.visibility = View.VISIBLE
        }

        // In both modes the container and each direct child are enabled and the container is
        // restored to full opacity.
        itemContainer?.let { itemContainer ->
            itemContainer.isEnabled = true
            for (index in 0 until itemContainer.childCount) {
                itemContainer.getChildAt(index).isEnabled = true
            }
            itemContainer.alpha = 1f
        }
    }

    abstract fun onShowAnimationEnd()

    abstract fun onHideAnimationEnd()

    companion object {
        /** Tints the box of [checkBox] with [color]. */
        @JvmStatic
        fun setButtonTintColor(checkBox: CheckBox, color: Int) {
            checkBox.buttonTintList = android.content.res.ColorStateList.valueOf(color)
        }
    }
}

/** A row that can be checked in selection mode (see [SelectableViewHolder]). */
typealias CheckBoxTintHelper = SelectableViewHolder
