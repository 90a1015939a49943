/*
 * Holds a rounded container and a title text view and serves as the base of
 * HomeRestrictionBinding. Both views are final and set by the constructor, and no observable
 * fields are tracked.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;

import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

public abstract class RoundedTextBinding extends ViewDataBinding {
    public static final int UNUSED_ID = 0;
    public final RoundedCornerConstraintLayout roundedContainer;
    public final UpToLargeTextView titleText;

    public RoundedTextBinding(DataBindingComponent component, View view, RoundedCornerConstraintLayout roundedCornerConstraintLayout, UpToLargeTextView upToLargeTextView) {
        super(component, view, 0);
        this.roundedContainer = roundedCornerConstraintLayout;
        this.titleText = upToLargeTextView;
    }
}
