/*
 * Abstract data-binding base for an index list item: it holds the item's root layout, title, icon
 * and subtitle views, plus a public model that a subclass reads while binding.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.timer.ui.SubUsageEntry;

import com.samsung.android.forest.ui.view.UpToLargeTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public abstract class IndexItemBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_ID = 0;
    public final RelativeLayout root;
    public final UpToLargeTextView title;
    public final ImageView icon;
    public final TextView subtitle;
    /**
     * Has no setter; assigning it sets no dirty bit, so the views change only after a rebind such
     * as invalidateAll.
     */
    public SubUsageEntry model;

    public IndexItemBaseBinding(DataBindingComponent component, View root, RelativeLayout layout, UpToLargeTextView title, ImageView icon, TextView subtitle) {
        super(component, root, DEFAULT_ID);

        this.root = layout;
        this.title = title;
        this.icon = icon;
        this.subtitle = subtitle;
    }

}
