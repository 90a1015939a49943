package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

import app.timer.ui.CategoryInfo;

public abstract class AppIconBinding extends D1.i {
    public final ImageView iconView;
    public final TextView titleText;
    public final RoundedCornerConstraintLayout chartContainer;
    public final UpToLargeTextView descriptionText;
    /**
     * Not final and may be null. With a null model, AppIconBindingImpl.d() binds null values to
     * its views.
     */
    public CategoryInfo appModel;

    public AppIconBinding(D1.c_2 component, View view, ImageView imageView, TextView textView, RoundedCornerConstraintLayout roundedCornerConstraintLayout, UpToLargeTextView upToLargeTextView) {
        super(0, view, component);
        this.iconView = imageView;
        this.titleText = textView;
        this.chartContainer = roundedCornerConstraintLayout;
        this.descriptionText = upToLargeTextView;
    }
}
