/*
 * Holds the views of an app row with a progress bar: an icon, a SeslProgressBar, name and
 * description texts and the enclosing ConstraintLayout. It has no model field, and every view is
 * final and set once by the constructor.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.constraintlayout.widget.ConstraintLayout;

public abstract class AppProgressBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final SeslProgressBar progressBar;
    public final TextView nameText;
    public final TextView descriptionText;
    public final ConstraintLayout progressContainer;

    public AppProgressBinding(DataBindingComponent component, View view, ImageView imageView, SeslProgressBar progressBar, TextView textView, TextView textView2, ConstraintLayout constraintLayout) {
        // Two local observable field slots are reserved in the base binding.
        super(component, view, 2);
        this.iconView = imageView;
        this.progressBar = progressBar;
        this.nameText = textView;
        this.descriptionText = textView2;
        this.progressContainer = constraintLayout;
    }
}
