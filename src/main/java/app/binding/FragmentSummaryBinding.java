package app.binding;

import android.widget.RelativeLayout;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.samsung.android.forest.ui.summary.UsageSummaryLayout;
import com.samsung.android.forest.ui.view.UpToLargeTextView;

/**
 * View binding of R.layout.fragment_summary: the daily and weekly chart pagers, the summary line,
 * the most used apps with their "view more" footer, and the text shown when no app was used. The
 * summary fragment looks the views up itself; the fields keep the slot names it reads them by.
 */
public final class FragmentSummaryBinding implements ViewBinding {
    private final RelativeLayout rootView;
    /** The most used apps (R.id.app_list). */
    public final RecyclerView first;
    /** Container of the charts and the list (R.id.container). */
    public final SeslLinearLayoutCompat second;
    /** Pager of the daily chart (R.id.daily_viewpager). */
    public final ViewPager2 third;
    /** Shown instead of the list when no app was used (R.id.no_apps_textView). */
    public final UpToLargeTextView fourth;
    /** The summary line above the list (R.id.summary). */
    public final UsageSummaryLayout fifth;
    /** Binding of the "view more" footer (R.id.view_more). */
    public final ViewBinding sixth;
    /** Pager of the weekly chart (R.id.weekly_viewpager). */
    public final ViewPager2 seventh;

    public FragmentSummaryBinding(RelativeLayout rootView, RecyclerView appList, SeslLinearLayoutCompat container,
            ViewPager2 dailyViewPager, UpToLargeTextView noAppsText, UsageSummaryLayout summary, ViewBinding viewMore,
            ViewPager2 weeklyViewPager) {
        this.rootView = rootView;
        this.first = appList;
        this.second = container;
        this.third = dailyViewPager;
        this.fourth = noAppsText;
        this.fifth = summary;
        this.sixth = viewMore;
        this.seventh = weeklyViewPager;
    }

    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }
}
