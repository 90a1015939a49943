/*
 * Shows the summary of a finished focus mode and lets it be shared as an image. onCreate loads the
 * mode from the intent's mode id and shows a PermissionDialog when d_2.b returns false for the
 * notification listener permission. It also fills a separate share view that is never put on
 * screen, and sharing renders that view. The share menu appears only when the mode was found.
 * onResume fills the on-screen root view with the blocked-app count, an empty message or a
 * permission message.
 */
package com.samsung.android.forest.focus.ui.summary;

import android.app.ActivityOptions;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.d_2;
import com.bumptech.glide.e_2;
import com.bumptech.glide.f_2;
import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.RoundedCornerLinearLayout;
import com.samsung.android.forest.common.view.circle.CircleLayout;

import h1.FocusMode;

import i2.AppLabelUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import k2.FeatureFlags;

import l2.Logger;

import p4.Analytics;

import s4.ProgressCalculator;

import t0.Event;
import t0.Screen;

import t1.FocusDataHelper;

import u0.PermissionDialog;

public class FocusSummaryMainFragment extends Fragment {
    public static final int defaultModeId = 0;
    public FragmentActivity activity;
    public View rootView;
    /**
     * Built in onCreate only when the mode exists; it is the source of the shared bitmap.
     */
    public View shareView;
    public CircleLayout summaryCircle;
    /**
     * Holds at most one URI: the previous one is passed to e_2.e and cleared before each new
     * share, and again in onDestroy.
     */
    public Uri shareUri;
    public FocusMode focusMode;
    public FocusDataHelper focusDataHelper;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("FocusSummaryMainFragment", "onCreate");
        this.activity = this.getActivity();
        int modeId = this.getActivity().getIntent().getIntExtra("mode_id", 0);
        this.focusDataHelper = new FocusDataHelper(this.activity);
        this.focusMode = this.focusDataHelper.repository.getFocusMode(modeId);
        Boolean hasPermission = Boolean.valueOf(d_2.b(this.activity, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE"));
        if (!hasPermission) {
            // Shown on every onCreate while the result is false, so a recreated fragment shows it
            // again.
            PermissionDialog notiPermissionDialog = new PermissionDialog(this.activity, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", "016", null);
            notiPermissionDialog.show();
        }

        if (null != this.focusMode) {
            // Inflated with no parent and never attached; it exists only to be drawn into the
            // shared bitmap.
            this.shareView = this.getLayoutInflater().inflate(R.layout.share_focus_summary, (ViewGroup)null);
            Date endTime = this.focusMode.endDate;
            Date startTime = this.focusMode.startDate;
            int focusModeColor = this.getResources().getColor(R.color.dw_focus_mode_color, this.activity.getTheme());
            this.summaryCircle = (CircleLayout)this.shareView.findViewById(R.id.focus_circle);
            this.summaryCircle.setup(focusModeColor, ProgressCalculator.calculate(this.focusMode.progressPercentage), this.getResources().getColor(R.color.dw_system_main_color_dark, this.activity.getTheme()), 1);
            this.summaryCircle.setAccentColor(focusModeColor, 1);
            // Stays 0 if either date is missing, so the time text is built from 0 and the circle
            // gets no time range.
            long focusDuration = 0L;
            if (startTime != null && endTime != null) {
                this.summaryCircle.setTimeRange(startTime, endTime);
                focusDuration = endTime.getTime() - startTime.getTime();
            }

            TextView focusDateTextView = (TextView)this.shareView.findViewById(R.id.notification_focus_date);
            // Uses the current time, not the session's start date.
            focusDateTextView.setText(DateUtils.formatDateTime(this.activity, System.currentTimeMillis(), 8));
            TextView focusTime = (TextView)this.shareView.findViewById(R.id.notification_focus_time);
            focusTime.setText(f_2.n((int)focusDuration, this.getContext()));
            focusTime.setContentDescription(f_2.o((int)focusDuration, this.getContext()));
            TextView headerTextView = (TextView)this.shareView.findViewById(R.id.notification_focus_header);
            String focusModeName = this.focusMode.name;
            headerTextView.setText(focusModeName);
            SimpleDateFormat format;
            if (android.text.format.DateFormat.is24HourFormat(this.activity.getApplicationContext())) {
                format = new SimpleDateFormat("HH:mm", Locale.getDefault());
            } else {
                String newPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
                format = new SimpleDateFormat(newPattern, Locale.getDefault());
            }

            // A missing date becomes an empty string, so the period text is still built instead of
            // format throwing.
            String startTimeString = startTime != null ? format.format(startTime) : "";
            String endTimeString = endTime != null ? format.format(endTime) : "";
            TextView headerDateTextView = (TextView)this.shareView.findViewById(R.id.focus_header_date);
            headerDateTextView.setText(this.getString(R.string.summary_focus_period, new Object[]{startTimeString, endTimeString}));
            // Stops the animation because the share view is used as a still snapshot.
            if (null != this.summaryCircle) {
                this.summaryCircle.stopAnimation();
            }
        }

    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Logger.debug("FocusSummaryMainFragment", "onCreateView");
        this.rootView = inflater.inflate(R.layout.fragment_focus_summary, (ViewGroup)null);
        this.setHasOptionsMenu(true);
        return this.rootView;
    }

    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Share is offered only when the mode was found, which is exactly when onCreate built
        // shareView, so the share branch below can rely on it.
        if (this.focusMode != null) {
            this.getActivity().getMenuInflater().inflate(R.menu.menu_share, menu);
        }

    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Screen screen = Screen.SCREEN_FOCUSMODE_SUMMARY;
        // Each share renders shareView through e_2.n, passes the bitmap to e_2.s for a new URI and
        // builds the intent with e_2.m. A null intent skips the launch, but the event is still
        // logged.
        if (id == R.id.action_share) {
            if (null != this.shareUri) {
                e_2.e(this.activity, this.shareUri);
                this.shareUri = null;
            }

            Bitmap bitmap = e_2.n(this.shareView);
            this.shareUri = e_2.s(this.activity, bitmap);
            Intent shareIntent = e_2.m(this.shareUri);
            if (shareIntent != null) {
                // With pop-over support and the version flag, the intent starts with a basic
                // ActivityOptions bundle carrying pop-over options whose four arguments are null;
                // otherwise it starts plainly.
                if (AppLabelUtil.supportsPopOver() && FeatureFlags.isEnabled("is.support.oneui.3_1_1")) {
                    Bundle bundle = ActivityOptions.makeBasic().semSetPopOverOptions(null, null, null, null).toBundle();
                    this.activity.startActivity(shareIntent, bundle);
                } else {
                    this.activity.startActivity(shareIntent);
                }
            }

            Analytics.sendEvent(screen, Event.EVENT_FOCUSMODE_SUMMARY_SHARE);
            return true;
        } else if (id == 16908332) {
            Analytics.sendEvent(screen, Event.EVENT_UP_KEY);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    public final void onResume() {
        super.onResume();
        int dataCnt = 0;
        if (null != this.focusMode) {
            Date startDate = this.focusMode.startDate;
            Date endDate = this.focusMode.endDate;
            // The count stays 0 when the mode or either date is missing, which leads to the
            // no-data state below.
            if (null != startDate && endDate != null) {
                dataCnt = this.focusDataHelper.getBlockedApps(startDate.getTime(), endDate.getTime()).size();
            }
        }

        TextView appBlockCountTextView = (TextView)this.rootView.findViewById(R.id.app_block_count);
        RoundedCornerLinearLayout appBlockLayoutContainer = (RoundedCornerLinearLayout)this.rootView.findViewById(R.id.rounded_container_noti_exist);
        TextView textView = (TextView)this.rootView.findViewById(R.id.no_notification);
        TextView noPermissionTextView = (TextView)this.rootView.findViewById(R.id.no_notification_permission);
        Boolean hasPermission = d_2.b(this.activity, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE");
        // There are three states. Without permission, only the no-item view with the permission
        // text shows, and tapping it runs the listener built with code 7. With permission and at
        // least one blocked app, the count box shows. With permission and none, the no-item view
        // with the no-notification text shows.
        if (!hasPermission) {
            appBlockCountTextView.setVisibility(8);
            appBlockLayoutContainer.setVisibility(8);
            this.rootView.findViewById(R.id.summary_no_Item_view).setVisibility(0);
            textView.setVisibility(8);
            noPermissionTextView.setVisibility(0);
            noPermissionTextView.setOnClickListener(new androidx.picker.features.composable.a_2(7, this));
        } else {
            if (dataCnt > 0) {
                textView.setVisibility(8);
                // Example: 3 blocked apps selects the plural string with 3, then a space and the
                // tap hint are appended.
                appBlockCountTextView.setText(this.activity.getResources().getQuantityString(R.plurals.summary_apps_block_cnt, dataCnt, new Object[]{dataCnt}));
                appBlockCountTextView.append(" ");
                appBlockCountTextView.append(this.getString(R.string.summary_tap_receive_app));
                appBlockCountTextView.setVisibility(0);
                appBlockLayoutContainer.setVisibility(0);
            } else {
                appBlockCountTextView.setVisibility(8);
                appBlockLayoutContainer.setVisibility(8);
                this.rootView.findViewById(R.id.summary_no_Item_view).setVisibility(0);
                textView.setVisibility(0);
            }

            noPermissionTextView.setVisibility(8);
        }

        Analytics.sendScreen(Screen.SCREEN_FOCUSMODE_SUMMARY);
    }

    /**
     * Stops the circle animation and releases the last shared URI; each step is skipped when
     * onCreate found no mode or nothing was shared.
     */
    public final void onDestroy() {
        super.onDestroy();
        if (null != this.summaryCircle) {
            this.summaryCircle.stopAnimation();
        }

        if (null != this.shareUri) {
            e_2.e(this.activity, this.shareUri);
            this.shareUri = null;
        }

    }
}
