// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.renderer.LegendRenderer (the chart library is
// served by no registry here): fills the legend from the data sets and draws it as one row under the content.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds legend entries from the chart data and draws them left to right in one row along the
 * bottom of the chart, always as squares; unlike the library, it ignores orientation, alignment,
 * wrapping and form shape, and computeLegend never measures the legend's dimensions.
 */
public class LegendRenderer extends Renderer {

    protected Paint mLegendLabelPaint;
    protected Paint mLegendFormPaint;
    protected Legend mLegend;

    public LegendRenderer(ViewPortHandler viewPortHandler, Legend legend) {
        super(viewPortHandler);
        this.mLegend = legend;
        mLegendLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendLabelPaint.setTextSize(Utils.convertDpToPixel(9f));
        mLegendLabelPaint.setTextAlign(Paint.Align.LEFT);
        mLegendFormPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mLegendFormPaint.setStyle(Paint.Style.FILL);
    }

    public Paint getLabelPaint() {
        return mLegendLabelPaint;
    }

    /** One entry per data set (per stack label for stacked bars), unless the legend is custom. */
    public void computeLegend(ChartData<?> data) {
        if (mLegend.isLegendCustom() || data == null) return;
        List<LegendEntry> entries = new ArrayList<>();
        for (int i = 0; i < data.getDataSetCount(); i++) {
            IDataSet<?> set = data.getDataSetByIndex(i);
            List<Integer> colors = set.getColors();
            if (set instanceof IBarDataSet && ((IBarDataSet) set).isStacked()) {
                IBarDataSet barSet = (IBarDataSet) set;
                String[] labels = barSet.getStackLabels();
                int count = Math.min(colors.size(), barSet.getStackSize());
                for (int j = 0; j < count; j++) {
                    String label = labels.length > 0 ? labels[j % labels.length] : null;
                    entries.add(new LegendEntry(label, colors.get(j)));
                }
            } else {
                // A set with several colours gets one entry in its first colour here, where the
                // library gives one entry per colour.
                entries.add(new LegendEntry(set.getLabel(), colors.isEmpty() ? 0 : colors.get(0)));
            }
        }
        mLegend.setEntries(entries);
    }

    /** Height the legend row needs (0 when disabled). */
    public float getRequiredHeight() {
        if (!mLegend.isEnabled()) return 0f;
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        return Utils.getLineHeight(mLegendLabelPaint) + mLegend.getYOffset() * 2f;
    }

    public void renderLegend(Canvas c) {
        if (!mLegend.isEnabled()) return;
        mLegendLabelPaint.setTypeface(mLegend.getTypeface());
        mLegendLabelPaint.setTextSize(mLegend.getTextSize());
        mLegendLabelPaint.setColor(mLegend.getTextColor());
        float formSize = Utils.convertDpToPixel(mLegend.getFormSize());
        float formToText = Utils.convertDpToPixel(mLegend.getFormToTextSpace());
        float entrySpace = Utils.convertDpToPixel(mLegend.getXEntrySpace());
        float lineHeight = Utils.getLineHeight(mLegendLabelPaint);
        float baseline = mViewPortHandler.getChartHeight() - mLegend.getYOffset() - lineHeight / 4f;
        float x = mViewPortHandler.contentLeft() + mLegend.getXOffset();
        for (LegendEntry entry : mLegend.getAllEntries()) {
            mLegendFormPaint.setColor(entry.formColor);
            float formTop = baseline - lineHeight / 2f - formSize / 2f;
            c.drawRect(x, formTop, x + formSize, formTop + formSize, mLegendFormPaint);
            x += formSize + formToText;
            if (entry.label != null) {
                c.drawText(entry.label, x, baseline, mLegendLabelPaint);
                x += Utils.calcTextWidth(mLegendLabelPaint, entry.label);
            }
            x += entrySpace;
        }
    }
}
