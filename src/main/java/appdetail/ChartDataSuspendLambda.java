/*
 * Coroutine block that pushes app detail state into the fragment's chart, with kind choosing which
 * state it handles. create copies the fragment and kind into a new instance that stores the
 * incoming value, and invoke runs that copy's invokeSuspend at once. Kind 0 takes a
 * ChartSeriesState, replaces the chart data with its single series and sets the selected hour. Any
 * other kind takes an AppDetailUiState and updates the chart's animation, highlight and x-axis
 * line.
 */
package appdetail;

import java.util.List;

import app.registry.ContentUtils;
import app.coroutine2.ArityLambda;
import app.coroutine.context.CoroutineCallback;
import app.coroutines.SuspendMarker;
import app.dashboard2.AppDetailUiState;
import app.dashboard2.ChartSeriesState;
import app.dashboard2.SelectedChartSeriesState;
import app.ui.click.ScreenUtilsKt;
import chart.renderer.SelectedXAxisRenderer;
import ui.chart.DwChart;
import app.lang.UnitResult;
import app.lang.function.TwoArgFunction;

public final class ChartDataSuspendLambda extends ArityLambda implements TwoArgFunction {
    public final AppDetailFragment fragment;
    public final int kind;
    /**
     * Value passed to create; invokeSuspend casts it to the state type that matches kind.
     */
    public Object receivedValue;

    public ChartDataSuspendLambda(AppDetailFragment appDetailFragment, CoroutineCallback continuation, int i) {
        super(2, continuation);
        this.kind = i;
        this.fragment = appDetailFragment;
    }

    @Override
    public final CoroutineCallback create(final Object p1, CoroutineCallback continuation) {
        final AppDetailFragment appDetailFragment = this.fragment;
        switch (this.kind) {
            case 0:
                ChartDataSuspendLambda chartDataSuspendLambda = new ChartDataSuspendLambda(appDetailFragment, continuation, 0);
                chartDataSuspendLambda.receivedValue = p1;
                return chartDataSuspendLambda;
            default:
                ChartDataSuspendLambda chartDataSuspendLambda2 = new ChartDataSuspendLambda(appDetailFragment, continuation, 1);
                chartDataSuspendLambda2.receivedValue = p1;
                return chartDataSuspendLambda2;
        }
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        switch (this.kind) {
            case 0:
                ChartDataSuspendLambda chartDataSuspendLambda = (ChartDataSuspendLambda) create((ChartSeriesState) p1, (CoroutineCallback) p2);
                UnitResult unit = UnitResult.INSTANCE;
                // The copy's return value is dropped, and the unit value is returned whatever
                // invokeSuspend did.
                chartDataSuspendLambda.invokeSuspend(unit);
                return unit;
            default:
                ChartDataSuspendLambda chartDataSuspendLambda2 = (ChartDataSuspendLambda) create((AppDetailUiState) p1, (CoroutineCallback) p2);
                UnitResult unit2 = UnitResult.INSTANCE;
                chartDataSuspendLambda2.invokeSuspend(unit2);
                return unit2;
        }
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        UnitResult unit = UnitResult.INSTANCE;
        SuspendMarker coroutineSingletons = SuspendMarker.COROUTINE_SUSPENDED;
        AppDetailFragment appDetailFragment = this.fragment;
        switch (this.kind) {
            case 0:
                // The resumed value goes through ContentUtils.throwIfFailed before any chart work.
                ContentUtils.throwIfFailed(p1);
                ChartSeriesState chartState = (ChartSeriesState) this.receivedValue;
                DwChart chart = appDetailFragment.getChart();
                // A one-element array, so the chart receives exactly one series, with null as the
                // second argument.
                List[] series = {chartState.getSeries()};
                int defaultIndex = DwChart.DEFAULT_INDEX;
                chart.setChartData(series, null);
                DwChart selectedChart = appDetailFragment.getChart();
                SelectedChartSeriesState selectedState = chartState instanceof SelectedChartSeriesState ? (SelectedChartSeriesState) chartState : null;
                // Only a SelectedChartSeriesState carries a selected hour; any other state sets
                // -1.
                selectedChart.setSelectedHour(selectedState != null ? selectedState.selectedHour : -1);
                return unit;
            default:
                ContentUtils.throwIfFailed(p1);
                AppDetailUiState appDetailUiState = (AppDetailUiState) this.receivedValue;
                int i = appDetailUiState.dailySelectedPage;
                // This check must run before chartIndex is updated below, because afterwards
                // chartIndex equals i and the condition could never hold. Example: with pageIndex
                // 2 and chartIndex 1, a new page of 2 animates, while with pageIndex 3 it does
                // not.
                if (appDetailFragment.pageIndex == i && appDetailFragment.chartIndex != i) {
                    appDetailFragment.getChart().animateChart();
                }
                // On a page change the highlight is cleared and the new page is remembered, so
                // repeated states with the same page leave the chart untouched.
                if (appDetailFragment.chartIndex != i) {
                    appDetailFragment.getChart().highlightValue(null);
                    appDetailFragment.chartIndex = i;
                }
                if (appDetailFragment.pageIndex == 27) {
                    if (appDetailUiState.title != null) {
                        DwChart titledChart = appDetailFragment.getChart();
                        // In right-to-left locales the hour is mirrored over 0..23, so hour 5
                        // becomes 18.
                        int i2 = appDetailUiState.weekStart.hourOfDay();
                        if (ScreenUtilsKt.isRtlLocale()) {
                            i2 = 23 - i2;
                        }
                        SelectedXAxisRenderer dwXAxisRenderer = titledChart.getDwXAxisRenderer();
                        if (dwXAxisRenderer != null) {
                            dwXAxisRenderer.lineIndex = i2;
                        }
                        titledChart.requestRefresh();
                    } else {
                        DwChart untitledChart = appDetailFragment.getChart();
                        // Without a title, the line index is 24 in right-to-left locales and -1
                        // otherwise, one step past either end of the 0..23 range used in the
                        // titled case.
                        int i3 = ScreenUtilsKt.isRtlLocale() ? 24 : -1;
                        SelectedXAxisRenderer dwXAxisRenderer2 = untitledChart.getDwXAxisRenderer();
                        if (dwXAxisRenderer2 != null) {
                            dwXAxisRenderer2.lineIndex = i3;
                        }
                        untitledChart.requestRefresh();
                    }
                }
                return unit;
        }
    }
}
