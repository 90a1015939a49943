package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

import app.receiver2.AppTaskHandler;

/**
 * Abstract base for bindings with a header and an options layout; it passes 0 to the superclass.
 */
public abstract class ViewBindingBase extends ViewDataBinding {
    public static final int STATE_NONE = 0;
    public final AppTaskHandler header;
    public final SeslLinearLayoutCompat optionsLayout;


    public ViewBindingBase(DataBindingComponent dataBindingComponent, View view, AppTaskHandler appTaskHandler, SeslLinearLayoutCompat seslLinearLayoutCompat) {
        super(dataBindingComponent, view, 0);
        header = appTaskHandler;
        optionsLayout = seslLinearLayoutCompat;
    }
}
