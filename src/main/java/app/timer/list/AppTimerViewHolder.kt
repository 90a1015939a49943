/*
 * Binds one app timer row: the name, icon, time text, usage badge and progress bar. It also builds
 * the two animator sets that switch the row into and out of selection mode. The overridden hooks
 * from CheckBoxTintHelper supply those animators and pin the final check box alpha and content
 * offset when each animation ends. Disabled items get a disabled name view and an icon built in
 * its disabled form.
 */
package app.timer.list

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView

import com.samsung.android.forest.R
import com.samsung.android.forest.ui.apptimer.timerlist.AppTimerListItemView
import com.samsung.android.forest.ui.view.progressbar.SingleProgressbar

import app.ui.click.AppTimerIcons
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import ui.actionmenu.adapter.AnimatorVisibilityListener
import app.timer.ui.AppTimerInfoItem
import ui.actionmenu.adapter.CheckBoxTintHelper

class AppTimerViewHolder(private val itemView: AppTimerListItemView) : CheckBoxTintHelper(itemView) {
    private val appNameView: TextView = itemView.findViewById(R.id.app_name)
    private val iconView: ImageView = itemView.findViewById(R.id.app_icon_view)
    /**
     * Overrides the base class's check box, so the base class's tinting and animation code target
     * this row's box.
     */
    override var checkBox: CheckBox? = itemView.findViewById(R.id.item_checkbox)

    private val progressBar: SingleProgressbar = itemView.findViewById(R.id.progress_bar)

    /** The row view. */
    val timerView: AppTimerListItemView
        get() = itemView

    /** A timer row has no sub contents to size. */
    override fun setupItemViews() {
    }

    /** Selection-mode animation: the contents shift while the check box comes in. */
    override fun setupContentsView() {
        // The contents shift and the check box animation from createSelectAnimator play together
        // as one set.
        val contentsAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_edit_mode_contents_container)
        contentsAnimator.setTarget(contentsContainer)
        selectAnimator = AnimatorSet().apply {
            addListener(AnimatorVisibilityListener(this@AppTimerViewHolder, AnimatorVisibilityListener.ListenerType.Hide))
            play(contentsAnimator).with(createSelectAnimator())
        }
    }

    /** Normal-mode animation: the contents shift back while the check box goes. */
    override fun setupSubContentsView() {
        val contentsAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_normal_mode_contents_container)
        contentsAnimator.setTarget(contentsContainer)
        // Named selectAnimator but targets the check box for the normal-mode transition. It is
        // local here, so it does not overwrite the selectAnimator property built in
        // setupContentsView.
        val selectAnimator = AnimatorInflater.loadAnimator(context, R.animator.list_normal_mode_select_container)
        selectAnimator.setTarget(checkBox)
        deselectAnimator = AnimatorSet().apply {
            addListener(AnimatorVisibilityListener(this@AppTimerViewHolder, AnimatorVisibilityListener.ListenerType.Contents))
            play(contentsAnimator).with(selectAnimator)
        }
    }

    /** Out of selection mode: the check box is hidden and the contents back in place. */
    override fun onShowAnimationEnd() {
        // Pins the final values directly, so an animation ended early still leaves the row
        // consistent.
        checkBox?.alpha = 0.0f
        contentsContainer?.translationX = 0f
    }

    /** In selection mode: the check box is shown and the contents shifted to make room. */
    override fun onHideAnimationEnd() {
        checkBox?.alpha = 1.0f
        // The shift comes from a dimension resource, so it scales with screen density.
        contentsContainer?.translationX = context.resources.getDimension(R.dimen.selectable_list_edit_mode_translation_x)
    }

    fun bind(info: AppTimerInfoItem) {
        appNameView.apply {
            text = info.title
            setEnabled(info.isEnabled)
        }

        val icon = info.iconData

        with(iconView) {
            // Builds the icon in its disabled form when the item is disabled.
            val bitmap = AppTimerIcons.createIconBitmap(context, icon, !info.isEnabled)

            setImageBitmap(bitmap)
        }

        itemView.findViewById<TextView>(R.id.spent_time).apply {
            text = info.state
            contentDescription = info.desc
        }

        val usedCount = info.badgeCount

        itemView.findViewById<TextView>(R.id.app_count).apply {
            // The badge appears only above one. A count of 0 or 1 hides it, and 3 shows the count
            // string formatted with 3.
            if (usedCount <= 1) {
                visibility = View.GONE
            } else {
                visibility = View.VISIBLE
                text = itemView.context.resources.getString(R.string.count_string, usedCount)
            }
        }
        progressBar.setProgressbar(info.percentage)
        // Padding is recomputed on every bind, because recycled views may carry padding from an
        // earlier row.
        itemView.updatePaddingStart(false)
        itemView.updatePaddingEnd()
    }
}
