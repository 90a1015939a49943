/*
 * Concrete weekly unusual-pattern binding built on WeeklyCategoryBinding. It binds one value: the
 * category type of the category model, passed with the compare-time text to
 * BundleUtils.bindCategoryType. executeBindings snapshots and clears the dirty flags under the
 * lock and does this only when bit 0 or bit 1 was set; invalidateAll sets bit 1 and requests a
 * rebind. Because the category field has no setter, invalidateAll is the shown way to mark it for
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.domain.model.weeklyreport.WeeklyCategoryModel;
import com.samsung.android.forest.domain.type.PkgCategoryType;
import com.samsung.android.forest.ui.view.HMLayout;

import androidx.databinding.DataBindingComponent;
import adapter.BundleUtils;

public final class WeeklyUnusualPatternBindingImpl extends WeeklyCategoryBinding {

    /**
     * Static table giving integer slots to the layout, image, screen time, compare time and
     * application list ids.
     */
    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.weekly_report_unusual_pattern_constraint_layout, 2);
        VIEWS_WITH_IDS.put(R.id.weekly_report_category_image, 3);
        VIEWS_WITH_IDS.put(R.id.weekly_report_unusual_pattern_screen_time, 4);
        VIEWS_WITH_IDS.put(R.id.weekly_report_unusual_pattern_compare_time, 5);
        VIEWS_WITH_IDS.put(R.id.weekly_report_screen_time_application_list, 6);
    }

    public long dirtyFlags;

    public WeeklyUnusualPatternBindingImpl(DataBindingComponent component, View root, ImageView image, RecyclerView applicationList, TextView screenTime,
                                           ConstraintLayout constraintLayout, LinearLayout unusualPatternLayout, HMLayout chartLayout, TextView compareTime) {
        super(component, root, image, applicationList, screenTime, constraintLayout, unusualPatternLayout, chartLayout, compareTime);
    }

    @Override
    protected final void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }

        WeeklyCategoryModel weeklyCategoryModel = this.category;
        // Example: after invalidateAll, dirtyFlags is 2 and 2 & 3 is 2, so the category is read;
        // with flags 0 the call below is skipped.
        long dirtyBits = dirtyFlags & 3L;
        // A null category yields a null type rather than an exception.
        PkgCategoryType categoryType = dirtyBits != 0L && weeklyCategoryModel != null ? weeklyCategoryModel.getCategoryType() : null;

        if (dirtyBits != 0L) {
             // Receives null when no category is set, so the text view is rebound instead of
             // keeping an old value.
             BundleUtils.bindCategoryType(this.compareTime, categoryType);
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
            // Bit 1 alone passes the mask of 3 in executeBindings.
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
