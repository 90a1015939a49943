package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;

import androidx.databinding.DataBindingComponent;

/**
 * Concrete timer edit binding with nothing bound from data, so its dirty-flag methods only track a
 * pending rebind. invalidateAll sets bit 1 and requests a rebind; executeBindings clears the flags
 * under the lock, so hasPendingBindings turns false until the next invalidation. The twelve-entry
 * view-id table assigns slots 1 to 12, one per view id, and the views are used through the
 * inherited fields.
 */
public final class TimerEditBindingImpl extends TimerEditBinding {

    /**
     * Static lookup from view id to integer slot, filled once when the class loads.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        // Slots run in order from 1 for the first id through 12 for the last.
        VIEWS_WITH_IDS.put(R.id.empty_view_1, 1);
        VIEWS_WITH_IDS.put(R.id.schedule_recycler_view, 2);
        VIEWS_WITH_IDS.put(R.id.timer_selected_container, 3);
        VIEWS_WITH_IDS.put(R.id.selected_container, 4);
        VIEWS_WITH_IDS.put(R.id.selected_list_text_view, 5);
        VIEWS_WITH_IDS.put(R.id.list_divider, 6);
        VIEWS_WITH_IDS.put(R.id.name_container, 7);
        VIEWS_WITH_IDS.put(R.id.edit_text_timer_name, 8);
        VIEWS_WITH_IDS.put(R.id.timer_icon_image_view, 9);
        VIEWS_WITH_IDS.put(R.id.list_divider2, 10);
        VIEWS_WITH_IDS.put(R.id.alarm_container, 11);
        VIEWS_WITH_IDS.put(R.id.selected_alarm_list_text_view, 12);
    }

    /**
     * Shared by invalidateAll, executeBindings and hasPendingBindings, each of which reads or
     * writes it only while holding this object's lock.
     */
    public long dirtyFlags;

    public TimerEditBindingImpl(DataBindingComponent component, View root, LinearLayout emptyContainer, EditText nameEditText, View timerTopDivider,
                                View listDivider, View listDivider2, RecyclerView scheduleRecyclerView, TextView selectedListText,
                                LinearLayout selectedContainer, TextView selectedAlarmListText, ImageView timerIconImage,
                                RoundedCornerConstraintLayout nameContainer) {
        super(component, root, emptyContainer, nameEditText, timerTopDivider, listDivider, listDivider2, scheduleRecyclerView,
                        selectedListText, selectedContainer, selectedAlarmListText, timerIconImage, nameContainer);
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
        // Reading under the lock keeps this answer in step with concurrent invalidateAll and
        // executeBindings calls.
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
            // Bit 1 is the only bit this binding sets; any non-zero value counts as pending.
            dirtyFlags = 2L;
        }

        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
