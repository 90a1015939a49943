// Stands in for MPAndroidChart 3.1 com.github.mikephil.charting.utils.Utils (the chart library is served by
// no registry here): dp/pixel conversion, text measuring, axis-step rounding and label/icon drawing.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.formatter.DefaultValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;

public abstract class Utils {

    private static DisplayMetrics mMetrics;
    private static int mMinimumFlingVelocity = 50;
    private static int mMaximumFlingVelocity = 8000;
    public static final double DEG2RAD = (Math.PI / 180.0);
    public static final float FDEG2RAD = ((float) Math.PI / 180.f);
    public static final float FLOAT_EPSILON = Float.intBitsToFloat(1);

    private static final Rect mCalcTextHeightRect = new Rect();
    private static final Paint.FontMetrics mFontMetrics = new Paint.FontMetrics();
    private static final Rect mDrawTextRectBuffer = new Rect();
    private static final Paint.FontMetrics mFontMetricsBuffer = new Paint.FontMetrics();
    private static final ValueFormatter mDefaultValueFormatter = new DefaultValueFormatter(1);

    /** Called by every chart when it is created, so that dp values use the display's density. */
    public static void init(Context context) {
        // A null context returns at once and keeps the fields' defaults of 50 and 8000.
        // MPAndroidChart instead falls back to the unscaled ViewConfiguration fling velocities and
        // logs an error.
        if (context == null) return;
        ViewConfiguration viewConfiguration = ViewConfiguration.get(context);
        mMinimumFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity();
        mMaximumFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        mMetrics = context.getResources().getDisplayMetrics();
    }

    /** Before any chart exists the system metrics are used, so conversions are never 1:1 by mistake. */
    private static DisplayMetrics metrics() {
        return mMetrics != null ? mMetrics : Resources.getSystem().getDisplayMetrics();
    }

    public static float convertDpToPixel(float dp) {
        // MPAndroidChart returns the value unconverted, and logs, while init has not been called.
        // This stub converts with the system display metrics instead, and convertPixelsToDp does
        // the same.
        return dp * metrics().density;
    }

    public static float convertPixelsToDp(float px) {
        return px / metrics().density;
    }

    public static int calcTextWidth(Paint paint, String demoText) {
        return (int) paint.measureText(demoText);
    }

    public static int calcTextHeight(Paint paint, String demoText) {
        Rect r = mCalcTextHeightRect;
        r.set(0, 0, 0, 0);
        paint.getTextBounds(demoText, 0, demoText.length(), r);
        return r.height();
    }

    public static float getLineHeight(Paint paint) {
        return getLineHeight(paint, mFontMetrics);
    }

    public static float getLineHeight(Paint paint, Paint.FontMetrics fontMetrics) {
        paint.getFontMetrics(fontMetrics);
        return fontMetrics.descent - fontMetrics.ascent;
    }

    public static float getLineSpacing(Paint paint) {
        paint.getFontMetrics(mFontMetrics);
        return mFontMetrics.ascent - mFontMetrics.top + mFontMetrics.bottom;
    }

    public static ValueFormatter getDefaultValueFormatter() {
        return mDefaultValueFormatter;
    }

    /** Rounds to the first significant digit, e.g. 0.0237 gives 0.03 and 1234 gives 2000. */
    public static float roundToNextSignificant(double number) {
        if (Double.isInfinite(number) || Double.isNaN(number) || number == 0.0) return 0;
        final float d = (float) Math.ceil((float) Math.log10(number < 0 ? -number : number));
        final int pw = 1 - (int) d;
        final float magnitude = (float) Math.pow(10, pw);
        final long shifted = Math.round(number * magnitude);
        return shifted / magnitude;
    }

    public static int getDecimals(float number) {
        float i = roundToNextSignificant(number);
        if (Float.isInfinite(i)) return 0;
        return (int) Math.ceil(-Math.log10(i)) + 2;
    }

    /** The next double above d, keeping 0 as it is, so that a value on a step boundary is still counted. */
    public static double nextUp(double d) {
        if (d == Double.POSITIVE_INFINITY) return d;
        d += 0.0d;
        return Double.longBitsToDouble(Double.doubleToRawLongBits(d) + ((d >= 0.0d) ? +1L : -1L));
    }

    public static int getMinimumFlingVelocity() {
        return mMinimumFlingVelocity;
    }

    public static int getMaximumFlingVelocity() {
        return mMaximumFlingVelocity;
    }

    /** Draws the drawable width x height, centred on (x, y). */
    public static void drawImage(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        float left = x - (width / 2f);
        float top = y - (height / 2f);
        drawable.setBounds(0, 0, width, height);
        int saveId = canvas.save();
        canvas.translate(left, top);
        drawable.draw(canvas);
        canvas.restoreToCount(saveId);
    }

    /**
     * Draws an axis label so that the anchor point of its box (0..1 in each direction) sits on (x, y),
     * rotated by angleDegrees around the box centre.
     */
    public static void drawXAxisValue(Canvas c, String text, float x, float y, Paint paint, MPPointF anchor,
                                      float angleDegrees) {
        float drawOffsetX = 0.f;
        float drawOffsetY = 0.f;
        final float lineHeight = paint.getFontMetrics(mFontMetricsBuffer);
        paint.getTextBounds(text, 0, text.length(), mDrawTextRectBuffer);
        drawOffsetX -= mDrawTextRectBuffer.left;
        drawOffsetY += -mFontMetricsBuffer.ascent;
        final Paint.Align originalTextAlign = paint.getTextAlign();
        paint.setTextAlign(Paint.Align.LEFT);
        if (angleDegrees != 0.f) {
            drawOffsetX -= mDrawTextRectBuffer.width() * 0.5f;
            drawOffsetY -= lineHeight * 0.5f;
            float translateX = x;
            float translateY = y;
            if (anchor.x != 0.5f || anchor.y != 0.5f) {
                double rad = angleDegrees * DEG2RAD;
                float w = mDrawTextRectBuffer.width();
                float rotatedWidth = (float) (Math.abs(w * Math.cos(rad)) + Math.abs(lineHeight * Math.sin(rad)));
                float rotatedHeight = (float) (Math.abs(w * Math.sin(rad)) + Math.abs(lineHeight * Math.cos(rad)));
                translateX -= rotatedWidth * (anchor.x - 0.5f);
                translateY -= rotatedHeight * (anchor.y - 0.5f);
            }
            c.save();
            c.translate(translateX, translateY);
            c.rotate(angleDegrees);
            c.drawText(text, drawOffsetX, drawOffsetY, paint);
            c.restore();
        } else {
            if (anchor.x != 0.f || anchor.y != 0.f) {
                drawOffsetX -= mDrawTextRectBuffer.width() * anchor.x;
                drawOffsetY -= lineHeight * anchor.y;
            }
            drawOffsetX += x;
            drawOffsetY += y;
            c.drawText(text, drawOffsetX, drawOffsetY, paint);
        }
        paint.setTextAlign(originalTextAlign);
    }

    /** Width and height of the box that holds a rectangle rotated by the given degrees. */
    public static float[] getSizeOfRotatedRectangleByDegrees(float width, float height, float degrees) {
        double rad = degrees * DEG2RAD;
        return new float[]{
                (float) (Math.abs(width * Math.cos(rad)) + Math.abs(height * Math.sin(rad))),
                (float) (Math.abs(width * Math.sin(rad)) + Math.abs(height * Math.cos(rad)))};
    }
}
