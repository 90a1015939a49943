/*
 * Binds a home card layout that has no variables. invalidateAll sets the single flag 1 and
 * requests a rebind, executeBindings only clears it, and hasPendingBindings is true between the
 * two. The id table maps home_card_parent to index 2, while the views this binding holds come in
 * through the constructor.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.forest.R;

import apptimer.HomeCardIncludeBinding;

public final class HomeCardBinding extends ParentCardBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.home_card_parent, 2);
    }

    public HomeCardBinding(DataBindingComponent component, View view, HomeCardIncludeBinding homeCardIncludeBinding, FrameLayout frameLayout) {
        super(component, view, homeCardIncludeBinding, frameLayout);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // Nothing is written to the views, so a rebind only resets the flag.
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
        // Every field change reports false, so none marks this binding dirty.
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
