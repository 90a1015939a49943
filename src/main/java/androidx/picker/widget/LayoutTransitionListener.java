/*
 * Takes the item animator off the selected list view when a layout transition starts, and runs a
 * deferred action built from that animator and list view when the transition ends.
 */
package androidx.picker.widget;

import android.transition.Transition;

import androidx.recyclerview.widget.RecyclerView;

import logging.DebugLog;
import tasks.DeferredAction;

public final class LayoutTransitionListener implements Transition.TransitionListener {
    /**
     * Set only when an animator was removed at start. A cancelled transition does not run it,
     * because onTransitionCancel is empty.
     */
    public DeferredAction endAction;
    public final SeslAppPickerSelectLayout layout;
    public final SeslSelectLayoutSelectedListView listView;

    public LayoutTransitionListener(SeslAppPickerSelectLayout seslPickerSelectLayout, SeslSelectLayoutSelectedListView seslPickerSelectedListView) {
        this.layout = seslPickerSelectLayout;
        this.listView = seslPickerSelectedListView;
        this.endAction = null;
    }

    @Override
    public final void onTransitionCancel(Transition transition) {
    }

    @Override
    public final void onTransitionEnd(Transition transition) {
        DeferredAction endAction = this.endAction;
        if (endAction != null) {
            endAction.run();
        }
    }

    @Override
    public final void onTransitionPause(Transition transition) {
    }

    @Override
    public final void onTransitionResume(Transition transition) {
    }

    @Override
    public final void onTransitionStart(Transition transition) {
        SeslSelectLayoutSelectedListView listView = this.listView;
        // A null animator means there is nothing to remove, so endAction keeps whatever it held
        // before.
        RecyclerView.ItemAnimator itemAnimator = listView.getItemAnimator();
        if (itemAnimator != null) {
            DebugLog.log(this.layout, "setItemAnimator = null");
            // clearAnimation stops any view animation on the list before its item animator is
            // detached.
            listView.clearAnimation();
            listView.setItemAnimator(null);
            this.endAction = new DeferredAction(14, this, itemAnimator, listView);
        }
    }
}
