/*
 * Abstract data-binding base for a summary row: it holds the icon, usage text and title views and
 * a model that the subclass's setModel stores and binds.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.timer.ui.SubUsageEntry;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class SummaryBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;

    public final ImageView icon;
    public final TextView usageText;
    public final TextView titleText;
    /**
     * Set through setModel, which also marks the binding dirty; a direct field write does neither.
     */
    public SubUsageEntry model;

    public abstract void setModel(SubUsageEntry model);

    public SummaryBinding(DataBindingComponent component, View root, ImageView icon, TextView usageText, TextView titleText) {
        super(component, root, DEFAULT_ID);
        this.icon = icon;
        this.usageText = usageText;
        this.titleText = titleText;
    }

}
