/*
 * Concrete weekly peak-time binding built on PeakTimeBinding. The constructor wraps the chart item
 * binding in a PeakTimeIncludeBinding before handing it to the superclass. executeBindings
 * snapshots and clears the dirty flags under the lock, then passes the model's category type to
 * BundleUtils.bindCategoryType with the time text when bit 0 or bit 1 was set. invalidateAll sets
 * bit 1 and requests a rebind, so it always triggers that step.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import app.apptimer2.PeakTimeChartItemBinding;
import apptimer.PeakTimeIncludeBinding;

import com.samsung.android.forest.R;
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyPeakTimeModel;
import com.samsung.android.forest.domain.type.PkgCategoryType;

import androidx.databinding.DataBindingComponent;
import adapter.BundleUtils;

public final class WeeklyPeakTimeBindingImpl extends PeakTimeBinding {
    /**
     * Static table giving integer slots to the chart item, screen time, rank, view pager and tab
     * layout ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();
    public long dirtyFlags;

    static {
        VIEWS_WITH_IDS.put(R.id.peakTimeChartItem, 3);
        VIEWS_WITH_IDS.put(R.id.weekly_report_peak_time_screen_time, 4);
        VIEWS_WITH_IDS.put(R.id.weekly_report_peak_time_rank, 5);
        VIEWS_WITH_IDS.put(R.id.weekly_report_pick_time_viewpager, 6);
        VIEWS_WITH_IDS.put(R.id.tab_layout, 7);
    }

    public WeeklyPeakTimeBindingImpl(DataBindingComponent component, View rootView, PeakTimeChartItemBinding chartItem,
                                     TextView textView, TextView textView3, TextView textView4) {
        // The chart item is wrapped in a new PeakTimeIncludeBinding before it reaches the
        // superclass.
        super(component, rootView, new PeakTimeIncludeBinding(chartItem), textView, textView3, textView4);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WeeklyPeakTimeModel weeklyPeakTimeModel = this.peakTimeModel;
        // Example: after invalidateAll, dirtyFlags is 2 and 2 & 3 is 2, so the category type is
        // read; a null model gives a null type.
        long dirtyBits = dirtyFlags & 3L;
        PkgCategoryType categoryType = dirtyBits != 0L && weeklyPeakTimeModel != null ? weeklyPeakTimeModel.getCategoryType() : null;

        if (dirtyBits != 0L) {
            // Called with null when the model is null, so the view is rebound rather than left
            // with old state.
            BundleUtils.bindCategoryType(this.timeText, categoryType);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            } else {
                return false;
            }
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Assigned rather than ORed; bit 1 alone is enough to pass the mask of 3.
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
