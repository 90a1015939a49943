/*
 * Binding for the chart description item with no bound expressions: its views are exposed as
 * fields, and the dirty-flag methods only track whether a rebind is pending. invalidateAll sets a
 * single bit and requests a rebind, and executeBindings just clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.samsung.android.forest.R;

import androidx.databinding.DataBindingComponent;

public final class ChartDescriptionBindingImpl extends ChartDescriptionBinding {
    /**
     * Static table assigning integer slots to the icon and title view ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEWS_WITH_IDS.put(R.id.index_item_icon, 1);
        VIEWS_WITH_IDS.put(R.id.index_item_title, 2);
    }

    public ChartDescriptionBindingImpl(DataBindingComponent component, View view, RelativeLayout base, ImageView icon, TextView description) {
        super(component, view, base, icon, description);
    }

    @Override
    protected final void executeBindings() {
        // Clearing under the lock makes hasPendingBindings() report false until i() sets a bit again.
        synchronized(this) {
            this.dirtyFlags = 0L;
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
            // Bit 0 is the only bit used; hasPendingBindings reports true from here until the next
            // executeBindings.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so field changes are never handled.
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
