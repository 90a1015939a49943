// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.interfaces.datasets.IBarLineScatterCandleBubbleDataSet
// (the chart library is served by no registry here): a data set of a chart with x and y axes.
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.data.Entry;

public interface IBarLineScatterCandleBubbleDataSet<T extends Entry> extends IDataSet<T> {

    int getHighLightColor();
}
