/*
 * Groups three ChartAppBinding rows and the LinearLayout that holds them, so one object carries a
 * three-app chart section; every field is final and set only by the constructor.
 */
package app.binding;

import android.widget.LinearLayout;

public final class ChartAppViews {
    public final ChartAppBinding firstAppView;
    public final ChartAppBinding secondAppView;
    public final ChartAppBinding thirdAppView;
    public final LinearLayout appContainer;

    public ChartAppViews(ChartAppBinding weeklyReportChartAppBinding, ChartAppBinding weeklyReportChartAppBinding2, ChartAppBinding weeklyReportChartAppBinding3, LinearLayout linearLayout) {
        this.firstAppView = weeklyReportChartAppBinding;
        this.secondAppView = weeklyReportChartAppBinding2;
        this.thirdAppView = weeklyReportChartAppBinding3;
        this.appContainer = linearLayout;
    }
}
