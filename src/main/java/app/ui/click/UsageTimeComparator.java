package app.ui.click;

import kotlin.comparisons.ComparisonsKt;

import app.utils.AppUtils;

import com.samsung.android.forest.domain.model.apptimer.AppTimerUsageModel;

import java.util.Comparator;

/**
 * Sorts {@link AppTimerUsageModel}s in descending order of {@link AppUtils#getTimerState}.
 */
public final class UsageTimeComparator implements Comparator {

    /**
     * Throws ClassCastException if either element is not an AppTimerUsageModel.
     */
    @Override
    public final int compare(Object left, Object right) {
        // Cast objects back to their concrete domain models
        AppTimerUsageModel rightApp = (AppTimerUsageModel) right;
        AppTimerUsageModel leftApp = (AppTimerUsageModel) left;
        // Both keys are recomputed on every comparison, so getTimerState runs for each compare
        // during a sort.
        Comparable rightTime = AppUtils.getTimerState(rightApp);
        Comparable leftTime = AppUtils.getTimerState(leftApp);
        // Reverse the comparison (rightAppTime vs leftAppTime) to achieve descending order.
        return ComparisonsKt.compareValues(rightTime, leftTime);
    }
}
