/*
 * Data-binding base for an app-timer row. It exposes the row's icon, progress bar, title and
 * subtitle text, switch bar and root layout, and holds the HomeViewModel the row binds to.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.SeslProgressBar;
import androidx.appcompat.widget.SeslSwitchBar;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.home.HomeViewModel;

public abstract class AppTimerItemBinding extends ViewDataBinding {
    public final ImageView iconView;
    public final SeslProgressBar progressBar;
    public final TextView titleView;
    public final TextView subtitleView;
    public final SeslSwitchBar switchBar;
    public final ConstraintLayout rootLayout;
    public HomeViewModel viewModel;

    public AppTimerItemBinding(DataBindingComponent dataBindingComponent, View view, ImageView imageView, SeslProgressBar seslProgressBar, TextView textView, TextView textView2, SeslSwitchBar seslSwitchBar, ConstraintLayout constraintLayout) {
        // The 2 passed to ViewDataBinding is the number of observable fields the binding can watch
        // for this layout.
        super(dataBindingComponent, view, 2);
        iconView = imageView;
        progressBar = seslProgressBar;
        titleView = textView;
        subtitleView = textView2;
        switchBar = seslSwitchBar;
        rootLayout = constraintLayout;
    }
}
