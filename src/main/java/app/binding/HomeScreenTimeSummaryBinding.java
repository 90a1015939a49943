package app.binding;

import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.forest.ui.home.screentime.HomeScreenTimeProgressbar;

/**
 * View binding of the screen time card included in R.layout.fragment_home_screen_time (the view
 * R.id.home_app_container): today's total, the progress circle, the most used apps, and the texts
 * shown when no app was used or usage access is missing. The data binding of the fragment builds
 * it; the fields keep the slot names the fragment reads them by.
 */
public final class HomeScreenTimeSummaryBinding implements ViewBinding {
    /** The card's root; a click opens the dashboard. */
    public final SeslLinearLayoutCompat first;
    /** The most used apps (R.id.app_list). */
    public final RecyclerView second;
    /** The summary area: total and progress (R.id.home_screen_summary_container). */
    public final ConstraintLayout third;
    /** Progress of today's screen time (R.id.screen_time_progress_bar). */
    public final HomeScreenTimeProgressbar fourth;
    /** Shown when no app was used today (R.id.no_app_used_text). */
    public final AppCompatTextView fifth;
    /** Today's total screen time (R.id.total_screen_time). */
    public final TextView sixth;
    /** Shown when usage access is not granted (R.id.no_permission_text). */
    public final TextView emptyText;

    public HomeScreenTimeSummaryBinding(SeslLinearLayoutCompat root, RecyclerView appList, ConstraintLayout summaryContainer,
            AppCompatTextView noAppUsedText, TextView noPermissionText, HomeScreenTimeProgressbar progressBar,
            TextView totalScreenTime) {
        this.first = root;
        this.second = appList;
        this.third = summaryContainer;
        this.fourth = progressBar;
        this.fifth = noAppUsedText;
        this.sixth = totalScreenTime;
        this.emptyText = noPermissionText;
    }

    @Override
    public SeslLinearLayoutCompat getRoot() {
        return first;
    }
}
