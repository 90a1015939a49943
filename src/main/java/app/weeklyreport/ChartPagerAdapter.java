/*
 * Pager adapter for bar charts whose fixed mode picks the chart kind. Mode 0 uses limit charts on
 * a weekly range, mode 1 uses usage charts on a daily range, and any other mode uses time charts
 * on a daily range. createFragment builds each page from the entry at its position in the
 * inherited items list and passes it under "key_chart_bar_entry". onItemsChanged later pushes
 * entries into pages that already exist, matching them by position through the inherited
 * fragmentCache. Pages are updated in place and no new fragments are made there.
 */
package app.weeklyreport;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;

import com.samsung.android.forest.domain.type.ChartRangeType;
import com.samsung.android.forest.ui.data.chart.ChartBarEntry;

import java.util.LinkedHashMap;
import java.util.List;

import ui.chart.BarChartFragment;
import ui.chart.BaseChartPagerAdapter;
import ui.chart.DwChart;
import ui.chart.LimitBarChartFragment;
import ui.chart.TimeBarChartFragment;
import ui.chart.UsageBarChartFragment;

public final class ChartPagerAdapter extends BaseChartPagerAdapter {
    /**
     * Set once in the constructor. The value 0, the value 1 and any other value select the three
     * behaviours in createFragment, getRangeType and onItemsChanged.
     */
    public final int mode;

    public ChartPagerAdapter(Fragment host, int mode) {
        super(host);
        this.mode = mode;
    }

    @Override
    public final BarChartFragment createFragment(int position) {
        // The branches differ only in the fragment class. The item is cast to Parcelable for the
        // Bundle, so items must hold Parcelable objects and position must be a valid index into
        // items.
        switch (this.mode) {
            case 0: {
                LimitBarChartFragment limitBarChartFragment = new LimitBarChartFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_chart_bar_entry", (Parcelable) this.items.get(position));
                limitBarChartFragment.setArguments(bundle);
                return limitBarChartFragment;
            }
            case 1: {
                UsageBarChartFragment usageBarChartFragment = new UsageBarChartFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_chart_bar_entry", (Parcelable) this.items.get(position));
                usageBarChartFragment.setArguments(bundle);
                return usageBarChartFragment;
            }
            default: {
                TimeBarChartFragment timeBarChartFragment = new TimeBarChartFragment();
                Bundle bundle = new Bundle();
                bundle.putParcelable("key_chart_bar_entry", (Parcelable) this.items.get(position));
                timeBarChartFragment.setArguments(bundle);
                return timeBarChartFragment;
            }
        }
    }

    @Override
    public final ChartRangeType getRangeType() {
        // Only mode 0 gives WEEKLY. Mode 1 and every other mode end up with DAILY.
        int mode = this.mode;
        if (mode == 0) {
            return ChartRangeType.WEEKLY;
        }
        if (mode == 1) {
            return ChartRangeType.DAILY;
        }
        return ChartRangeType.DAILY;
    }

    @Override
    public final void onItemsChanged() {
        // Each position in items is looked up as a key in fragmentCache. A position with no cached
        // fragment, or whose fragment has a null chartView, is skipped and gets no data here.
        int mode = this.mode;
        LinkedHashMap linkedHashMap = this.fragmentCache;
        int index;
        // Mode 1 and the other non-zero modes run identical loops. Only mode 0, in the outer else
        // branch, sets different chart data.
        if (mode != 0) {
            if (mode != 1) {
                index = 0;
                for (Object obj : this.items) {
                    DwChart dwChart;
                    int next = index + 1;
                    // next is computed before this check. If the count ever wraps past
                    // Integer.MAX_VALUE, index turns negative and throwIndexOverflow is called
                    // instead of using a bad key.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ChartBarEntry chartBarEntry = (ChartBarEntry) obj;
                    BarChartFragment barChartFragment = (BarChartFragment) linkedHashMap.get(index);
                    if (barChartFragment != null && (dwChart = barChartFragment.chartView) != null) {
                        // Two series are passed with getSecond() in slot 0 and getFirst() in slot
                        // 1, and no line data, so no icons or limit line are set.
                        List[] lists = new List[]{chartBarEntry.getSecond(), chartBarEntry.getFirst()};
                        int defaultIndex = DwChart.DEFAULT_INDEX;
                        dwChart.setChartData(lists, null);
                    }
                    index = next;
                }
            } else {
                index = 0;
                for (Object obj : this.items) {
                    DwChart dwChart;
                    int next = index + 1;
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    ChartBarEntry chartBarEntry = (ChartBarEntry) obj;
                    BarChartFragment barChartFragment = (BarChartFragment) linkedHashMap.get(index);
                    if (barChartFragment != null && (dwChart = barChartFragment.chartView) != null) {
                        // Same two-series layout as the branch for the other non-zero modes, with
                        // the second series first and a null line.
                        List[] lists = new List[]{chartBarEntry.getSecond(), chartBarEntry.getFirst()};
                        int defaultIndex = DwChart.DEFAULT_INDEX;
                        dwChart.setChartData(lists, null);
                    }
                    index = next;
                }
            }
        } else {
            index = 0;
            for (Object obj : this.items) {
                DwChart dwChart;
                int next = index + 1;
                if (index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                ChartBarEntry chartBarEntry = (ChartBarEntry) obj;
                BarChartFragment barChartFragment = (BarChartFragment) linkedHashMap.get(index);
                if (barChartFragment != null && (dwChart = barChartFragment.chartView) != null) {
                    // Mode 0 draws one series together with its line. It then sets the icon
                    // entries and the limit line, which the other modes never set.
                    dwChart.setChartData(new List[]{chartBarEntry.getFirst()}, chartBarEntry.getLine());
                    dwChart.setEntries(chartBarEntry.getIcons());
                    dwChart.setLimitLine(chartBarEntry.getLimit());
                }
                index = next;
            }
        }
    }
}
