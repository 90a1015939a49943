/*
 * Data-binding base for a layout whose only exposed view is a LinearLayout root, also reachable
 * through getLinkContainer.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.LinearLayout;

public abstract class ListItemBinding extends ViewDataBinding {
    public static final int STATE_NONE = 0;
    public final LinearLayout rootLayout;


    public ListItemBinding(DataBindingComponent dataBindingComponent, View view, LinearLayout linearLayout) {
        // Zero observable fields: the base class watches nothing in this layout.
        super(dataBindingComponent, view, 0);
        rootLayout = linearLayout;
    }

    /** The container the home links are added to (link_container; = rootLayout). */
    public final LinearLayout getLinkContainer() {
        return rootLayout;
    }
}
