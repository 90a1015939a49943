package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of R.layout.responsive_padding_layout: the content pane between the start and end
 * side panes. The fields keep the names ResponsivePaddingFrameLayout reads them by: primary is the
 * content pane, secondary the end pane, tertiary the start pane.
 */
public final class ResponsivePaddingLayoutBinding implements ViewBinding {
    private final View rootView;
    public final LinearLayout primary;
    public final View secondary;
    public final View tertiary;

    public ResponsivePaddingLayoutBinding(View rootView, LinearLayout contentPane, View endContentPane, View startContentPane) {
        this.rootView = rootView;
        this.primary = contentPane;
        this.secondary = endContentPane;
        this.tertiary = startContentPane;
    }

    @Override
    public View getRoot() {
        return rootView;
    }
}
