// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.renderer.LineChartRenderer (the chart library is
// served by no registry here; the line/radar base renderers are folded in): draws lines (linear, stepped or
// bezier), the fill below them, circles, value texts and highlight cross-hairs.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.LineDataProvider;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointD;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Draws each visible set straight onto the canvas, where the library first renders into a bitmap
 * buffer: drawData builds and fills the value-space path, drawExtras adds circles, drawValues the
 * texts and drawHighlighted the cross-hairs, each over the entries that mXBounds picks.
 */
public class LineChartRenderer extends BarLineScatterCandleBubbleRenderer {

    protected LineDataProvider mChart;
    protected Paint mCirclePaintInner;
    protected Path mHighlightLinePath = new Path();
    private final Path mLinePath = new Path();
    private final Path mFillPath = new Path();
    private final float[] mCirclesBuffer = new float[2];

    public LineChartRenderer(LineDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
        mCirclePaintInner = new Paint(Paint.ANTI_ALIAS_FLAG);
        mCirclePaintInner.setStyle(Paint.Style.FILL);
        mCirclePaintInner.setColor(Color.WHITE);
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (ILineDataSet set : lineData.getDataSets()) {
            if (set.isVisible()) drawDataSet(c, set);
        }
    }

    protected void drawDataSet(Canvas c, ILineDataSet dataSet) {
        if (dataSet.getEntryCount() < 1) return;
        mRenderPaint.setStrokeWidth(dataSet.getLineWidth());
        mRenderPaint.setPathEffect(dataSet.getDashPathEffect());
        mXBounds.set(mChart, dataSet);
        Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
        buildLinePath(dataSet, mLinePath);
        if (dataSet.isDrawFilledEnabled() && mXBounds.range >= 1) {
            float fillMin = dataSet.getFillFormatter().getFillLinePosition(dataSet, mChart);
            mFillPath.reset();
            mFillPath.addPath(mLinePath);
            Entry first = dataSet.getEntryForIndex(mXBounds.min);
            Entry last = dataSet.getEntryForIndex(mXBounds.min + mXBounds.range);
            mFillPath.lineTo(last.getX(), fillMin);
            mFillPath.lineTo(first.getX(), fillMin);
            mFillPath.close();
            trans.pathValueToPixel(mFillPath);
            Drawable drawable = dataSet.getFillDrawable();
            if (drawable != null) drawFilledPath(c, mFillPath, drawable);
            else drawFilledPath(c, mFillPath, dataSet.getFillColor(), dataSet.getFillAlpha());
        }
        trans.pathValueToPixel(mLinePath);
        // The whole line takes the one colour from getColor(); the library draws each segment in
        // its own colour when the set has several.
        mRenderPaint.setColor(dataSet.getColor());
        mRenderPaint.setStyle(Paint.Style.STROKE);
        c.drawPath(mLinePath, mRenderPaint);
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setStyle(Paint.Style.FILL);
    }

    /** The line through the visible entries in value space, shaped by the set's mode. */
    protected void buildLinePath(ILineDataSet dataSet, Path path) {
        path.reset();
        float phaseY = mAnimator.getPhaseY();
        int from = mXBounds.min;
        int to = mXBounds.min + mXBounds.range;
        Entry prev = dataSet.getEntryForIndex(from);
        path.moveTo(prev.getX(), prev.getY() * phaseY);
        LineDataSet.Mode mode = dataSet.getMode();
        float intensity = dataSet.getCubicIntensity();
        for (int j = from + 1; j <= to; j++) {
            Entry cur = dataSet.getEntryForIndex(j);
            if (mode == LineDataSet.Mode.STEPPED) {
                path.lineTo(cur.getX(), prev.getY() * phaseY);
                path.lineTo(cur.getX(), cur.getY() * phaseY);
            } else if (mode == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                float cpx = (prev.getX() + cur.getX()) / 2f;
                path.cubicTo(cpx, prev.getY() * phaseY, cpx, cur.getY() * phaseY, cur.getX(), cur.getY() * phaseY);
            } else if (mode == LineDataSet.Mode.CUBIC_BEZIER) {
                Entry prevPrev = dataSet.getEntryForIndex(Math.max(j - 2, from));
                Entry next = dataSet.getEntryForIndex(Math.min(j + 1, to));
                float prevDx = (cur.getX() - prevPrev.getX()) * intensity;
                float prevDy = (cur.getY() - prevPrev.getY()) * intensity;
                float curDx = (next.getX() - prev.getX()) * intensity;
                float curDy = (next.getY() - prev.getY()) * intensity;
                path.cubicTo(prev.getX() + prevDx, (prev.getY() + prevDy) * phaseY,
                        cur.getX() - curDx, (cur.getY() - curDy) * phaseY, cur.getX(), cur.getY() * phaseY);
            } else {
                path.lineTo(cur.getX(), cur.getY() * phaseY);
            }
            prev = cur;
        }
    }

    /** Fills the path with the drawable, stretched over the content and clipped to the path. */
    protected void drawFilledPath(Canvas c, Path filledPath, Drawable drawable) {
        int save = c.save();
        c.clipPath(filledPath);
        drawable.setBounds((int) mViewPortHandler.contentLeft(), (int) mViewPortHandler.contentTop(),
                (int) mViewPortHandler.contentRight(), (int) mViewPortHandler.contentBottom());
        drawable.draw(c);
        c.restoreToCount(save);
    }

    /** Fills the path with the colour at the given alpha (0..255). */
    protected void drawFilledPath(Canvas c, Path filledPath, int fillColor, int fillAlpha) {
        int color = (fillAlpha << 24) | (fillColor & 0xffffff);
        Paint.Style previous = mRenderPaint.getStyle();
        int previousColor = mRenderPaint.getColor();
        mRenderPaint.setStyle(Paint.Style.FILL);
        mRenderPaint.setColor(color);
        c.drawPath(filledPath, mRenderPaint);
        mRenderPaint.setColor(previousColor);
        mRenderPaint.setStyle(previous);
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) return;
        List<ILineDataSet> dataSets = mChart.getLineData().getDataSets();
        for (ILineDataSet dataSet : dataSets) {
            if (!shouldDrawValues(dataSet) || dataSet.getEntryCount() < 1 || !dataSet.isDrawValuesEnabled()) continue;
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            int valOffset = (int) (dataSet.getCircleRadius() * 1.75f);
            if (!dataSet.isDrawCirclesEnabled()) valOffset = valOffset / 2;
            mXBounds.set(mChart, dataSet);
            ValueFormatter formatter = dataSet.getValueFormatter();
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry entry = dataSet.getEntryForIndex(j);
                MPPointD pos = trans.getPixelForValues(entry.getX(), entry.getY() * mAnimator.getPhaseY());
                float x = (float) pos.x;
                float y = (float) pos.y;
                if (!mViewPortHandler.isInBoundsRight(x)) break;
                if (!mViewPortHandler.isInBoundsLeft(x) || !mViewPortHandler.isInBoundsY(y)) continue;
                // Only the text is drawn; the library also draws entry icons when the set enables
                // them.
                drawValue(c, formatter.getPointLabel(entry), x, y - valOffset, dataSet.getValueTextColor(j));
            }
        }
    }

    /** Circles on the points of sets that draw them. */
    @Override
    public void drawExtras(Canvas c) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        float phaseY = mAnimator.getPhaseY();
        for (ILineDataSet dataSet : lineData.getDataSets()) {
            if (!dataSet.isVisible() || !dataSet.isDrawCirclesEnabled() || dataSet.getEntryCount() == 0) continue;
            Transformer trans = mChart.getTransformer(dataSet.getAxisDependency());
            mXBounds.set(mChart, dataSet);
            float circleRadius = dataSet.getCircleRadius();
            float circleHoleRadius = dataSet.getCircleHoleRadius();
            boolean drawHole = dataSet.isDrawCircleHoleEnabled() && circleHoleRadius < circleRadius && circleHoleRadius > 0.f;
            for (int j = mXBounds.min; j <= mXBounds.min + mXBounds.range; j++) {
                Entry e = dataSet.getEntryForIndex(j);
                mCirclesBuffer[0] = e.getX();
                mCirclesBuffer[1] = e.getY() * phaseY;
                trans.pointValuesToPixel(mCirclesBuffer);
                if (!mViewPortHandler.isInBoundsRight(mCirclesBuffer[0])) break;
                if (!mViewPortHandler.isInBoundsLeft(mCirclesBuffer[0]) || !mViewPortHandler.isInBoundsY(mCirclesBuffer[1])) continue;
                mRenderPaint.setColor(dataSet.getCircleColor(j % dataSet.getCircleColorCount()));
                c.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], circleRadius, mRenderPaint);
                if (drawHole) {
                    mCirclePaintInner.setColor(dataSet.getCircleHoleColor());
                    c.drawCircle(mCirclesBuffer[0], mCirclesBuffer[1], circleHoleRadius, mCirclePaintInner);
                }
            }
        }
    }

    /** Cross-hair lines through each highlighted point; records the point for the marker. */
    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        LineData lineData = mChart.getLineData();
        if (lineData == null) return;
        for (Highlight high : indices) {
            ILineDataSet set = lineData.getDataSetByIndex(high.getDataSetIndex());
            if (set == null || !set.isHighlightEnabled()) continue;
            Entry e = set.getEntryForXValue(high.getX(), high.getY());
            if (!isInBoundsX(e, set)) continue;
            MPPointD pix = mChart.getTransformer(set.getAxisDependency()).getPixelForValues(e.getX(), e.getY() * mAnimator.getPhaseY());
            high.setDraw((float) pix.x, (float) pix.y);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(set.getDashPathEffectHighlight());
            if (set.isVerticalHighlightIndicatorEnabled()) {
                mHighlightLinePath.reset();
                mHighlightLinePath.moveTo((float) pix.x, mViewPortHandler.contentTop());
                mHighlightLinePath.lineTo((float) pix.x, mViewPortHandler.contentBottom());
                c.drawPath(mHighlightLinePath, mHighlightPaint);
            }
            if (set.isHorizontalHighlightIndicatorEnabled()) {
                mHighlightLinePath.reset();
                mHighlightLinePath.moveTo(mViewPortHandler.contentLeft(), (float) pix.y);
                mHighlightLinePath.lineTo(mViewPortHandler.contentRight(), (float) pix.y);
                c.drawPath(mHighlightLinePath, mHighlightPaint);
            }
        }
    }
}
