/*
 * Concrete index-item binding that copies title, subtitle and content description from the model
 * into the views. executeBindings snapshots and clears the dirty flags under the lock, then binds
 * only if bit 0 or bit 1 was set; invalidateAll sets bit 1. A null model still passes the check
 * and clears the texts with nulls.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.timer.ui.SubUsageEntry;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class IndexItemBindingImpl extends IndexItemBaseBinding {

    /**
     * Static table giving the icon view id an integer slot.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.index_item_icon, 3);
    }

    public long dirtyFlags;

    public IndexItemBindingImpl(DataBindingComponent component, View root, RelativeLayout layout,
                                UpToLargeTextView title, ImageView icon, TextView subtitle) {
        super(component, root, layout, title, icon, subtitle);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SubUsageEntry subUsageEntry = this.model;
        // Example: after invalidateAll, dirtyFlags is 2 and 2 & 3 is 2, so the model is read; with
        // flags 0 nothing is read or written.
        long dirtyBits = dirtyFlags & 3L;
        String contentDescription;
        String subtitle;
        String title;
        // A null model takes the else branch, so the views receive nulls rather than keeping old
        // text.
        if (dirtyBits != 0L && subUsageEntry != null) {
            title = subUsageEntry.title;
            subtitle = subUsageEntry.subtitle;
            contentDescription = subUsageEntry.contentDescription;
        } else {
            subtitle = null;
            contentDescription = null;
            title = null;
        }

        if (dirtyBits != 0L) {
            // The content description is applied only when the platform API level is at least 4.
            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.title.setContentDescription(contentDescription);
            }

            // TextViewBindingAdapter.setText returns early when the new text equals the current
            // text, so a repeated rebind does not reset unchanged text.
            TextViewBindingAdapter.setText(this.title, title);
            TextViewBindingAdapter.setText(this.subtitle, subtitle);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Bit 1 falls inside the mask of 3, so this forces the next pass to rebind all three
            // values.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes need no handling.
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
