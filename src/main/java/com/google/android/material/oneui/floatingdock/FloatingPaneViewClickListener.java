/*
 * Click listener that forwards a click to one of two static FloatingPaneView handlers, chosen by a
 * mode fixed at construction, passing both the held pane and the clicked View.
 */
package com.google.android.material.oneui.floatingdock;

import android.view.View;

public final class FloatingPaneViewClickListener implements View.OnClickListener {
    public final int mode;
    public final FloatingPaneView view;

    public FloatingPaneViewClickListener(FloatingPaneView floatingPaneView, int mode) {
        this.mode = mode;
        this.view = floatingPaneView;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                FloatingPaneView.i(this.view, view);
                return;
            default:
                FloatingPaneView.q(this.view, view);
                return;
        }
    }
}
