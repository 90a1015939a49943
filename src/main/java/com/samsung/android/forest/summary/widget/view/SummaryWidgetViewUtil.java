/*
 * Renders the summary widget's horizontal stacked usage bar into a new bitmap. A GraphSpec built
 * from the context, the total and a copy of the values holds the paints, clip path, size and
 * corner radius. The bar is clipped to a rounded rectangle and filled with the "other" paint. One
 * segment per value, scaled against the total, is drawn over it, and the outline goes on last.
 * Segments run from the right edge in right-to-left layouts, and the four-argument overload takes
 * the bar width from the widget_bar_width dimension.
 */
package com.samsung.android.forest.summary.widget.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;

import com.samsung.android.forest.R;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import paint.BarPaintSet;

import helper.AppLabelUtil;

import math.MathUtil;

import java.util.Arrays;

import setting.WidgetSettingArgument;

import analytics.Analytics;

import graph.GraphSpec;

public final class SummaryWidgetViewUtil {
    public static final SummaryWidgetViewUtil INSTANCE = new SummaryWidgetViewUtil();

    private SummaryWidgetViewUtil() {
    }

    public final Bitmap makeGraph(Context context, float[] topScreenTimeApps, float totalTime, float barWidth, WidgetSettingArgument widgetSettingArgument) {
        Analytics.checkParameterNotNull(context, "context");
        Analytics.checkParameterNotNull(topScreenTimeApps, "topScreenTimeApps");
        Analytics.checkParameterNotNull(widgetSettingArgument, "widgetSettingArgument");
        // The width is the bar width rounded up, so 120.3f gives a 121 px bitmap; the height comes
        // from widget_bar_height.
        Bitmap createBitmap = Bitmap.createBitmap((int) ((float) Math.ceil(barWidth)), context.getResources().getDimensionPixelSize(R.dimen.widget_bar_height), Bitmap.Config.ARGB_8888);
        Analytics.checkExpressionNotNull(createBitmap, "createBitmap(\n          …onfig.ARGB_8888\n        )");
        Canvas canvas = new Canvas(createBitmap);
        // The values are copied, so later changes to the caller's array don't reach the graph.
        GraphSpec graphSpec = new GraphSpec(context, totalTime, Arrays.copyOf(topScreenTimeApps, topScreenTimeApps.length));
        graphSpec.width = barWidth;
        graphSpec.darkMode = ScreenTimeDataUtil.isDarkMode(graphSpec.context, widgetSettingArgument);
        int color = graphSpec.context.getColor(R.color.dw_data_type_one_color_no_theme);
        BarPaintSet barPaintSet = graphSpec.paints;
        barPaintSet.getPaint(0).setColor(color);
        int color2 = graphSpec.context.getColor(R.color.dw_data_type_two_color_no_theme);
        barPaintSet.getPaint(1).setColor(color2);
        int color3 = graphSpec.context.getColor(R.color.dw_data_type_three_color_no_theme);
        barPaintSet.getPaint(2).setColor(color3);
        float total = graphSpec.total;
        // With a zero total, the other paint keeps whatever colour GraphSpec gave it.
        if (!(total == 0.0f)) {
            graphSpec.otherPaint.setColor(graphSpec.context.getColor(R.color.dw_widget_screen_time_other_bar_color));
        }
        graphSpec.outlinePaint.setColor(graphSpec.context.getColor(graphSpec.darkMode ? R.color.dw_widget_graph_outline_stroke : R.color.dw_widget_graph_outline_stroke_dark));
        float[] values = graphSpec.values;
        int length = values.length;
        Path path = graphSpec.clipPath;
        path.reset();
        path.addRoundRect(0.0f, 0.0f, graphSpec.width, graphSpec.height, graphSpec.radius, graphSpec.radius, Path.Direction.CCW);
        // Clipping to the rounded outline first makes the square segment ends at either side take
        // on the rounded corners.
        canvas.clipPath(path);
        // The background fills the whole bar with the other paint, so any width the segments leave
        // uncovered (values summing to less than the total) shows as other.
        canvas.drawRoundRect(0.0f, 0.0f, graphSpec.width, graphSpec.height, graphSpec.radius, graphSpec.radius, graphSpec.otherPaint);
        for (int index = 0; index < length; index++) {
            // Bar start: rounded sum of the scaled values before this one
            int startX;
            if (index != 0) {
                float sum = 0.0f;
                for (int k = 0; k < index; k++) {
                    sum += total != 0.0f && k >= 0 && k < values.length ? values[k] / total * graphSpec.width : 0.0f;
                }
                startX = MathUtil.roundToInt(sum);
            } else {
                startX = 0;
            }
            // Bar end: rounded sum of the scaled values up to and including this one
            int endX;
            if (index >= 0 && index < values.length) {
                float sum = 0.0f;
                for (int k = 0; k <= index; k++) {
                    sum += total != 0.0f && k >= 0 && k < values.length ? values[k] / total * graphSpec.width : 0.0f;
                }
                endX = MathUtil.roundToInt(sum);
            } else {
                endX = 0;
            }
            if (AppLabelUtil.isRtl()) {
                // Mirrors both edges against the width; with width 100, a segment from 0 to 33
                // becomes 100 to 67.
                float left = graphSpec.width - ((float) startX);
                float right = graphSpec.width - ((float) endX);
                canvas.drawRect(left, 0.0f, right, graphSpec.height, barPaintSet.getPaint(index));
            } else {
                canvas.drawRect((float) startX, 0.0f, (float) endX, graphSpec.height, barPaintSet.getPaint(index));
            }
        }
        path.reset();
        path.addRoundRect(0.0f, 0.0f, graphSpec.width, graphSpec.height, graphSpec.radius, graphSpec.radius, Path.Direction.CCW);
        // The outline is drawn after the segments so it sits on top of them.
        canvas.drawRoundRect(0.0f, 0.0f, graphSpec.width, graphSpec.height, graphSpec.radius, graphSpec.radius, graphSpec.outlinePaint);
        canvas.clipPath(path);
        return createBitmap;
    }

    public final Bitmap makeGraph(Context context, float[] topScreenTimeApps, float totalTime, WidgetSettingArgument widgetSettingArgument) {
        Analytics.checkParameterNotNull(context, "context");
        Analytics.checkParameterNotNull(topScreenTimeApps, "topScreenTimeApps");
        Analytics.checkParameterNotNull(widgetSettingArgument, "widgetSettingArgument");
        return makeGraph(context, topScreenTimeApps, totalTime, context.getResources().getDimensionPixelSize(R.dimen.widget_bar_width), widgetSettingArgument);
    }
}
