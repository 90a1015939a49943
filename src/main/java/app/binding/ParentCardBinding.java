/*
 * Holds a home card's included binding and its FrameLayout. Both are final and set by the
 * constructor, and no observable fields are tracked because the local field count is 0.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.FrameLayout;

import apptimer.HomeCardIncludeBinding;

public abstract class ParentCardBinding extends ViewDataBinding {
    public static final int UNUSED_ID = 0;
    public final HomeCardIncludeBinding parentContainer;
    public final FrameLayout cardLayout;

    public ParentCardBinding(DataBindingComponent component, View view, HomeCardIncludeBinding homeCardIncludeBinding, FrameLayout frameLayout) {
        super(component, view, 0);
        this.parentContainer = homeCardIncludeBinding;
        this.cardLayout = frameLayout;
    }
}
