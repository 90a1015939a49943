/*
 * Concrete binding for the home app-timer card with nothing bound from data. Its dirty-flag
 * methods only record that a rebind was asked for: invalidateAll sets bit 0 and schedules a
 * rebind, and executeBindings clears the flags. The views are used through the inherited fields.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.R;

import app.receiver2.AppTaskHandler;

import androidx.databinding.DataBindingComponent;

public final class HomeAppTimerBindingImpl extends HomeAppTimerBinding {
    /**
     * Static table giving integer slots to the footer, card message and timer list view ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.home_app_timer_footer, 1);
        VIEWS_WITH_IDS.put(R.id.home_card_message, 2);
        VIEWS_WITH_IDS.put(R.id.home_app_timer_list, 3);
    }

    public long dirtyFlags;

    public HomeAppTimerBindingImpl(DataBindingComponent component, View root, AppTaskHandler footerTextHolder, RecyclerView appTimerList, TextView cardMessage, SeslLinearLayoutCompat cardContainer) {
        super(component, root, footerTextHolder, appTimerList, cardMessage, cardContainer);
    }

    @Override
    protected final void executeBindings() {
        // Clearing under the same lock that invalidateAll and hasPendingBindings use keeps their
        // view of pending work consistent.
        synchronized(this) {
            dirtyFlags = 0L;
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
            // Bit 0 is the only bit used. hasPendingBindings() reports true from here until d() runs.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to act on.
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
