// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.highlight.HorizontalBarHighlighter (the chart
// library is served by no registry here): bar hits for a chart whose x axis runs down the side.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.MPPointD;

import java.util.ArrayList;
import java.util.List;

public class HorizontalBarHighlighter extends BarHighlighter {

    public HorizontalBarHighlighter(BarDataProvider chart) {
        super(chart);
    }

    @Override
    public Highlight getHighlight(float x, float y) {
        BarData barData = mChart.getBarData();
        MPPointD pos = getValsForTouch(y, x);
        Highlight high = getHighlightForX((float) pos.y, y, x);
        if (high == null) return null;
        IBarDataSet set = barData.getDataSetByIndex(high.getDataSetIndex());
        // A null set gives the unstacked hit here; the library calls isStacked on the set with no
        // null check, so it would throw instead.
        if (set != null && set.isStacked()) return getStackedHighlight(high, set, (float) pos.y, (float) pos.x);
        return high;
    }

    @Override
    protected List<Highlight> buildHighlights(IDataSet<? extends Entry> set, int dataSetIndex, float xVal,
                                              DataSet.Rounding rounding) {
        ArrayList<Highlight> highlights = new ArrayList<>();
        List<? extends Entry> entries = set.getEntriesForXValue(xVal);
        if (entries.isEmpty()) {
            Entry closest = set.getEntryForXValue(xVal, Float.NaN, rounding);
            if (closest != null) entries = set.getEntriesForXValue(closest.getX());
        }
        for (Entry e : entries) {
            MPPointD pixels = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getY(), e.getX());
            highlights.add(new Highlight(e.getX(), e.getY(), (float) pixels.x, (float) pixels.y, dataSetIndex,
                    set.getAxisDependency()));
        }
        return highlights;
    }

    @Override
    protected float getDistance(float x1, float y1, float x2, float y2) {
        return Math.abs(y1 - y2);
    }
}
