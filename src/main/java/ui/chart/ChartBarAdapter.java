/*
 * ViewPager2 adapter with one page per item in entries, each page a HorizontalLimitChartFragment
 * that gets its entry through the arguments bundle. Item ids come from the entries' hash codes. So
 * when entries is replaced, ViewPager2 keeps the pages whose entry is still present and drops the
 * rest.
 */
package ui.chart;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.Iterator;

import app.weeklyreport.WeeklyReportFragment;
import com.samsung.android.forest.ui.data.chart.HorizontalChartBarEntry;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public abstract class ChartBarAdapter extends FragmentStateAdapter {
    /**
     * Pages already created, kept in position order by createFragment.
     */
    public final ArrayList fragments = new ArrayList();
    public ArrayList entries = new ArrayList();
    /** Bars tapped on the pages. */
    public final ChartClickListener clickItemListener = new ChartClickListener();

    public ChartBarAdapter(WeeklyReportFragment fragment) {
        super(fragment);
    }

    @Override
    public final int getItemCount() {
        return entries.size();
    }

    @Override
    public final long getItemId(int position) {
        // The int hash is widened to long, so a negative hash gives a negative id.
        return ((HorizontalChartBarEntry) entries.get(position)).hashCode();
    }

    @Override
    public final boolean containsItem(long itemId) {
        Iterator iterator = entries.iterator();
        Object match;
        do {
            if (!iterator.hasNext()) {
                match = null;
                break;
            }
            match = iterator.next();
        } while (((HorizontalChartBarEntry) match).hashCode() != itemId);
        return match != null;
    }

    @Override
    public final Fragment createFragment(int position) {
        Fragment fragment = new HorizontalLimitChartFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("key_chart_bar_entry", (Parcelable) entries.get(position));
        fragment.setArguments(bundle);
        // Pages may be created out of order (e.g. when restored); a position past the stored ones
        // is appended.
        fragments.add(Math.min(position, fragments.size()), fragment);
        return fragment;
    }
}
