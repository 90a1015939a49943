package app.binding;

import android.view.View;
import android.widget.LinearLayout;

/**
 * Exposes only the root LinearLayout.
 */
public abstract class ListItemBinding extends D1.i {
    public static final int STATE_NONE = 0;
    public final LinearLayout rootLayout;


    public ListItemBinding(D1.c_2 dataBindingComponent, View view, LinearLayout linearLayout) {
        super(0, view, dataBindingComponent);
        rootLayout = linearLayout;
    }
}
