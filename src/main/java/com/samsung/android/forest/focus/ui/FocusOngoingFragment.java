/*
 * Shows a running focus session. onCreate reads the mode id from the activity intent and loads
 * that mode's start date, end date and name from the view model's repository. onResume then
 * rebuilds the screen from those fields every time it runs: the allowed-app count, the progress
 * circle, an optional routine tip, the start and end labels, and a chronometer that counts up from
 * the start time. It also subscribes to usage and notification stats. Because onResume and
 * endFocusMode read what onCreate stored, onCreate must run first, and onResume assigns the
 * chronometer and circle that onPause and onDestroy use.
 */
package com.samsung.android.forest.focus.ui;

import a2.AllowedAppsProvider;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.RoundedCornerLinearLayout;
import com.samsung.android.forest.common.view.circle.CircleLayout;

import h1.FocusMode;

import h3.ChronometerTickListener;
import h3.FocusClickListener;
import h3.FocusObserver;
import h3.ReminderDialog;

import j2.RoutineChecker;
import j2.SlotPaddingItem;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import j3.FocusViewModel;

import l2.Logger;
import l2.LogWrapper;

import n2.ButtonAccessibilityDelegate;

import p4.Analytics;

import q1.FeatureChecks;

import s.FocusIntents;

import s4.ProgressCalculator;

import t0.Event;
import t0.Screen;

import u0.BaseActivity;

public class FocusOngoingFragment extends Fragment {
    /**
     * Id 0 is the fallback read from the intent and means no mode is loaded, so the dates and name
     * stay null.
     */
    public static final int defaultModeId = 0;
    public FragmentActivity activity;
    public View rootView;
    /**
     * Rebuilt on each onResume as the de-duplicated union of the mode's allowed apps and the
     * globally allowed apps; the routine suspension check also reads it.
     */
    public ArrayList<String> targetApps = new ArrayList<>();
    public TextView targetAppsView;
    public CircleLayout focusCircle;
    public Chronometer chronometer;
    public BaseActivity baseActivity;
    public FocusViewModel viewModel;
    public Date startDate;
    public Date endDate;
    public int unusedCount;
    public String modeName;
    public int modeId;
    public Button endButton;
    public int progressPercent;
    public long elapsedOffset = 0L;

    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("FocusOngoingFragment", "onCreate OngoingActivity");
        this.activity = this.getActivity();
        this.baseActivity = (BaseActivity)this.getActivity();
        this.viewModel = (FocusViewModel)(new ViewModelProvider(this)).get(FocusViewModel.class);
        Intent intent = this.getActivity().getIntent();
        if (intent != null) {
            // A missing extra yields 0, which skips the repository lookup; if no mode is found,
            // the fields also stay null and the title is not changed.
            this.modeId = intent.getIntExtra("mode_id", 0);
            Logger.debug("FocusOngoingFragment", "mModeId : " + this.modeId);
            if (this.modeId != 0) {
                FocusMode mFocusMode = this.viewModel.repository.getFocusMode(this.modeId);
                if (mFocusMode != null) {
                    this.startDate = mFocusMode.startDate;
                    this.endDate = mFocusMode.endDate;
                    this.modeName = mFocusMode.name;
                    this.getActivity().setTitle(this.modeName);
                    Logger.debug("FocusOngoingFragment", "mModeName : " + this.modeName);
                }
            }
        }

    }

    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the root's layout_ attributes from XML are not resolved
        // against the container.
        this.rootView = inflater.inflate(R.layout.fragment_focus_ongoing, (ViewGroup)null);
        this.setHasOptionsMenu(true);
        Intent intent = this.getActivity().getIntent();
        // Only the reminder action opens the dialog. Since this runs whenever the view is rebuilt,
        // the dialog appears again each time while the activity keeps that intent.
        if (intent != null && intent.getAction() != null && intent.getAction().equals("com.samsung.android.forest.focus.ONGOING_WITH_REMINDER_DIALOG")) {
            Logger.info("FocusOngoingFragment", "startOnGoingActivity with dialog");
            (new ReminderDialog(this, this.activity)).show();
        }

        return this.rootView;
    }

    public final void onDestroy() {
        super.onDestroy();
        // focusCircle is assigned only in onResume, so it is null if the fragment is destroyed
        // without ever resuming.
        if (this.focusCircle != null) {
            this.focusCircle.stopAnimation();
        }

    }

    public final void onPause() {
        super.onPause();
        // Only the display stops here. onResume derives a new base from the stored start time and
        // restarts it, so the shown elapsed time stays correct after resuming.
        this.chronometer.stop();
    }

    public final void onResume() {
        super.onResume();
        Analytics.sendScreen(Screen.SCREEN_FOCUSMODE_ONGOING);
        Logger.debug("FocusOngoingFragment", "onResume, mModeId : " + this.modeId);
        // When end times are enabled and the stored end has passed, the service is sent the timer
        // end action and the activity is finished; a null end date skips this.
        if (FeatureChecks.END_TIME_ENABLED.isEnabled(this.activity) && this.endDate != null && this.endDate.getTime() < System.currentTimeMillis()) {
            this.activity.startService(FocusIntents.createServiceIntent(this.activity, this.modeId, "com.samsung.android.forest.focus.END_FOCUS_MODE_TIMER"));
            this.getActivity().finish();
        }

        // Apps allowed for this mode plus the apps that are always allowed
        Set<String> allowedApps = new HashSet<>(this.viewModel.repository.getAllowedApps(this.modeId));
        // The HashSet drops packages present in both lists, so the count below counts each package
        // once; the order of the resulting list is not defined.
        allowedApps.addAll(AllowedAppsProvider.getInstance(this.viewModel.getApplication()).getAllowedApps());
        this.targetApps = new ArrayList<>(allowedApps);
        // The rounded container gets the round background colour only when the activity is not
        // shown as a pop-over.
        if (!this.baseActivity.isPopOver()) {
            RoundedCornerLinearLayout mRoundedContainer = (RoundedCornerLinearLayout)this.rootView.findViewById(R.id.rounded_container);
            mRoundedContainer.setBackgroundColor(this.getResources().getColor(R.color.round_and_bgcolor, this.activity.getTheme()));
        }

        FocusMode focusMode = this.viewModel.repository.getFocusMode(this.modeId);
        // A mode missing from the repository gives 0 percent.
        this.progressPercent = focusMode != null ? focusMode.progressPercentage : 0;
        this.endButton = (Button)this.rootView.findViewById(R.id.end);
        // The integer picks which action the shared FocusClickListener runs on this screen: 0 for
        // the end button, 1 for the apps text and 2 for the routine tip.
        this.endButton.setOnClickListener(new FocusClickListener(this, 0));
        List<SlotPaddingItem> items = new ArrayList<>(1);
        items.add(new SlotPaddingItem(this.endButton, this.getResources().getDimensionPixelSize(R.dimen.focus_home_layout_slot_padding_horizontal)));
        View endLayout = this.rootView.findViewById(R.id.focus_end_layout);
        // Posted to the end layout's queue so it runs later on the UI thread, with the end button
        // and its horizontal slot padding as input.
        endLayout.post(new androidx.constraintlayout.motion.widget.a_2(11, endLayout, items));
        this.targetAppsView = (TextView)this.rootView.findViewById(R.id.target_apps);
        int appCnt = this.targetApps.size();
        // Flag 8 is Paint.UNDERLINE_TEXT_FLAG, OR-ed in so the existing paint flags are kept.
        this.targetAppsView.setPaintFlags(8 | this.targetAppsView.getPaintFlags());
        // The plural form follows the unique app count: 1 selects the singular string, and 3
        // selects the plural one with 3 filled in.
        this.targetAppsView.setText(this.getResources().getQuantityString(R.plurals.apps_available, appCnt, new Object[]{appCnt}));
        this.targetAppsView.setOnClickListener(new FocusClickListener(this, 1));
        // Reports the text to accessibility services as a Button, since tapping it runs listener
        // action 1.
        ViewCompat.setAccessibilityDelegate(this.targetAppsView, new ButtonAccessibilityDelegate(Button.class.getName()));
        int focusModeColor = this.getResources().getColor(R.color.dw_focus_mode_color, this.activity.getTheme());
        this.focusCircle = (CircleLayout)this.rootView.findViewById(R.id.focus_circle);
        // The last argument 0 is this screen's value; the summary screens pass 1 and 2.
        this.focusCircle.setup(focusModeColor, ProgressCalculator.calculate(this.progressPercent), this.getResources().getColor(R.color.dw_system_main_color_dark, this.activity.getTheme()), 0);
        this.focusCircle.setAccentColor(focusModeColor, 0);
        LinearLayout routineContainer = (LinearLayout)this.rootView.findViewById(R.id.routine_tip_container);
        if (RoutineChecker.isRoutineTipSupported(this.activity)) {
            boolean isRoutineAppInstalled;
            try {
                // getPackageInfo throws NameNotFoundException when the routines package is not
                // installed, and the catch turns that into false.
                this.viewModel.getApplication().getPackageManager().getPackageInfo("com.samsung.android.app.routines", 0);
                LogWrapper.debug("c", "isRoutineAppInstalled : true");
                isRoutineAppInstalled = true;
            } catch (PackageManager.NameNotFoundException e) {
                Logger.error("c", "NameNotFoundException : " + e.getMessage());
                isRoutineAppInstalled = false;
            }

            // The tip is shown when Routines is installed, usable and focus modes have been used often enough
            boolean isRoutineSuggestionOn = false;
            if (isRoutineAppInstalled) {
                // A suspended routines package blocks the tip only when it is not among this
                // mode's allowed apps.
                boolean isRoutineSuspended = this.viewModel.suspendManager.getSuspendedPackages().contains("com.samsung.android.app.routines")
                        && !this.targetApps.contains("com.samsung.android.app.routines");
                LogWrapper.debug("c", "isRoutineSuspended : " + isRoutineSuspended);
                if (!isRoutineSuspended) {
                    int usageSum = 0;
                    // Example: three modes with usage counts 4, 3 and 3 sum to 10, which meets the
                    // threshold and shows the tip; a sum of 9 would leave it hidden.
                    for (FocusMode mode : (ArrayList<FocusMode>)this.viewModel.repository.getAllFocusModes()) {
                        usageSum += mode.usageCount;
                    }

                    LogWrapper.debug("c", "isFocusModeOverThresHold : " + usageSum);
                    isRoutineSuggestionOn = usageSum >= 10;
                }
            }

            if (isRoutineSuggestionOn) {
                routineContainer.setVisibility(0);
                TextView routineTip = (TextView)this.rootView.findViewById(R.id.routine_tip);
                SpannableString spannableString = new SpannableString(routineTip.getText());
                // Underlines the whole tip, from index 0 to its length.
                spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
                routineTip.setText(spannableString);
                routineTip.setOnClickListener(new FocusClickListener(this, 2));
            }
        }

        TextView startDateTextView = (TextView)this.rootView.findViewById(R.id.start_time);
        TextView endDateTextView = (TextView)this.rootView.findViewById(R.id.end_time);
        // Defaults to now, so with no start date the chronometer starts at 00:00 and the start
        // label keeps its layout text.
        long mStartDateMillis = System.currentTimeMillis();
        if (null != this.startDate) {
            String mStartDate;
            // Uses HH:mm under the 24-hour setting, otherwise the locale's best pattern for hour,
            // minute and AM/PM.
            if (android.text.format.DateFormat.is24HourFormat(this.activity.getApplicationContext())) {
                mStartDate = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(this.startDate);
            } else {
                String newPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
                mStartDate = (new SimpleDateFormat(newPattern, Locale.getDefault())).format(this.startDate);
            }

            mStartDateMillis = this.startDate.getTime();
            startDateTextView.setText(this.getString(R.string.focus_ongoing_started_at, new Object[]{mStartDate}));
            Logger.debug("FocusOngoingFragment", " mStartDate.getTime() : " + mStartDateMillis);
        }

        // The end label is filled only when end times are enabled and an end date exists;
        // otherwise it is cleared so no earlier text remains.
        if (FeatureChecks.END_TIME_ENABLED.isEnabled(this.activity) && this.endDate != null) {
            String mEndDate;
            if (android.text.format.DateFormat.is24HourFormat(this.activity.getApplicationContext())) {
                mEndDate = (new SimpleDateFormat("HH:mm", Locale.getDefault())).format(this.endDate);
            } else {
                String newPattern = android.text.format.DateFormat.getBestDateTimePattern(Locale.getDefault(), "hh:mm a");
                mEndDate = (new SimpleDateFormat(newPattern, Locale.getDefault())).format(this.endDate);
            }

            endDateTextView.setText(this.getString(R.string.focus_ongoing_end_at, new Object[]{mEndDate}));
        } else {
            endDateTextView.setText("");
        }

        Logger.debug("FocusOngoingFragment", " System.currentTimeMillis() : " + System.currentTimeMillis());
        Logger.debug("FocusOngoingFragment", " SystemClock.elapsedRealtime() : " + SystemClock.elapsedRealtime());
        this.chronometer = (Chronometer)this.rootView.findViewById(R.id.chronometer);
        // Convert the wall-clock start time into the elapsed-realtime base used by the chronometer
        long offset = System.currentTimeMillis() - SystemClock.elapsedRealtime();
        // Example: with elapsedRealtime at 50,000 ms and a start 600,000 ms before now, offset is
        // now − 50,000, so base = (now − 600,000) − (now − 50,000) = −550,000, and the chronometer
        // shows 50,000 − (−550,000) = 600,000 ms, i.e. 10:00.
        long setBase = mStartDateMillis - offset;
        this.chronometer.setBase(setBase);
        Logger.debug("FocusOngoingFragment", " setBase : " + setBase + " ");
        this.chronometer.setOnChronometerTickListener(new ChronometerTickListener(this));
        this.chronometer.start();
        // Removing first keeps repeated onResume calls from adding a second observer for this
        // fragment on the same LiveData.
        this.viewModel.usageStats.removeObservers(this);
        this.viewModel.notificationStats.removeObservers(this);
        this.viewModel.usageStats.observe(this, new FocusObserver(this, 0));
        this.viewModel.notificationStats.observe(this, new FocusObserver(this, 1));
        if (this.startDate != null) {
            // Stats are requested only when a start date is known; without one the observers are
            // registered but nothing is loaded here.
            this.viewModel.loadStats(this.startDate);
        }

    }

    public final boolean onOptionsItemSelected(MenuItem item) {
        // 16908332 is android.R.id.home. The up press is logged and still passed to super, so the
        // default handling runs.
        if (item.getItemId() == 16908332) {
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_ONGOING, Event.EVENT_UP_KEY);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Needs onCreate to have set activity and modeId. It sends the end action to the service
     * through the application context, opens the ended screen for the same mode, then finishes
     * this activity.
     */
    public static void endFocusMode(FocusOngoingFragment fragment) {
        Context context = fragment.activity;
        int modeId = fragment.modeId;
        Context applicationContext = context.getApplicationContext();
        applicationContext.startService(FocusIntents.createServiceIntent(applicationContext, modeId, "com.samsung.android.forest.focus.END_FOCUS_MODE"));
        fragment.startActivity(FocusIntents.createEndedIntent(fragment.modeId, fragment.activity));
        fragment.getActivity().finish();
    }
}
