/*
 * Layout-change listener that passes the dialog, view and index it was built with to
 * DialogAnchorKt.setAnchorIfShowing each time the observed view is laid out again.
 */
package app.ui.click;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

/**
 * Calls {@link DialogAnchorKt#setAnchorIfShowing} on every layout change of the observed view.
 */
public final class DeferredLayoutListener implements View.OnLayoutChangeListener {
    public final AlertDialog owner;
    public final View view;
    public final int index;

    public DeferredLayoutListener(AlertDialog owner, View view, int index) {
        this.owner = owner;
        this.view = view;
        this.index = index;
    }

    @Override
    public final void onLayoutChange(View v, int left, int top, int right, int bottom,
                                  int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // The new and old bounds passed in are ignored, and only the three stored fields reach the
        // call.
        DialogAnchorKt.setAnchorIfShowing(this.owner, this.view, this.index);
    }
}
