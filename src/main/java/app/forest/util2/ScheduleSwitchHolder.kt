/*
 * A selectable list row that puts a switch layout in its sub-contents area and animates between
 * normal and selection mode. The init block fills the container, the setup methods build the
 * select and deselect animator sets, and the animation-end callbacks and setContentsTranslation
 * settle the final alpha and translation.
 */
package app.forest.util2

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.SwitchCompat
import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.settimer.ScheduleListItem
import ui.actionmenu.adapter.AnimatorVisibilityListener
import ui.actionmenu.adapter.SelectableViewHolder
import kotlin.math.abs

class ScheduleSwitchHolder(itemView: ScheduleListItem) : SelectableViewHolder(itemView) {

    val switchView: SwitchCompat?

    init {
        // Inflated with no parent, so the layout root's params are not applied; it replaces
        // whatever the container held.
        val contentView = LayoutInflater.from(itemView.context).inflate(R.layout.timer_schedule_on_off_switch, null)
        run {
            val containerView: ViewGroup = itemView.findViewById(R.id.sub_contents_container)
            val container = containerView
            container.removeAllViews()
            container.addView(contentView)
        }
        // Looked up through the inherited subContentsContainer, not the local container; null if
        // that field is null or the id is absent.
        switchView = subContentsContainer?.findViewById(R.id.timer_switch)
    }

    override fun setupContentsView() {
        // Select set: the contents, checkbox select and sub-contents animators play together, with
        // a Hide-type visibility listener attached.
        val subContentsAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_edit_mode_subcontents_container).also { it.setTarget(this.subContentsContainer) }
        val animatorSet = AnimatorSet().apply {
            this.addListener(AnimatorVisibilityListener(this@ScheduleSwitchHolder, AnimatorVisibilityListener.ListenerType.Hide))
            val contentsAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_edit_mode_contents_container).also { it.setTarget(this@ScheduleSwitchHolder.contentsContainer) }
            play(contentsAnimator).with(createSelectAnimator()).with(subContentsAnimator)
        }
        this.selectAnimator = animatorSet
    }

    override fun setupSubContentsView() {
        // Deselect counterpart using normal-mode animators, the checkbox as select target and a
        // Contents-type listener.
        val subContentsAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_normal_mode_subcontents_container).also { it.setTarget(this.subContentsContainer) }
        val animatorSet = AnimatorSet().apply {
            this.addListener(AnimatorVisibilityListener(this@ScheduleSwitchHolder, AnimatorVisibilityListener.ListenerType.Contents))
            val contentsAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_normal_mode_contents_container).also { it.setTarget(this@ScheduleSwitchHolder.contentsContainer) }
            val builder = play(contentsAnimator)
            val selectAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_normal_mode_select_container).also { it.setTarget(this@ScheduleSwitchHolder.checkBox) }
            builder.with(selectAnimator).with(subContentsAnimator)
        }
        this.deselectAnimator = animatorSet
    }

    override fun setupItemViews() {
        val f = subContentsContainer
        if (f != null) {
            val minimumWidth = (this.context?.resources?.getDimension(R.dimen.selectable_list_edit_mode_translation_x)?.toInt()
                    ?: 0)
            // abs keeps the width positive if the dimension is negative. Example: -48 px gives a
            // minimum width of 48.
            f.minimumWidth = abs(minimumWidth)
        }
    }

    override fun onHideAnimationEnd() {
        checkBox?.alpha = 1.0f
        // Selection-mode end state: checkbox opaque, contents shifted, sub-contents transparent.
        setContentsTranslation(true)
        subContentsContainer?.alpha = 0.0f
    }

    override fun onShowAnimationEnd() {
        checkBox?.alpha = 0.0f
        setContentsTranslation(false)
        checkBox?.isEnabled = selectable
        subContentsContainer?.alpha = 1.0f
    }

    override fun updateSelection(isFullyExpanded: Boolean, fromSetItemState: Boolean) {
        super.updateSelection(isFullyExpanded, fromSetItemState)
        // Applies the translation at once, so a state change without animation still matches
        // isFullyExpanded.
        setContentsTranslation(isFullyExpanded)
    }

    fun setContentsTranslation(isAnimationEnd: Boolean) {
        if (contentsContainer == null) {
            return
        }

        // Shifts by the edit-mode dimension when true and resets to 0 otherwise; a missing context
        // also gives 0.
        val translationX = if ((isAnimationEnd && contentsContainer != null)) {
            contentsContainer!!.context?.resources?.getDimension(R.dimen.selectable_list_edit_mode_translation_x) ?: 0f
        } else {
            0f
        }

        contentsContainer!!.translationX = translationX
    }
}
