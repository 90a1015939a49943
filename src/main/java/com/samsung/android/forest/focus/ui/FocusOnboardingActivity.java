/*
 * Shows the focus-mode first-run screen and, on Start, routes to whichever screen the launcher
 * asked for. The activity reads mode_id and key_type_next_activity from its intent, and
 * createOnboardingFragment copies both into the fragment's arguments. The fragment's start handler
 * may first show a notification-listener permission dialog on a fresh install; otherwise it starts
 * the chosen activity, finishes, and clears the first-run flag.
 */
package com.samsung.android.forest.focus.ui;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.BaseBundle;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.FragmentActivity;

import com.samsung.android.forest.R;

import k2.FeatureFlags;

import l2.LogWrapper;

import p4.Analytics;

import q1.FeatureChecks;

import s.FocusIntents;

import t0.Event;
import t0.Screen;

import u0.BaseOnboardingActivity;
import u0.OnboardingFragmentBase;
import u0.PermissionDialog;

public class FocusOnboardingActivity extends BaseOnboardingActivity {
    private static final int NO_VALUE = 0;
    public int modeId;
    public int nextActivityType;

    public FocusOnboardingActivity() {
        super(0);
    }

    @Override
    public final OnboardingFragmentBase createOnboardingFragment() {
        String description = getString(R.string.focus_mode_onboarding_description_main) +
                "\n" + getString(R.string.focus_mode_onboarding_description_sub);
        OnboardingFragment fragment = new OnboardingFragment();
        // Arguments are written after setContent, and onStartButtonClicked reads them back under
        // the onboarding_ keys.
        fragment.setContent(R.string.focus_onboarding_description, R.drawable.dw_help_focus_mode, description);
        BaseBundle arguments = fragment.getArguments();
        arguments.putInt("onboarding_next", nextActivityType);
        arguments.putInt("onboarding_mode_id", modeId);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent != null) {
            // Read before super.onCreate so both fields hold the intent's values before the
            // fragment is built; missing extras leave them at 0.
            modeId = intent.getIntExtra("mode_id", NO_VALUE);
            nextActivityType = intent.getIntExtra("key_type_next_activity", NO_VALUE);
            LogWrapper.debug("FocusOnboardingActivity", "mNextActivity : " + nextActivityType);
        }

        this.setTitle(R.string.home_subheader_focus);
        super.onCreate(savedInstanceState);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem menuItem) {
        if (menuItem.getItemId() == android.R.id.home) {
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_FTU, Event.EVENT_UP_KEY);
        }
        return super.onOptionsItemSelected(menuItem);
    }


    public static class OnboardingFragment extends OnboardingFragmentBase {

        @Override
        public final Screen getScreen() {
            return Screen.SCREEN_FOCUSMODE_FTU;
        }

        @Override
        public final void onStartButtonClicked() {
            Intent intent;

            FragmentActivity activity = getActivity();

            Bundle bundle = getArguments();

            // Without arguments there is no mode id or target to route to, so the click does
            // nothing.
            if (bundle == null) {
                return;
            }

            int modeId = bundle.getInt("onboarding_mode_id");
            int nextActivityType = bundle.getInt("onboarding_next");

            if (FeatureFlags.isEnabled("is.support.oneui.3_1_1")) {
                // A fresh install has never been updated since it was installed.
                boolean isFirstInstall;
                try {
                    isFirstInstall = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).firstInstallTime
                            == activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).lastUpdateTime;
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                    // If the package info cannot be read, this is treated as a fresh install.
                    isFirstInstall = true;
                }
                // On a fresh install's first run the permission dialog takes the place of
                // navigation for this click, and the flag is cleared so the next Start press
                // navigates.
                if (isFirstInstall && FeatureChecks.FOCUS_FIRST_RUN.getBoolean(activity)) {
                    new PermissionDialog(activity, "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE", "016", null).show();
                    FeatureChecks.FOCUS_FIRST_RUN.setBoolean(activity, false);
                    return;
                }
            }


            // default case
            intent = FocusIntents.createModeIntent(modeId, activity);


            // Type 1 opens the add-mode dialog through an action limited to this package, type 2
            // opens mode selection and tells it to continue with type 3, and type 3 or any other
            // value, including 0 when absent, opens the mode screen for modeId.
            switch (nextActivityType) {
                case 1:
                    intent = new Intent("com.samsung.android.forest.focus.MODE_ADD_DIALOG");
                    intent.setPackage(activity.getPackageName());
                    break;
                case 2:
                    intent = FocusIntents.createModeSelectIntent(activity);
                    intent.putExtra("key_type_next_activity", 3);
                    break;
                case 3:
                    intent = FocusIntents.createModeIntent(modeId, activity);
                    break;
            }
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_FTU, Event.EVENT_FOCUSMODE_FTU_START);
            startActivity(intent);

            // Type 2 calls finishAffinity, which also finishes the activities below this one in
            // the task that share its affinity; other types finish only this activity.
            if (nextActivityType == 2) {
                getActivity().finishAffinity();
            } else {
                getActivity().finish();
            }
            // Clearing the flag after navigating means later Start presses skip the permission
            // step even on a fresh install.
            FeatureChecks.FOCUS_FIRST_RUN.setBoolean(activity, false);
        }
    }
}
