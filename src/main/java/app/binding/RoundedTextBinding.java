package app.binding;

import android.view.View;

import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

/**
 * Base for a layout with a rounded container and a title. Both are fixed at construction and never
 * reassigned.
 */
public abstract class RoundedTextBinding extends D1.i {
    public static final int UNUSED_ID = 0;
    public final RoundedCornerConstraintLayout roundedContainer;
    public final UpToLargeTextView titleText;

    public RoundedTextBinding(D1.c_2 component, View view, RoundedCornerConstraintLayout roundedCornerConstraintLayout, UpToLargeTextView upToLargeTextView) {
        super(0, view, component);
        this.roundedContainer = roundedCornerConstraintLayout;
        this.titleText = upToLargeTextView;
    }
}
