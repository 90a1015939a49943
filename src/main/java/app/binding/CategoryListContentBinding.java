/*
 * Binds the home screen-time layout that contains three included category item bindings. It has no
 * variables of its own. executeBindings clears its flags and runs each item's pending bindings,
 * and hasPendingBindings reports its own flags or any item's. invalidateAll invalidates the items
 * along with itself, and onFieldChange turns a change in any of the three observed children into
 * its own dirty bit.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.samsung.android.forest.R;

public final class CategoryListContentBinding extends CategoryListBinding {
    /**
     * Seven bound-view slots: index 1 is the view that holds the three includes, and indexes 2 and
     * 6 come from the id table below.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(7);
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        // The views at indexes 3 to 5 are included from the home_category_list_item layout.
        sIncludes.setIncludes(1, new String[]{"home_category_list_item", "home_category_list_item", "home_category_list_item"},
                new int[]{3, 4, 5},
                new int[]{R.layout.home_category_list_item, R.layout.home_category_list_item, R.layout.home_category_list_item});
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.home_app_container, 2);
        sparseIntArray.put(R.id.category_sub_header_text, 6);
    }

    public CategoryListContentBinding(DataBindingComponent component, View view, AppCompatTextView appCompatTextView, HomeScreenTimeSummaryBinding weeklySyncTask, LinearLayout linearLayout, AppIconBinding homeCategoryListItemBinding, AppIconBinding homeCategoryListItemBinding2, AppIconBinding homeCategoryListItemBinding3) {
        super(component, view, appCompatTextView, weeklySyncTask, linearLayout, homeCategoryListItemBinding, homeCategoryListItemBinding2, homeCategoryListItemBinding3);
        // The included item bindings report to this one (their changes mark it dirty).
        setContainedBinding(homeCategoryListItemBinding);
        setContainedBinding(homeCategoryListItemBinding2);
        setContainedBinding(homeCategoryListItemBinding3);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Only this binding's own bits are cleared; each item keeps its flags until
            // executeBindingsOn runs it.
            this.mDirtyFlags = 0;
        }
        executeBindingsOn(this.firstItemBinding);
        executeBindingsOn(this.secondItemBinding);
        executeBindingsOn(this.thirdItemBinding);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // Children are checked in order, and the first one with pending work ends the search, so
        // an item counts even when this binding's flags are 0.
        if (this.firstItemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.secondItemBinding.hasPendingBindings()) {
            return true;
        }
        if (this.thirdItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Bit 8 lies outside the 1, 2 and 4 that onFieldChange sets, which keeps a full
            // invalidation apart from an item change. executeBindings treats both the same way by
            // clearing every bit.
            this.mDirtyFlags = 8;
        }
        // Each item is invalidated before the rebind request, so the following executeBindings
        // finds all three pending.
        this.firstItemBinding.invalidateAll();
        this.secondItemBinding.invalidateAll();
        this.thirdItemBinding.invalidateAll();
        requestRebind();
    }

    // Each included item binding marks its own dirty bit when any of its fields changes.
    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field ids 0, 1 and 2 set bits 1, 2 and 4. Any other id, or a fieldId other than 0,
        // returns false and marks nothing. Example: localFieldId 1 with fieldId 0 gives flags |= 2
        // and returns true.
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                AppIconBinding itemBinding = (AppIconBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            } else {
                AppIconBinding itemBinding = (AppIconBinding) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            }
        } else {
            AppIconBinding itemBinding = (AppIconBinding) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 1;
                }
                return true;
            }
            return false;
        }
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
