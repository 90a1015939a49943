/*
 * Onboarding screen for wind-down. createOnboardingPage builds the page from a header, an image
 * and a description. The page's primary button sets the enabled state to false through
 * TurnNowSettings.observers and then opens wind-down by its action. stateListener is registered in
 * onCreate and unregistered in onDestroy, so it stays subscribed for the activity's whole
 * lifetime, not only while the activity is visible.
 */
package com.samsung.android.forest.winddown.ui;

import android.content.Intent;
import android.os.Bundle;

import com.samsung.android.forest.R;

import callback.RefreshCallback;

import settings.TurnNowSettings;

import base.BaseOnboardingActivity;
import base.OnboardingFragmentBase;

public class WindDownOnboardingActivity extends BaseOnboardingActivity {
    public static final int UNSET_VALUE = 0;

    /**
     * This is the instance registered in onCreate and unregistered in onDestroy; both calls must
     * use this same object.
     */
    public final RefreshCallback stateListener = new RefreshCallback(23, this);

    public WindDownOnboardingActivity() {
        super(0);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.main_menu_wind_down);
        TurnNowSettings.observers.register(stateListener);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        TurnNowSettings.observers.unregister(stateListener);
    }

    @Override
    public final OnboardingFragmentBase createOnboardingPage() {
        String desc = getString(R.string.wind_down_onboarding_description);
        OnboardingFragmentBase fragment = new OpenWindDownPage();
        fragment.setPageContent(
                R.string.wind_down_onboarding_header,
                R.drawable.dw_help_bedtime_mode,
                desc);
        return fragment;
    }

    public static class OpenWindDownPage extends OnboardingFragmentBase {
        @Override
        public final void onPrimaryButtonClick() {
            // The state is set to false before wind-down opens. The intent carries only an action,
            // so the system resolves which activity handles it.
            TurnNowSettings.observers.setEnabled(getContext(), false);

            Intent intent = new Intent();
            intent.setAction("com.samsung.android.forest.OPEN_WINDDOWN");
            startActivity(intent);
        }
    }
}
