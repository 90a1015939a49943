package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import apptimer.HomeCardIncludeBinding;

/**
 * Base for a card wrapped in an included container. Both fields are final, hold whatever the
 * caller passes, and are not checked for null.
 */
public abstract class ParentCardBinding extends D1.i {
    public static final int UNUSED_ID = 0;
    public final HomeCardIncludeBinding parentContainer;
    public final FrameLayout cardLayout;

    public ParentCardBinding(D1.c_2 component, View view, HomeCardIncludeBinding homeCardIncludeBinding, FrameLayout frameLayout) {
        super(0, view, component);
        this.parentContainer = homeCardIncludeBinding;
        this.cardLayout = frameLayout;
    }
}
