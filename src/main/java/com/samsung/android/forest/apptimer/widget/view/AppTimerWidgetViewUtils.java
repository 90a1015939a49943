/*
 * Turns an app timer's state into the widget's time message and colors it. getAppTimerTimeString
 * picks the message; setAppTimerTimeText wraps it in spans so an embedded duration can stand out
 * from the surrounding words.
 */
package com.samsung.android.forest.apptimer.widget.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import timer.AppTimerEntity;

import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;

import utils.SpanUtils;

public final class AppTimerWidgetViewUtils {

    public static final AppTimerWidgetViewUtils INSTANCE = new AppTimerWidgetViewUtils();

    private AppTimerWidgetViewUtils() {
    }

    /**
     * Checks run in order: no limit, a full-day extension (1440 minutes), time still left, else
     * overdue. Zero remaining time therefore reads as overdue.
     */
    public final String getAppTimerTimeString(Context context, AppTimerEntity timerInfo) {
        String string;

        if (!timerInfo.hasLimit()) {
            string = context.getString(R.string.app_timer_no_limit);
        } else if (timerInfo.extendTime == 1440) {
            // extended for a whole day (in minutes)
            string = context.getString(R.string.app_timer_extend_time_no_limit);
        } else if (!timerInfo.isExceeded && timerInfo.getRemainingTime() > 0) {
            String abbrevationTime = f_2.n(timerInfo.getRemainingTime(), context);
            string = context.getString(R.string.time_left, abbrevationTime);
        } else {
            string = context.getString(R.string.overdue);
        }

        return string;
    }

    /**
     * The duration gets timeBackgroundColor and the rest timeTextColor; getRemoteView passes the
     * primary color first, so the duration is drawn in the primary color.
     */
    public final SpannableString setAppTimerTimeText(Context context, AppTimerEntity timerInfo, int timeBackgroundColor, int timeTextColor) {
        String appTimerTimeString = getAppTimerTimeString(context, timerInfo);

        SpannableString text;

        // These are the cases whose message holds no duration, so the whole string takes one
        // color.
        if (!timerInfo.hasLimit() || timerInfo.extendTime == 1440 || timerInfo.isExceeded || timerInfo.getRemainingTime() == 0) {
            text = new SpannableString(appTimerTimeString);
            SpanUtils.colorSubstring(text, appTimerTimeString, timeTextColor);
            return text;
        }

        String timeString = f_2.n(timerInfo.getRemainingTime(), context);
        text = new SpannableString(appTimerTimeString);
        SpanUtils.setSpan(text, new ForegroundColorSpan(timeTextColor), 0, appTimerTimeString.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The duration span is added after the full-length base span so it sits on top of it
        // within that substring.
        SpanUtils.colorSubstring(text, timeString, timeBackgroundColor);

        return text;
    }
}
