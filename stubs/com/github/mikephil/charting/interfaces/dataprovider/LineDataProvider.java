// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider (the
// chart library is served by no registry here): a chart with line data.
package com.github.mikephil.charting.interfaces.dataprovider;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineData;

public interface LineDataProvider extends BarLineScatterCandleBubbleDataProvider {

    LineData getLineData();

    YAxis getAxis(YAxis.AxisDependency dependency);
}
