/*
 * Hosts the app timer setting dialog in an activity that lives only as long as that dialog.
 * onCreate routes on the intent action. The usage-settings action needs a package name, and then
 * either forwards to the app timer settings screen or requests usage data. The set-dialog action
 * reads an observer id, and then either launches verification first or shows the dialog at once. A
 * missing or unknown action finishes the activity. showSetDialog puts the observer id into the
 * arguments of a SetDialogFragment, whose onCreateDialog builds an AppTimerSetDialog from it, and
 * the fragment finishes the activity when its dialog is dismissed or the fragment is detached.
 */
package com.samsung.android.forest.apptimer.ui.common.dialog;

import account.ChildAccountChecker;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import usage.AppUsageRepository;

import timerdialog.AppTimerSetDialog;

import analytics.Analytics;

import intents.FocusIntents;

import base.BaseDialogActivity;

public final class AppTimerSetDialogActivity extends BaseDialogActivity {
    public static final int Companion = 0;
    /**
     * Sentinel for "no observer id". onCreateDialog builds no dialog from it, so showing a dialog
     * with this value ends in the not-initialized error.
     */
    private static final int DEFAULT_OBSERVER_ID = -1;
    /**
     * The fragment most recently created by showSetDialog. onDestroy dismisses it if it still
     * shows its dialog, then clears it.
     */
    public SetDialogFragment dialogFragment;

    /**
     * Filled from the set-dialog intent's extra in onCreate before verification is launched, so
     * the id stays on the activity after onCreate returns.
     */
    public int observerId = DEFAULT_OBSERVER_ID;

    public final ActivityResultLauncher<Intent> launcher;

    public AppTimerSetDialogActivity() {
        // AndroidX only allows registerForActivityResult before the activity reaches STARTED,
        // hence registration in the constructor. The result callback is given this activity.
        ActivityResultLauncher activityResultLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new androidx.core.view.inputmethod.a_2(5, this));
        Analytics.checkValueNotNull(activityResultLauncher, "registerForActivityResul\u2026)\n            }\n        }");
        this.launcher = activityResultLauncher;
    }

    /**
     * Returns early on a destroyed or finishing activity, where adding a fragment is pointless.
     * commitAllowingStateLoss lets the fragment be added even after the activity's state has been
     * saved.
     */
    public final void showSetDialog(int observerId) {
        if (isDestroyed() || isFinishing()) {
            return;
        }
        Bundle bundle = new Bundle();
        // onCreateDialog checks for this key first, so the dialog is built from the observer id. A
        // value of -1 yields no dialog.
        bundle.putInt("setDialogObserverId", observerId);
        int companion = SetDialogFragment.Companion;
        SetDialogFragment fragment = new SetDialogFragment();
        fragment.setArguments(bundle);
        this.dialogFragment = fragment;
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        SetDialogFragment setDialogFragment = this.dialogFragment;
        if (setDialogFragment == null) {
            return;
        }
        transaction.add(setDialogFragment, "app_timer_set_dialog_fragment").commitAllowingStateLoss();
    }

    @Override // androidx.appcompat.app.AppCompatActivity
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the dialog must not close the host. Dismissing the dialog is the exit
        // path, through the fragment's onDismiss.
        setFinishOnTouchOutside(false);
        String action = getIntent() == null ? null : getIntent().getAction();
        if (action == null) {
            finish();
            return;
        }
        // The integer comparisons only choose a branch and the equals checks make the real
        // decision. An action that matches neither string falls through to the finish() at the
        // end.
        int hashCode = action.hashCode();
        if (hashCode != -1698702180) {
            if (hashCode == 1709242283 && action.equals("android.settings.action.APP_USAGE_SETTINGS")) {
                // Without a target package there is no app to set a timer for, so the activity
                // closes.
                String targetPackageName = getIntent().getStringExtra("android.intent.extra.PACKAGE_NAME");
                if (targetPackageName == null) {
                    finish();
                    return;
                }
                if (ChildAccountChecker.isRestricted(this)) {
                    finish();
                    return;
                }
                // Requests flagged from_settings open the full app timer settings screen for the
                // package instead of a dialog, and this activity closes.
                if (getIntent().getBooleanExtra("from_settings", false)) {
                    Context applicationContext = getApplicationContext();
                    Analytics.checkValueNotNull(applicationContext, "applicationContext");
                    startActivity(FocusIntents.createAppTimerSettingsIntent(applicationContext, targetPackageName));
                    finish();
                    return;
                }
                // The activity stays open here. What follows is up to the callback handed to
                // requestUsage along with this activity and the package name.
                AppUsageRepository.getInstance(getApplicationContext()).requestUsage(System.currentTimeMillis(), new androidx.picker.features.composable.left.a_2(4, this, targetPackageName));
                return;
            }
        } else if (action.equals("com.samsung.android.forest.OPEN_APPTIMER_SET_DIALOG")) {
            this.observerId = getIntent().getIntExtra("setDialogObserverId", DEFAULT_OBSERVER_ID);
            // When verification is needed the dialog is not shown now. The verification screen is
            // started through launcher, and its result goes to the callback registered in the
            // constructor.
            if (ChildAccountChecker.needsVerification(this)) {
                Intent intent = FocusIntents.createVerificationIntent();
                this.launcher.launch(intent);
                return;
            } else {
                showSetDialog(this.observerId);
                return;
            }
        }
        finish();
    }

    /**
     * A fragment that still shows its dialog is dismissed with dismissAllowingStateLoss, which
     * also works after state is saved. The reference is cleared in every case so nothing outlives
     * the activity.
     */
    @Override // androidx.appcompat.app.AppCompatActivity
    public final void onDestroy() {
        SetDialogFragment setDialogFragment = this.dialogFragment;
        boolean z = false;
        if (setDialogFragment == null || !setDialogFragment.getShowsDialog()) {
            this.dialogFragment = null;
        } else {
            z = true;
        }
        if (z) {
            SetDialogFragment setDialogFragment2 = this.dialogFragment;
            if (setDialogFragment2 != null) {
                setDialogFragment2.dismissAllowingStateLoss();
            }
        }
        this.dialogFragment = null;
        super.onDestroy();
    }

    /**
     * Wraps an AppTimerSetDialog in a DialogFragment so the fragment manager drives its lifecycle.
     * Its dismiss and detach hooks tie the host activity's life to the dialog.
     */
    public static final class SetDialogFragment extends DialogFragment {
        public static final int Companion = 0;

        /**
         * Assigned only in onCreateDialog. The other hooks raise the not-initialized error while
         * it is still null.
         */
        public AppTimerSetDialog dialog;

        /**
         * Any dismissal of the dialog ends the host activity, because the activity exists only to
         * show it.
         */
        @Override // androidx.fragment.app.DialogFragment
        public final void onDismiss(DialogInterface dialog) {
            Analytics.checkParamNotNull(dialog, "dialog");
            super.onDismiss(dialog);
            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                currentActivity.finish();
            }
        }

        /**
         * Finishing on detach too means the host activity does not stay open once the fragment is
         * gone.
         */
        @Override // androidx.fragment.app.Fragment
        public final void onDetach() {
            super.onDetach();
            Activity currentActivity = getActivity();
            if (currentActivity != null) {
                currentActivity.finish();
            }
        }

        /**
         * A configuration change cancels a showing dialog instead of re-laying it out. Cancelling
         * dismisses it, which reaches onDismiss and finishes the activity.
         */
        @Override // android.view.ComponentCallbacks
        public final void onConfigurationChanged(Configuration newConfig) {
            Analytics.checkParamNotNull(newConfig, "newConfig");
            super.onConfigurationChanged(newConfig);
            AppTimerSetDialog appTimerSetDialog = this.dialog;
            if (appTimerSetDialog == null) {
                Analytics.throwNotInitialized("dialog");
                throw null;
            }
            if (appTimerSetDialog.isShowing()) {
                AppTimerSetDialog appTimerSetDialog2 = this.dialog;
                if (appTimerSetDialog2 != null) {
                    appTimerSetDialog2.cancel();
                } else {
                    Analytics.throwNotInitialized("dialog");
                    throw null;
                }
            }
        }

        /**
         * The observer id key takes precedence over the package name key. For example, id 5 builds
         * the dialog for observer 5, while -1 leaves dialog null. If the arguments or context are
         * missing, or no dialog was built, the not-initialized error is raised rather than
         * returning null.
         */
        @Override // androidx.fragment.app.DialogFragment
        public final Dialog onCreateDialog(Bundle savedInstanceState) {
            Bundle bundle = getArguments();
            Context context = getContext();
            if (bundle != null && context != null) {
                if (bundle.containsKey("setDialogObserverId")) {
                    int observerId = bundle.getInt("setDialogObserverId", AppTimerSetDialogActivity.DEFAULT_OBSERVER_ID);
                    if (observerId != -1) {
                        this.dialog = new AppTimerSetDialog(context, observerId);
                    }
                } else {
                    String packageName = bundle.getString("setDialogPackageName");
                    if (packageName != null) {
                        this.dialog = new AppTimerSetDialog(context, packageName);
                    }
                }
                AppTimerSetDialog appTimerSetDialog = this.dialog;
                if (appTimerSetDialog == null) {
                    Analytics.throwNotInitialized("dialog");
                    throw null;
                }
                // create() builds the dialog's views before the fragment shows it.
                appTimerSetDialog.create();
            }
            AppTimerSetDialog appTimerSetDialog2 = this.dialog;
            if (appTimerSetDialog2 == null) {
                Analytics.throwNotInitialized("dialog");
                throw null;
            }
            return appTimerSetDialog2;
        }
    }
}
