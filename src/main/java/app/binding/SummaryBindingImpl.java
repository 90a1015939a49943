/*
 * Concrete summary binding that copies the model's title and content description onto the title
 * view. setModel stores the model, sets bit 0 under the lock, notifies listeners and requests a
 * rebind, and invalidateAll sets bit 1. executeBindings snapshots and clears the flags, then
 * writes the title view if either bit was set. The icon and usage text are not written by this
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.timer.ui.SubUsageEntry;

import com.samsung.android.forest.R;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

public final class SummaryBindingImpl extends SummaryBinding {

    /**
     * Static table giving integer slots to the icon, usage layout and title view ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.summary_icon, 2);
        VIEWS_WITH_IDS.put(R.id.summary_usage_layout, 3);
        VIEWS_WITH_IDS.put(R.id.summary_title, 4);
    }

    public long dirtyFlags;

    public SummaryBindingImpl(DataBindingComponent component, View root, ImageView icon, TextView usageText, TextView titleText) {
        super(component, root, icon, usageText, titleText);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        SubUsageEntry subUsageEntry = this.model;
        // bit 0: model changed, bit 1: full rebind
        long dirtyBits = dirtyFlags & 3L;
        String contentDescription;
        String title;
        // Example: after setModel with a non-null entry, dirtyFlags is 1 and 1 & 3 is 1, so the
        // entry's title and description are read; a null entry leaves both null.
        if (dirtyBits != 0L && subUsageEntry != null) {
            title = subUsageEntry.title;
            contentDescription = subUsageEntry.contentDescription;
        } else {
            title = null;
            contentDescription = null;
        }

        if (dirtyBits != 0L) {
            // Writing null clears the title; setText skips the write when the text is unchanged.
            TextViewBindingAdapter.setText(this.titleText, title);

            if (android.os.Build.VERSION.SDK_INT >= 4) {
                this.titleText.setContentDescription(contentDescription);
            }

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
            // Assigned rather than ORed; bit 1 alone passes the mask of 3, so bit 0 is not needed.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes need no handling.
        return false;
    }

    @Override
    public final void setModel(SubUsageEntry model) {
        this.model = model;

        synchronized(this) {
            dirtyFlags |= 1L;
        }

        // Notifies listeners with property id 4 after the bit is set, then schedules the pass that
        // reads the stored model.
        notifyPropertyChanged(4);

        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the model id is accepted; another id returns false, and a value of another type
        // fails the cast.
        if (variableId == com.samsung.android.forest.BR.model) {
            setModel((SubUsageEntry) variable);
            return true;
        }
        return false;
    }
}
