/*
 * Layout-change listener whose kind picks the action. Kind 0 scrolls a HomeFragment to the top
 * once. Any other kind re-posts work to the view's queue.
 */
package app.home2;

import android.view.View;

import actions.DelayedAction;

public final class LayoutChangeListener implements View.OnLayoutChangeListener {
    public final int kind;
    public final Object target;
    public final View view;

    public LayoutChangeListener(int i, View view, Object obj) {
        this.kind = i;
        this.target = obj;
        this.view = view;
    }

    @Override
    public final void onLayoutChange(View view2, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        switch (this.kind) {
            case 0:
                // The listener removes itself first, so the scroll animation runs after one layout
                // pass only and not after every later relayout.
                view2.removeOnLayoutChangeListener(this);
                HomeFragment.animateScrollToTop((HomeFragment) this.target, this.view);
                return;
            default:
                // Posting defers the DelayedAction until after the current layout pass completes.
                view2.post(new DelayedAction(17, this));
                return;
        }
    }
}
