/*
 * Holds the views of one category list item (an icon, a title, a rounded chart container and a
 * description) together with the CategoryInfo model that AppIconBindingImpl reads when binding.
 * The views are fixed at construction, and appModel is a plain mutable field.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

import app.timer.ui.CategoryInfo;

public abstract class AppIconBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final TextView titleText;
    public final RoundedCornerConstraintLayout chartContainer;
    public final UpToLargeTextView descriptionText;
    public CategoryInfo appModel;

    public AppIconBinding(DataBindingComponent component, View view, ImageView imageView, TextView textView, RoundedCornerConstraintLayout roundedCornerConstraintLayout, UpToLargeTextView upToLargeTextView) {
        // The base binding gets zero local observable field slots, so no observable data is
        // tracked for this layout.
        super(component, view, 0);
        this.iconView = imageView;
        this.titleText = textView;
        this.chartContainer = roundedCornerConstraintLayout;
        this.descriptionText = upToLargeTextView;
    }
}
