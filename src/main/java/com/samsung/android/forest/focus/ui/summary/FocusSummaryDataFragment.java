/*
 * Fills the summary panel for one focus mode. initView, a BaseFragment hook, reads the mode id
 * from the activity intent and loads the mode. It writes the mode's name, its duration and a still
 * progress circle into rootView, and stores the start and end dates. onResume then formats those
 * stored dates into the period header.
 */
package com.samsung.android.forest.focus.ui.summary;

import android.content.Intent;
import android.widget.TextView;

import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.circle.CircleLayout;

import h1.FocusMode;

import i3.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import l2.Logger;

import s4.ProgressCalculator;

import t1.FocusDataHelper;

public class FocusSummaryDataFragment extends BaseFragment {
    public Date startDate;
    public Date endDate;
    public int modeId;
    public FocusMode focusMode;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_focus_summary_data;
    }

    @Override
    public final void initView() {
        Logger.debug("FocusSummaryDataFragment", "initView");
        Intent intent = this.getActivity().getIntent();
        if (intent != null) {
            // A missing extra or intent leaves the id at 0, and a failed lookup skips every view
            // update below.
            this.modeId = intent.getIntExtra("mode_id", 0);
        } else {
            Logger.error("FocusSummaryDataFragment", "App list intent is null!!");
        }

        FocusDataHelper focusDataHelper = new FocusDataHelper(this.context);
        this.focusMode = focusDataHelper.repository.getFocusMode(this.modeId);
        if (this.focusMode != null) {
            this.startDate = this.focusMode.startDate;
            this.endDate = this.focusMode.endDate;
            TextView headerTextView = (TextView)this.rootView.findViewById(R.id.notification_focus_header);
            String focusModeName = this.focusMode.name;
            headerTextView.setText(focusModeName);
            Logger.debug("FocusSummaryDataFragment", "focusModeName : " + focusModeName);
            TextView focusTime = (TextView)this.rootView.findViewById(R.id.notification_focus_time);

            try {
                if (this.startDate != null && this.endDate != null) {
                    // The duration is in milliseconds: 09:00 to 10:30 gives 5,400,000. It is
                    // narrowed to int before being formatted into both the text and the content
                    // description.
                    int timestamp = (int)(this.endDate.getTime() - this.startDate.getTime());
                    focusTime.setText(f_2.n(timestamp, this.getContext()));
                    focusTime.setContentDescription(f_2.o(timestamp, this.getContext()));
                }
            } catch (Exception e) {
                Logger.error("FocusSummaryDataFragment", e.getMessage());
            }

            Date endTime = this.focusMode.endDate;
            Date startTime = this.focusMode.startDate;
            int focusModeColor = this.getResources().getColor(R.color.dw_focus_mode_color, this.context.getTheme());
            CircleLayout circleLayout = (CircleLayout)this.rootView.findViewById(R.id.focus_circle);
            // 2 is this screen's circle value. Stopping the animation right after the time range
            // is set leaves a still image.
            circleLayout.setup(focusModeColor, ProgressCalculator.calculate(this.focusMode.progressPercentage), this.getResources().getColor(R.color.dw_system_main_color_dark, this.context.getTheme()), 2);
            circleLayout.setAccentColor(focusModeColor, 2);
            circleLayout.setTimeRange(startTime, endTime);
            circleLayout.stopAnimation();
        }
    }

    public final void onResume() {
        super.onResume();
        TextView headerDateTextView = (TextView)this.rootView.findViewById(R.id.focus_header_date);

        try {
            SimpleDateFormat format;
            // HH:mm under the 24-hour setting, otherwise the locale's best hour, minute and AM/PM
            // pattern.
            if (android.text.format.DateFormat.is24HourFormat(this.context.getApplicationContext())) {
                format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            } else {
                String newPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
                format = new SimpleDateFormat(newPattern, Locale.getDefault());
            }

            // A null start or end date makes format throw; the catch logs it and the period header
            // keeps its layout text.
            String startTimeString = format.format(this.startDate);
            String endTimeString = format.format(this.endDate);
            Logger.debug("FocusSummaryDataFragment", "Start Time : " + startTimeString + " End Time : " + endTimeString);
            headerDateTextView.setText(this.getString(R.string.summary_focus_period, new Object[]{startTimeString, endTimeString}));
        } catch (Exception e) {
            Logger.error("FocusSummaryDataFragment", e.getMessage());
        }

    }
}
