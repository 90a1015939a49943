/*
 * Picks the explanation text shown in the face widget when screen time data can't be displayed,
 * based on the restriction state, and writes it into the widget's no-access text view.
 */
package com.samsung.android.forest.summary.widget.facewidget;

import android.content.Context;
import android.widget.RemoteViews;

import com.bumptech.glide.j_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.widget.ScreenTimeDataUtil;

import routine.RoutineChecker;

import analytics.Analytics;

public final class FaceWidgetUtil {
    /**
     * Single shared instance; the constructor is private, so callers use this one.
     */
    public static final FaceWidgetUtil INSTANCE = new FaceWidgetUtil();

    private FaceWidgetUtil() {
    }

    public final void setDisableFeatureTextViewText(Context context, RemoteViews remoteViews) {
        Analytics.checkParameterNotNull(context, "context");
        Analytics.checkParameterNotNull(remoteViews, "remoteViews");
        // 1: child mode, 3: feature disabled on this device, otherwise usage data is off
        int restrictionState = j_2.b(ScreenTimeDataUtil.getRestrictionState(context));
        // The nested conditional checks state 1 first, then state 3, where RoutineChecker.isTablet
        // picks the tablet or phone wording; any other state value falls through to the usage data
        // message.
        String string = context.getString(restrictionState != 1 ? restrictionState != 3 ? R.string.widget_message_usage_data_on : RoutineChecker.isTablet(context) ? R.string.feature_disable_description_tablet : R.string.feature_disable_description_phone : R.string.widget_child_mode);
        Analytics.checkExpressionNotNull(string, "context.getString(\n     \u2026}\n            }\n        )");
        remoteViews.setTextViewText(R.id.face_widget_no_access, string);
    }
}
