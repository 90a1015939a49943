/*
 * Draws a rounded horizontal bar split into three stacked colour segments over a background fill.
 * updateSegments stores three values and their total in fields that onDraw reads, picks the
 * background colour, then either starts the animator or just asks for a redraw. onDraw clips to a
 * rounded rectangle of graphHeight, paints the background, then paints each segment as a
 * rectangle. Each segment's edges are cumulative sums of value / total scaled by barWidthScale,
 * mirrored from the right edge in right-to-left layouts.
 */
package com.samsung.android.forest.common.view.progressbar;

import animation.ProgressUpdateListener;

import util.LayoutDirectionUtils;

import progressview.BaseProgressbar;
import progressview.ProgressAnimatorListener;

import interpolator.ProgressInterpolator;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.samsung.android.forest.R;

public class StackProgressbar extends BaseProgressbar {
    /**
     * Total that every segment value is divided by; zero suppresses all segments in onDraw and
     * gives the animator a zero duration.
     */
    public float progress;
    /**
     * Segment values by index, copied in from updateSegments; index i is drawn with
     * segmentColors[i].
     */
    public final float[] segmentValues = new float[3];
    public final int[] segmentColors;

    public StackProgressbar(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Placeholder only; the constructor overwrites this from LayoutDirectionUtils further
        // down.
        this.layoutDirection = 0.0f;
        this.graphHeight = getResources().getDimension(R.dimen.home_screen_time_graph_height);
        this.graphRadius = getResources().getDimension(R.dimen.home_screen_time_graph_radius);
        this.clipPath = new Path();
        Paint paint = new Paint();
        this.borderPaint = paint;
        paint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeJoin(Paint.Join.ROUND);
        this.borderPaint.setStrokeWidth(getResources().getDimensionPixelSize(R.dimen.home_screen_time_graph_border));
        this.borderPaint.setAntiAlias(true);
        Paint paint2 = new Paint();
        this.fillPaint = paint2;
        paint2.setStyle(Paint.Style.FILL);
        this.fillPaint.setStrokeJoin(Paint.Join.ROUND);
        this.fillPaint.setAntiAlias(true);
        Paint paint3 = new Paint();
        this.segmentPaint = paint3;
        paint3.setStyle(Paint.Style.FILL);
        this.segmentPaint.setStrokeJoin(Paint.Join.ROUND);
        this.segmentPaint.setAntiAlias(true);
        this.progress = 0.0f;
        this.fillPaint.setColor(getResources().getColor(R.color.dw_data_type_empty_color, getContext().getTheme()));
        // The animator runs 0 to 1 and both listeners are handed this view.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator = ofFloat;
        ofFloat.setInterpolator(new ProgressInterpolator(1));
        this.animator.addUpdateListener(new ProgressUpdateListener(4, this));
        this.animator.addListener(new ProgressAnimatorListener(0, this));
        // 1 marks right-to-left and 0 left-to-right, although onDraw asks LayoutDirectionUtils
        // again instead of reading this field.
        if (LayoutDirectionUtils.isRtl()) {
            this.layoutDirection = 1.0f;
        } else {
            this.layoutDirection = 0.0f;
        }
        this.segmentColors = new int[]{getContext().getResources().getColor(R.color.dw_data_type_one_color_no_theme, getContext().getTheme()), getContext().getResources().getColor(R.color.dw_data_type_two_color_no_theme, getContext().getTheme()), getContext().getResources().getColor(R.color.dw_data_type_three_color_no_theme, getContext().getTheme())};
    }

    /**
     * values must hold at least three entries or the copy loop throws
     * ArrayIndexOutOfBoundsException; entries past the third are ignored.
     */
    public final void updateSegments(float[] values, float total, boolean animate) {
        this.progress = total;
        // The background fill shows wherever the segments do not reach, so a positive total gets
        // the "etc" colour for that remainder and zero or less gets the empty colour.
        if (total > 0.0f) {
            this.fillPaint.setColor(getResources().getColor(R.color.dw_data_type_etc_color_no_theme, getContext().getTheme()));
        } else {
            this.fillPaint.setColor(getResources().getColor(R.color.dw_data_type_empty_color, getContext().getTheme()));
        }
        float sum = 0.0f;
        for (int i = 0; i < 3; i++) {
            this.segmentValues[i] = values[i];
            sum += values[i];
        }
        if (animate) {
            // Animation length scales with the filled share of the bar.
            ValueAnimator valueAnimator = this.animator;
            // Example: segments summing to 30 with a total of 60 give 30 / 60 * 2000 = 1000 ms; a
            // zero total gives 0 ms instead of dividing by zero.
            valueAnimator.setDuration(this.progress > 0.0f ? (long) (sum / this.progress * 2000.0f) : 0L);
            this.animator.start();
            return;
        }
        // Without animation the new values show at the next draw.
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Reset each draw so the rounded rectangle is not added on top of the previous frame's
        // path.
        this.clipPath.reset();
        this.clipPath.addRoundRect(0.0f, 0.0f, getWidth(), this.graphHeight, this.graphRadius, this.graphRadius, Path.Direction.CCW);
        // Segments are plain rectangles, so this clip is what rounds their outer ends to match the
        // background.
        canvas.clipPath(this.clipPath);
        canvas.drawRoundRect(0.0f, 0.0f, getWidth(), this.graphHeight, this.graphRadius, this.graphRadius, this.fillPaint);
        for (int i = 0; i < this.segmentValues.length; i++) {
            // With a zero total each segment gets -1 and is skipped, leaving only the background.
            int color = this.progress == 0.0f ? -1 : this.segmentColors[i];
            if (color != -1) {
                this.segmentPaint.setColor(color);
                if (LayoutDirectionUtils.isRtl()) {
                    // In RTL layouts the segments are laid out from the right edge.
                    int width = getWidth();
                    // Start is the rounded sum of widths of all earlier segments. Example: values
                    // {10, 20, 30}, total 60 and barWidthScale 300 give segment 1 a start of
                    // round(10/60*300) = 50.
                    float start = 0.0f;
                    if (i != 0) {
                        float sum = 0.0f;
                        for (int j = 0; j < i; j++) {
                            float part;
                            if (this.segmentValues == null || this.progress == 0.0f) {
                                part = 0.0f;
                            } else {
                                part = (this.segmentValues[j] / this.progress) * barWidthScale;
                            }
                            sum += part;
                        }
                        start = Math.round(sum);
                    }
                    int width2 = getWidth();
                    float end = 0.0f;
                    if (i < 3) {
                        float sum = 0.0f;
                        // End includes segment i itself, so segment 1 above ends at
                        // round(30/60*300) = 150; each edge comes from the same rounded cumulative
                        // sum, so neighbours meet exactly.
                        for (int j = 0; j <= i; j++) {
                            float part;
                            if (this.segmentValues == null || this.progress == 0.0f) {
                                part = 0.0f;
                            } else {
                                part = (this.segmentValues[j] / this.progress) * barWidthScale;
                            }
                            sum += part;
                        }
                        end = Math.round(sum);
                    }
                    // Both x values are subtracted from the view width, so segment 0 touches the
                    // right edge and later segments follow leftward.
                    canvas.drawRect(width - start, 0.0f, width2 - end, this.graphHeight, this.segmentPaint);
                } else {
                    float start = 0.0f;
                    if (i != 0) {
                        float sum = 0.0f;
                        for (int j = 0; j < i; j++) {
                            float part;
                            if (this.segmentValues == null || this.progress == 0.0f) {
                                part = 0.0f;
                            } else {
                                part = (this.segmentValues[j] / this.progress) * barWidthScale;
                            }
                            sum += part;
                        }
                        start = Math.round(sum);
                    }
                    float end = 0.0f;
                    if (i < 3) {
                        float sum = 0.0f;
                        for (int j = 0; j <= i; j++) {
                            float part;
                            if (this.segmentValues == null || this.progress == 0.0f) {
                                part = 0.0f;
                            } else {
                                part = (this.segmentValues[j] / this.progress) * barWidthScale;
                            }
                            sum += part;
                        }
                        end = Math.round(sum);
                    }
                    // Same edges as the right-to-left branch, measured from the left edge.
                    canvas.drawRect(start, 0.0f, end, this.graphHeight, this.segmentPaint);
                }
            }
        }
    }
}
