/*
 * Touch listener of type AppTimerIcon that forwards each MotionEvent for the held controller to
 * one of two static DragHandlerController handlers, chosen by a mode fixed at construction, and
 * returns that handler's result.
 */
package com.google.android.material.oneui.floatingdock.controller;

import android.view.MotionEvent;

import pool.AppTimerIcon;

public final class DragHandlerTouchListener implements AppTimerIcon {
    public final int mode;
    public final DragHandlerController controller;

    public DragHandlerTouchListener(DragHandlerController dragHandlerController, int mode) {
        this.mode = mode;
        this.controller = dragHandlerController;
    }

    @Override // pool.AppTimerIcon
    public final boolean onTouch(MotionEvent motionEvent) {
        boolean handled;
        // Mode 0 uses a, any other value b; the handler's boolean is returned unchanged as the
        // result of onTouch.
        switch (this.mode) {
            case 0:
                handled = DragHandlerController.a(this.controller, motionEvent);
                return handled;
            default:
                handled = DragHandlerController.b(this.controller, motionEvent);
                return handled;
        }
    }
}
