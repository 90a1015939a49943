package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import com.samsung.android.forest.R;

/**
 * Binding with no variables, so its only state is one dirty bit. i() sets it, d() clears it and
 * g() reports it.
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

    public LinkItemBinding(D1.c_2 component, View view, LinearLayout linearLayout) {
        super(component, view, linearLayout);
    }

    @Override
    public final void d() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean g() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    @Override
    public final void i() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        n();
    }

    @Override
    public final boolean l(int localFieldId, int fieldId, Object object) {
        return false;
    }
}
