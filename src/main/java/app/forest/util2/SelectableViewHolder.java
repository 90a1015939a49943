package app.forest.util2;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.actionmenu.SelectableView;

import ui.actionmenu.adapter.AnimatorVisibilityListener;


/**
 * Adds nothing to CheckBoxTintHelper beyond requiring a SelectableView.
 */
public final class SelectableViewHolder extends ui.actionmenu.adapter.SelectableViewHolder {
    public SelectableViewHolder(SelectableView view) {
        super(view);
    }

    /** A plain schedule row has no sub contents to size. */
    @Override
    public void setupItemViews() {
    }

    /** Edit-mode animation: the contents shift while the check box comes in. */
    @Override
    public void setupContentsView() {
        Animator contentsAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.list_edit_mode_contents_container);
        contentsAnimator.setTarget(getContentsContainer());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorVisibilityListener(this, AnimatorVisibilityListener.ListenerType.Hide));
        animatorSet.play(contentsAnimator).with(createSelectAnimator());
        setSelectAnimator(animatorSet);
    }

    /** Normal-mode animation: the contents shift back while the check box goes. */
    @Override
    public void setupSubContentsView() {
        Animator contentsAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.list_normal_mode_contents_container);
        contentsAnimator.setTarget(getContentsContainer());
        Animator selectAnimator = AnimatorInflater.loadAnimator(getContext(), R.animator.list_normal_mode_select_container);
        selectAnimator.setTarget(getCheckBox());
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.addListener(new AnimatorVisibilityListener(this, AnimatorVisibilityListener.ListenerType.Contents));
        animatorSet.play(contentsAnimator).with(selectAnimator);
        setDeselectAnimator(animatorSet);
    }

    /** Out of selection mode: the check box is hidden and the contents back in place. */
    @Override
    public void onShowAnimationEnd() {
        if (getCheckBox() != null) {
            getCheckBox().setAlpha(0.0f);
        }
        if (getContentsContainer() != null) {
            getContentsContainer().setTranslationX(0f);
        }
    }

    /** In selection mode: the check box is shown and the contents shifted to make room. */
    @Override
    public void onHideAnimationEnd() {
        if (getCheckBox() != null) {
            getCheckBox().setAlpha(1.0f);
        }
        if (getContentsContainer() != null) {
            getContentsContainer().setTranslationX(getContext().getResources().getDimension(R.dimen.selectable_list_edit_mode_translation_x));
        }
    }
}
