package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.view.UpToLargeTextView;
import com.samsung.android.forest.ui.view.datetab.DateTabView;

/**
 * Binds no variables. Its state is one dirty bit, set to 1 by i(), cleared by d() and reported by
 * hasPendingBindings().
 */
public final class WeeklyReportBindingImpl extends WeeklyReportBinding {
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;

    static {
        SparseIntArray sparseIntArray = new SparseIntArray();
        sViewsWithIds = sparseIntArray;
        sparseIntArray.put(R.id.weekly_report_date_layout, 1);
        sparseIntArray.put(R.id.weekly_report_date, 2);
        sparseIntArray.put(R.id.weekly_report_timezone_textView, 3);
        sparseIntArray.put(R.id.date_tab, 4);
        sparseIntArray.put(R.id.weekly_report_dynamic_views_container, 5);
        // The ids take indexes 1 to 6, and index 0 has no entry.
        sparseIntArray.put(R.id.weekly_Report_Empty_Bottom_View, 6);
    }

    public WeeklyReportBindingImpl(DataBindingComponent component, View view, DateTabView dateTabView, UpToLargeTextView upToLargeTextView, LinearLayout linearLayout, LinearLayout linearLayout2, View view2, TextView textView) {
        super(component, view, dateTabView, upToLargeTextView, linearLayout, linearLayout2, view2, textView);
    }

    @Override
    protected final void executeBindings() {
        synchronized (this) {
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
        // The flag is written under the lock that d() and hasPendingBindings() also take, so they never see a
        // partial update.
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
