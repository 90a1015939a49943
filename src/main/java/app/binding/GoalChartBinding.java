/*
 * Concrete binding for the home goal card layout, built on ViewBindingBase. It has no variables
 * and no observed fields, so executeBindings only clears dirtyFlags and the views keep whatever
 * other code sets on them. Only invalidateAll sets dirtyFlags. The static inflate builds it from
 * the goal layout through DataBindingUtil.
 */
package app.binding;

import androidx.databinding.DataBindingComponent;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.SeslLinearLayoutCompat;

import com.samsung.android.forest.R;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;

public final class GoalChartBinding extends ViewBindingBase {
    public static final SparseIntArray goalChartIds;
    public long dirtyFlags;

    static {
        goalChartIds = new SparseIntArray();
        goalChartIds.put(R.id.goal_chart_layout, 1);
    }

    public GoalChartBinding(DataBindingComponent dataBindingComponent, View view, GoalCardBinding appTaskHandler, SeslLinearLayoutCompat seslLinearLayoutCompat) {
        // The included header binding and the container are handed up to ViewBindingBase, which
        // stores them.
        super(dataBindingComponent, view, appTaskHandler, seslLinearLayoutCompat);
    }

    @Override
    protected final void executeBindings() {
        // There is nothing to bind; clearing the flags under the lock is what makes
        // hasPendingBindings return false afterwards.
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            if(dirtyFlags != 0L) return true;
        }

        return false;
    }

    @Override
    protected final boolean onFieldChange(int index, Object obj, int flags) {
        // No fields are observed, so no change notification ever requests a rebind.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            // Pending until d() clears it, so hasPendingBindings() reports true in between.
            dirtyFlags = 1L;
        }

        requestRebind();
    }

    /** Inflates R.layout.fragment_home_goal and binds it. */
    public static GoalChartBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The result is cast to GoalChartBinding by type inference, so the goal layout must
        // produce this class.
        return DataBindingUtil.inflate(inflater, R.layout.fragment_home_goal, parent, attachToParent);
    }

    /** This layout's variables are set through fields, so no data binding variable id applies. */
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }
}
