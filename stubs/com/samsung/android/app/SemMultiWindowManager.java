/*
 * Stand-in (stubs/) for the vendor platform class com.samsung.android.app.SemMultiWindowManager,
 * which android-all lacks. Only the current multi-window mode is asked for. Without the vendor
 * window manager no vendor multi-window mode (pop-up, split) can be active, so the mode is always
 * MODE_NONE; an activity's own state is on Activity.isInMultiWindowMode().
 */
package com.samsung.android.app;

public final class SemMultiWindowManager {
    /** No vendor multi-window mode is active. */
    public static final int MODE_NONE = 0;

    public int getMode() {
        return MODE_NONE;
    }
}
