/*
 * Holds the home screen-time fragment's views: a sub-header text, an included summary binding, the
 * list's LinearLayout and three included category item bindings. The inflate factory builds it
 * through DataBindingUtil, which returns the binding generated for that layout.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.samsung.android.forest.R;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

public abstract class CategoryListBinding extends ViewDataBinding {
    public static final int UNUSED_ID = 0;
    public final AppCompatTextView titleText;
    public final HomeScreenTimeSummaryBinding appContainer;
    public final LinearLayout listContainer;
    public final AppIconBinding firstItemBinding;
    public final AppIconBinding secondItemBinding;
    public final AppIconBinding thirdItemBinding;

    public CategoryListBinding(DataBindingComponent component, View view, AppCompatTextView appCompatTextView, HomeScreenTimeSummaryBinding weeklySyncTask, LinearLayout linearLayout, AppIconBinding homeCategoryListItemBinding, AppIconBinding homeCategoryListItemBinding2, AppIconBinding homeCategoryListItemBinding3) {
        // Three local observable field slots, matching the ids 0 to 2 that
        // CategoryListContentBinding.onFieldChange handles.
        super(component, view, 3);
        this.titleText = appCompatTextView;
        this.appContainer = weeklySyncTask;
        this.listContainer = linearLayout;
        this.firstItemBinding = homeCategoryListItemBinding;
        this.secondItemBinding = homeCategoryListItemBinding2;
        this.thirdItemBinding = homeCategoryListItemBinding3;
    }

    /** Inflates R.layout.fragment_home_screen_time and binds it. */
    public static CategoryListBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result type is inferred from the return type, so a binding for this layout that is
        // not a CategoryListBinding fails here with a ClassCastException. With attachToParent
        // true, the root is added to parent.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_screen_time, parent, attachToParent);
    }
}
