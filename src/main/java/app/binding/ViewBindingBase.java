package app.binding;

import android.view.View;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

import app.receiver2.AppTaskHandler;

/**
 * Abstract base for bindings with a header and an options layout; it passes 0 to the superclass.
 */
public abstract class ViewBindingBase extends D1.i {
    public static final int STATE_NONE = 0;
    public final AppTaskHandler header;
    public final SeslLinearLayoutCompat optionsLayout;


    public ViewBindingBase(D1.c_2 dataBindingComponent, View view, AppTaskHandler appTaskHandler, SeslLinearLayoutCompat seslLinearLayoutCompat) {
        super(0, view, dataBindingComponent);
        header = appTaskHandler;
        optionsLayout = seslLinearLayoutCompat;
    }
}
