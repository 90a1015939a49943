/*
 * Screen shown while wind-down is on. It displays how long wind-down has run, when it started and
 * when it ends, plus DND and grayscale notes, and it draws a circular clock of the elapsed time.
 * When a schedule is active, it also draws the scheduled arc. onCreate binds the views and click
 * listeners and enlarges touch targets after layout. onResume finishes the task if turn-on-now is
 * off, refreshes everything through updateTimeViews, and registers ongoingCallback plus a content
 * observer on two URIs. onPause undoes both registrations and clears the circle, so these calls
 * must stay paired.
 */
package com.samsung.android.forest.winddown.ui;

import android.animation.ValueAnimator;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import analytics.Analytics;

import screen.ButtonClickListener;
import screen.OngoingScreenCallback;

import com.bumptech.glide.d_2;
import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.circle.CircleLayout;

import events.Screen;

import util.DndStatusHelper;
import util.ScheduleObserver;
import util.AppLabelUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import geometry.AngleUtils;

import arc.CircleArcProgress;

import settings.StartTimeSetting;
import settings.TurnNowSettings;

import touch.SlotPaddingItem;

import base.BaseActivity;

public class WindDownOngoingActivity extends BaseActivity {
    public static final int UNSET_VALUE = 0;

    /**
     * The application context is set in onCreate, and every setting read in this class goes
     * through it.
     */
    public Context appContext;
    /**
     * Registered on its primary and secondary URIs in onResume and removed in onPause.
     */
    public final ScheduleObserver scheduleObserver = new ScheduleObserver(
            new OngoingScreenCallback(this));

    public TextView usedTimeView;
    public TextView startedView;
    public TextView dndView;
    public TextView grayscaleView;
    public TextView endView;
    public TextView changeScheduleView;
    public DndStatusHelper dndHelper;
    public CircleLayout circleLayout;

    public final void updateDndMessage() {
        // When DND is off, the view gets an empty string rather than being hidden.
        String dndMessage = AppLabelUtil.isDndEnabled(appContext) ? appContext.getResources().getString(R.string.winddown_ongoing_dnd) : "";
        dndView.setText(dndMessage);
    }

    /**
     * This instance is separate from the one held by scheduleObserver; it is the one given to
     * TurnNowSettings register and unregister.
     */
    public final OngoingScreenCallback ongoingCallback = new OngoingScreenCallback(this);

    public final void updateTimeViews() {
        Resources res = appContext.getResources();
        boolean scheduleEnabled = TurnNowSettings.scheduleState.isEnabled(appContext);
        // The start time is reduced to a minute of the day and split into hours and minutes, so a
        // timestamp at that clock time can be rebuilt for today.
        int startTime = AppLabelUtil.minuteOfDay(TurnNowSettings.startTime.getMillis(appContext));
        long nowMillis = System.currentTimeMillis();
        startedView.setText(res.getString(R.string.winddown_ongoing_started_at, d_2.f(startTime, appContext)));
        int hh = startTime / 60;
        int mm = startTime % 60;
        long startOfDay = AppLabelUtil.timeAt(nowMillis, hh, mm);
        // If that clock time is still ahead today, wind-down must have started yesterday, so the
        // start moves back one day. Example: a 22:00 start seen at 01:30 falls in the future
        // today, so yesterday's 22:00 is used and the elapsed time is 3h30m.
        if (nowMillis < startOfDay) {
            startOfDay = AppLabelUtil.timeAt(
                    AppLabelUtil.shiftDays(-1, System.currentTimeMillis()), hh, mm);
        }

        final long elapsedMillis = nowMillis - startOfDay;
        final long hoursUsed = TimeUnit.MILLISECONDS.toHours(elapsedMillis);
        // The minutes are what remains after whole hours. Example: 12,600,000 ms gives 3 hours,
        // and 210 − 180 = 30 minutes.
        final long minutesUsed = TimeUnit.MILLISECONDS.toMinutes(elapsedMillis)
                - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(elapsedMillis));
        // Exactly 24 whole hours is shown as 0 hours, leaving only the minute form.
        final long hours = hoursUsed == 24 ? 0 : hoursUsed;
        // The wording is hour-and-minute, hour-only or minute-only. Zero hours always takes the
        // minute form, even with 0 minutes.
        if (hours > 0 && minutesUsed > 0) {
            usedTimeView.setText(res.getString(R.string.winddown_ongoing_used_hour_min, hours, minutesUsed));
        } else if (hours > 0 && minutesUsed == 0) {
            usedTimeView.setText(res.getString(R.string.winddown_ongoing_used_hour, hours));
        } else {
            usedTimeView.setText(res.getString(R.string.winddown_ongoing_used_min, minutesUsed));
        }
        // The content description is built from the raw elapsed milliseconds, not from the split
        // hours and minutes.
        usedTimeView.setContentDescription(res.getString(R.string.winddown_ongoing_used_for, f_2.o((int) elapsedMillis, appContext)));

        // elapsed range: started -> now
        Date startDate = new Date(startOfDay);
        Date nowDate = new Date(nowMillis);
        int color = getColor(R.color.dw_focus_wind_down_color);
        // The circle is styled first, then given the elapsed range from the computed start to now.
        circleLayout.setOngoingStyle(color,
                R.drawable.ic_dw_ic_winddown,
                getResources().getColor(R.color.dw_system_main_color_dark,
                        appContext.getTheme()), 0);
        circleLayout.setProgressStyle(color, 0);
        circleLayout.setTimeRange(startDate, nowDate);

        // The scheduled end text and the arc appear only when the schedule is both enabled and
        // active. Otherwise the end view offers to turn wind-down off now.
        if (scheduleEnabled && AppLabelUtil.isScheduleActive(appContext)) {
            StartTimeSetting startTimeSetting = TurnNowSettings.startTimeSetting;
            startTime = startTimeSetting.get(appContext);
            int endTime = TurnNowSettings.endTime.get(appContext);
            // a start time past a full day (1440 minutes) is wrapped back and stored
            if (startTime >= 1440) {
                startTime = startTime - 1440;
                startTimeSetting.set(startTime, appContext);
            }
            long startMillis = AppLabelUtil.timeAt(nowMillis, startTime / 60, startTime % 60);
            // A start minute later than the end minute means the window crosses midnight, so the
            // end is taken on the next day, one day (86,400,000 ms) ahead. Example: 22:00 (1320)
            // to 07:00 (420) puts the end at tomorrow's 07:00.
            long endMillis = (startTime > endTime) ?
                    AppLabelUtil.timeAt(nowMillis + 86400000L, endTime / 60, endTime % 60)
                    : AppLabelUtil.timeAt(nowMillis, endTime / 60, endTime % 60);
            // This is the same past-the-end test the main screen uses: a current minute after the
            // end minute means the end falls tomorrow.
            if (AppLabelUtil.minuteOfDay(System.currentTimeMillis()) > endTime) {
                endView.setText(res.getString(R.string.winddown_schedule_end_tomorrow,
                        d_2.f(endTime, appContext)));
            } else {
                endView.setText(res.getString(R.string.winddown_schedule_end_at, d_2.f(endTime, appContext)));
            }
            Date endDate = new Date(endMillis);
            startDate = new Date(startMillis);
            circleLayout.setInnerFillCircle(color);
            // draw arc; a sweep beyond a full circle animates longer
            CircleArcProgress arcProgress = circleLayout.arcProgress;
            // Without an arc, nothing is drawn, but the end text is still set.
            if (arcProgress != null) {
                // Both angles come from the dates through AngleUtils, and the animation's duration
                // is set before every start in this branch.
                arcProgress.startAngle = AngleUtils.toAngle(startDate);
                float sweep = arcProgress.sweepAngle = AngleUtils.angleBetween(startDate, endDate);
                ValueAnimator animator = arcProgress.animator;
                if (sweep > 360.0F) {
                    animator.setDuration(2000L).start();
                } else {
                    animator.setDuration(1000L).start();
                }
            }
        } else {
            endView.setText(res.getString(R.string.winddown_ongoing_turn_off_now));
        }

        updateDndMessage();
        // The grayscale note is set every time, unlike the DND note, which depends on the DND
        // state.
        grayscaleView.setText(R.string.winddown_ongoing_grayscale);
    }

    @Override
    public final boolean onMenuOpened(int featureId, Menu menu) {
        return super.onMenuOpened(featureId, menu);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        dndHelper = DndStatusHelper.getInstance(this);
        setContentView(R.layout.activity_wind_down_ongoing);
        setTitle(R.string.main_menu_wind_down);
        usedTimeView = findViewById(R.id.windown_ongoing_usedtime);
        startedView = findViewById(R.id.windown_ongoing_started);
        dndView = findViewById(R.id.dndMessage);
        grayscaleView = findViewById(R.id.grayScaleMessage);
        circleLayout = findViewById(R.id.clock_circle);
        endView = findViewById(R.id.windown_schedule_end);
        changeScheduleView = findViewById(R.id.change_schedule);
        // The change-schedule view is optional in the layout, so its click listener is guarded.
        if (changeScheduleView != null) {
            changeScheduleView.setOnClickListener(new ButtonClickListener(
                    this, 0));
        }
        Button endBtn = findViewById(R.id.end_wind_down);
        endBtn.setOnClickListener(new ButtonClickListener(
                this, 1));

        // touch target resize
        Button endWD = findViewById(R.id.end_wind_down);
        int h_padding = getResources().getDimensionPixelSize(R.dimen.wind_down_change_btn_touch_padding_horizontal);
        int v_padding = getResources().getDimensionPixelSize(R.dimen.wind_down_change_btn_touch_padding_vertical);
        int v_top_padding = getResources().getDimensionPixelSize(R.dimen.wind_down_end_btn_touch_padding);
        List<SlotPaddingItem> targets = new ArrayList<>();
        // The change button gets padding on all four sides, while the end button takes a single
        // padding value.
        targets.add(new SlotPaddingItem(changeScheduleView, h_padding, v_padding, h_padding, v_padding));
        targets.add(new SlotPaddingItem(endWD, v_top_padding));
        View rootContainer = findViewById(R.id.wind_down_ongoing_rounded_container);
        // The work is posted to the container's queue, so it runs after the current layout pass
        // and receives the container and the padding targets.
        rootContainer.post(new androidx.constraintlayout.motion.widget.a_2(11, rootContainer, targets));
    }

    @Override
    public final void onPause() {
        super.onPause();
        new TurnNowSettings().unregisterObserver(ongoingCallback);
        getContentResolver().unregisterContentObserver(scheduleObserver);
        // The circle is released and emptied on every pause; updateTimeViews restyles it on the
        // next resume.
        circleLayout.release();
        circleLayout.removeAllViews();
    }

    @Override
    public final void onResume() {
        super.onResume();
        if (!TurnNowSettings.turnOnNowState.isEnabled(appContext)) {
            // With turn-on-now off, the task is finished and removed.
            finishAndRemoveTask(); // nothing to show here.
        }
        if(changeScheduleView == null)
            changeScheduleView = findViewById(R.id.change_schedule);
        // The change-schedule option is visible only while a schedule is active.
        changeScheduleView.setVisibility(AppLabelUtil.isScheduleActive(appContext) ?  View.VISIBLE : View.GONE);
        updateTimeViews();
        new TurnNowSettings().registerObserver(Looper.getMainLooper(), ongoingCallback);
        ContentResolver contentResolver = getContentResolver();
        // notifyForDescendants is false, so only changes to exactly these two URIs are reported.
        contentResolver.registerContentObserver(scheduleObserver.primaryUri, false, scheduleObserver);
        contentResolver.registerContentObserver(scheduleObserver.secondaryUri, false, scheduleObserver);
        Analytics.trackScreen(Screen.SCREEN_WINDDOWN_ONGOING);
   }
}
