// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.renderer.HorizontalBarChartRenderer (the chart
// library is served by no registry here): bars growing from the left edge, one row per x value.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint.Align;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.buffer.BarBuffer;
import com.github.mikephil.charting.buffer.HorizontalBarBuffer;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.dataprovider.ChartInterface;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class HorizontalBarChartRenderer extends BarChartRenderer {

    private final RectF mBarShadowRectBuffer = new RectF();

    public HorizontalBarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        mValuePaint.setTextAlign(Align.LEFT);
    }

    @Override
    public void initBuffers() {
        // A missing bar data object gives an empty buffer array in this stub, whereas the
        // library's version throws on it.
        BarData barData = mChart.getBarData();
        if (barData == null) {
            mBarBuffers = new HorizontalBarBuffer[0];
            return;
        }
        mBarBuffers = new HorizontalBarBuffer[barData.getDataSetCount()];
        for (int i = 0; i < mBarBuffers.length; i++) {
            IBarDataSet set = barData.getDataSetByIndex(i);
            mBarBuffers[i] = new HorizontalBarBuffer(set.getEntryCount() * 4 * (set.isStacked() ? set.getStackSize() : 1),
                    barData.getDataSetCount(), set.isStacked());
        }
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.convertDpToPixel(dataSet.getBarBorderWidth()));
        final boolean drawBorder = dataSet.getBarBorderWidth() > 0.f;
        float phaseX = mAnimator.getPhaseX();
        float phaseY = mAnimator.getPhaseY();
        if (mChart.isDrawBarShadowEnabled()) {
            mShadowPaint.setColor(dataSet.getBarShadowColor());
            BarData barData = mChart.getBarData();
            final float barWidthHalf = barData.getBarWidth() / 2.0f;
            final int count = Math.min((int) (Math.ceil((float) (dataSet.getEntryCount()) * phaseX)), dataSet.getEntryCount());
            for (int i = 0; i < count; i++) {
                BarEntry e = dataSet.getEntryForIndex(i);
                float x = e.getX();
                mBarShadowRectBuffer.top = x - barWidthHalf;
                mBarShadowRectBuffer.bottom = x + barWidthHalf;
                trans.rectValueToPixel(mBarShadowRectBuffer);
                if (!mViewPortHandler.isInBoundsTop(mBarShadowRectBuffer.bottom)) continue;
                if (!mViewPortHandler.isInBoundsBottom(mBarShadowRectBuffer.top)) break;
                mBarShadowRectBuffer.left = mViewPortHandler.contentLeft();
                mBarShadowRectBuffer.right = mViewPortHandler.contentRight();
                c.drawRect(mBarShadowRectBuffer, mShadowPaint);
            }
        }
        BarBuffer buffer = mBarBuffers[index];
        buffer.setPhases(phaseX, phaseY);
        buffer.setDataSet(index);
        buffer.setInverted(mChart.isInverted(dataSet.getAxisDependency()));
        buffer.setBarWidth(mChart.getBarData().getBarWidth());
        buffer.feed(dataSet);
        trans.pointValuesToPixel(buffer.buffer);
        final boolean isSingleColor = dataSet.getColors().size() == 1;
        if (isSingleColor) mRenderPaint.setColor(dataSet.getColor());
        for (int j = 0; j < buffer.size(); j += 4) {
            if (!mViewPortHandler.isInBoundsTop(buffer.buffer[j + 3])) break;
            if (!mViewPortHandler.isInBoundsBottom(buffer.buffer[j + 1])) continue;
            if (!isSingleColor) mRenderPaint.setColor(dataSet.getColor(j / 4));
            c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mRenderPaint);
            if (drawBorder) {
                c.drawRect(buffer.buffer[j], buffer.buffer[j + 1], buffer.buffer[j + 2], buffer.buffer[j + 3], mBarBorderPaint);
            }
        }
    }

    /** Value texts after the end of each bar (plain bars; stacked bars show their total). */
    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        List<IBarDataSet> dataSets = mChart.getBarData().getDataSets();
        final float valueOffsetPlus = Utils.convertDpToPixel(5f);
        final boolean drawValueAboveBar = mChart.isDrawValueAboveBarEnabled();
        for (int i = 0; i < mChart.getBarData().getDataSetCount(); i++) {
            IBarDataSet dataSet = dataSets.get(i);
            // Data sets with value texts turned off are skipped whole, so this stub never draws
            // entry icons, whereas the library draws them when icons are enabled.
            if (!shouldDrawValues(dataSet) || !dataSet.isDrawValuesEnabled() || i >= mBarBuffers.length) continue;
            boolean isInverted = mChart.isInverted(dataSet.getAxisDependency());
            applyValueTextStyle(dataSet);
            final float halfTextHeight = Utils.calcTextHeight(mValuePaint, "10") / 2f;
            ValueFormatter formatter = dataSet.getValueFormatter();
            BarBuffer buffer = mBarBuffers[i];
            int bufferIndex = 0;
            for (int j = 0; j < dataSet.getEntryCount() * mAnimator.getPhaseX() && bufferIndex + 3 < buffer.buffer.length; j++) {
                BarEntry entry = dataSet.getEntryForIndex(j);
                // Each stacked entry gets one label from getBarLabel, placed at the right end of
                // its segments, whereas the library draws each segment's value with
                // getBarStackedLabel.
                int segments = entry.getYVals() == null || !dataSet.isStacked() ? 1 : entry.getYVals().length;
                float y = (buffer.buffer[bufferIndex + 1] + buffer.buffer[bufferIndex + 3]) / 2f;
                float right = buffer.buffer[bufferIndex + 2];
                for (int k = 1; k < segments; k++) right = Math.max(right, buffer.buffer[bufferIndex + k * 4 + 2]);
                bufferIndex += segments * 4;
                if (!mViewPortHandler.isInBoundsTop(y)) break;
                if (!mViewPortHandler.isInBoundsBottom(y)) continue;
                float val = entry.getY();
                String formattedValue = formatter.getBarLabel(entry);
                float valueTextWidth = Utils.calcTextWidth(mValuePaint, formattedValue);
                float posOffset = drawValueAboveBar ? valueOffsetPlus : -(valueTextWidth + valueOffsetPlus);
                if (isInverted) posOffset = -posOffset - valueTextWidth;
                // Negative values are placed from the first segment's left coordinate using the
                // positive offset, whereas the library uses a separate negative offset that puts
                // the text on the other side.
                drawValue(c, formattedValue, (val >= 0 ? right : buffer.buffer[bufferIndex - segments * 4]) + posOffset,
                        y + halfTextHeight, dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    protected void prepareBarHighlight(float x, float y1, float y2, float barWidthHalf, Transformer trans) {
        float top = x - barWidthHalf;
        float bottom = x + barWidthHalf;
        mBarRect.set(y1, top, y2, bottom);
        trans.rectToPixelPhaseHorizontal(mBarRect, mAnimator.getPhaseY());
    }

    @Override
    protected void setHighlightDrawPos(Highlight high, RectF bar) {
        high.setDraw(bar.centerY(), bar.right);
    }

    @Override
    protected boolean isDrawingValuesAllowed(ChartInterface chart) {
        return chart.getData().getEntryCount() < chart.getMaxVisibleCount() * mViewPortHandler.getScaleY();
    }
}
