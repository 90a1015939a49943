package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.forest.R;

/**
 * Binding with no variables, so its only state is one dirty bit. i() sets it, d() clears it and
 * hasPendingBindings() reports it.
 */
public final class LinkItemBinding extends ListItemBinding {

    /**
     * Maps each layout view id to the index its view takes among the bound views.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.link_rounded_container, 1);
        sparseIntArray.put(R.id.link_title, 2);
        sparseIntArray.put(R.id.link_container, 3);
    }

    public LinkItemBinding(DataBindingComponent component, View view, LinearLayout linearLayout) {
        super(component, view, linearLayout);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
