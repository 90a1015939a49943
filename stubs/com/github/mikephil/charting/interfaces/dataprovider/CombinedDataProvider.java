// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.interfaces.dataprovider.CombinedDataProvider
// (the chart library is served by no registry here): a chart drawing bar and line data together.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.data.CombinedData;

public interface CombinedDataProvider extends LineDataProvider, BarDataProvider {

    CombinedData getCombinedData();
}
