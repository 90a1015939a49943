/*
 * Binds a rounded home restriction card that has no variables. Its one dirty bit is set by
 * invalidateAll, cleared by executeBindings without writing any view, and reported by
 * hasPendingBindings. The id table maps the card's icon, title and sub text ids to indexes 1, 2
 * and 3. The constructor passes the container and a title view on to RoundedTextBinding.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

public final class HomeRestrictionBinding extends RoundedTextBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // These fill indexes 1 to 3 of the bound-view array; no id here maps to index 0.
        sparseIntArray.put(R.id.home_restriction_icon, 1);
        sparseIntArray.put(R.id.home_restriction_title, 2);
        sparseIntArray.put(R.id.home_restriction_sub, 3);
    }

    public HomeRestrictionBinding(DataBindingComponent component, View view, RoundedCornerConstraintLayout roundedCornerConstraintLayout, UpToLargeTextView upToLargeTextView) {
        super(component, view, roundedCornerConstraintLayout, upToLargeTextView);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
            // There are no expressions to evaluate, so binding only resets the bit.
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
        // mDirtyFlags is written under this lock so that d() and hasPendingBindings() on another thread see a whole
        // value.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Returns false for every change, so no change marks this binding dirty.
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
