package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.DataBinderMapperImpl;

import com.samsung.android.forest.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Passes 0 as the first super argument, matching the DEFAULT_ID of the other bindings.
 */
public abstract class ChartDescriptionBinding extends ViewDataBinding {
    public final RelativeLayout root;
    public final ImageView inflateFrom;
    public final TextView descriptionText;

    public ChartDescriptionBinding(DataBindingComponent component, View view, RelativeLayout base, ImageView icon, TextView description) {
        super(component, view, 0);
        this.root = base;
        this.inflateFrom = icon;
        this.descriptionText = description;
    }

    /**
     * The data binding of the view (built by the app's mapper) is cast to ChartDescriptionBinding. Any other type throws
     * ClassCastException, and a null passes through.
     */
    public static ChartDescriptionBinding bind(View view) {
        int layoutResId = R.layout.chart_description_item;
        return (ChartDescriptionBinding) ViewDataBinding.bind(null, view, layoutResId);
    }
}
