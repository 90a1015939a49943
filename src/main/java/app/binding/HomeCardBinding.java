package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import com.samsung.android.forest.R;

import apptimer.HomeCardIncludeBinding;

/**
 * Card binding with no variables. Its whole state is one dirty bit, and d() binds nothing beyond
 * clearing it.
 */
public final class HomeCardBinding extends ParentCardBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        // Only one view id is mapped, at index 2.
        sparseIntArray.put(R.id.home_card_parent, 2);
    }

    public HomeCardBinding(D1.c_2 component, View view, HomeCardIncludeBinding homeCardIncludeBinding, FrameLayout frameLayout) {
        super(component, view, homeCardIncludeBinding, frameLayout);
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
        // The bit is set under the lock, and n() is called only after the lock is released.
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
