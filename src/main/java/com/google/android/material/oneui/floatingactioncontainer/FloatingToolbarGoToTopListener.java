/*
 * Listener of type E that holds one FloatingToolbarLayout and, on callback a, passes that toolbar
 * and the received G_2 widget to the static helper d on
 * FloatingToolbarLayout$onGoToTopClickListener$2.
 */
package com.google.android.material.oneui.floatingactioncontainer;

import androidx.core.widget.E;
import androidx.core.widget.G_2;

public final class FloatingToolbarGoToTopListener implements E {
    public final FloatingToolbarLayout toolbar;

    public FloatingToolbarGoToTopListener(FloatingToolbarLayout toolbar) {
        this.toolbar = toolbar;
    }

    @Override // androidx.core.widget.E
    public final void a(G_2 widget) {
        FloatingToolbarLayout$onGoToTopClickListener$2.d(this.toolbar, widget);
    }
}
