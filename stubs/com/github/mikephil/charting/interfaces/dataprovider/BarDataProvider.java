// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider (the
// chart library is served by no registry here): a chart with bar data and its bar options.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.BarData;

public interface BarDataProvider extends BarLineScatterCandleBubbleDataProvider {

    BarData getBarData();

    boolean isDrawBarShadowEnabled();

    boolean isDrawValueAboveBarEnabled();

    boolean isHighlightFullBarEnabled();
}
