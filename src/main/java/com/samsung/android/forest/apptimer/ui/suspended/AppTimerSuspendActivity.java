/*
 * Full-screen block shown when an app's timer has run out, offering to change the limit, ask for
 * more time or close. onCreate checks that the timer manager is available and reads the package
 * name, caller flag and last command from the launching intent. It then loads the timer observer,
 * either by id from the repository or asynchronously through the provider, and bindObserver fills
 * in the app label and the limit. The activity finishes itself on stop and, once it has been
 * resumed, on pause, where it also releases the timer; an open extra-time dialog is dismissed on
 * pause or configuration change.
 */
package com.samsung.android.forest.apptimer.ui.suspended;

import dialog.AppTimerDialogFragment;

import repository.AppTimerRepository;

import tracking.ActionEvents;

import base.BaseActivity2;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Insets;
import android.hardware.display.DisplayManager;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.HMLayout;

import observer.AppTimerObserver;

import timer.AppTimerManager;

import format.TimeFormatter;

import provider.ObserverProvider;

import account.AccountChecker;

import log.Logger;

public class AppTimerSuspendActivity extends BaseActivity2
        implements View.OnClickListener {

    /**
     * Created first in onCreate; it checks availability, releases the timer on pause and is handed
     * to the dialog.
     */
    public AppTimerManager suspendHelper;

    /**
     * Created lazily by showTimerDialog and reused; set back to null whenever it is dismissed, so
     * the next show builds a new one.
     */
    public AppTimerDialogFragment dialogFragment;
    /**
     * Null until loaded; while it is null, the click handlers log an error instead of navigating.
     */
    public AppTimerObserver timerObserver;
    public AppTimerRepository observerRepository;
    public String packageName;
    /**
     * View id of the button behind the previous launch, or -1; when it equals the add-more-time
     * id, bindObserver reopens the dialog.
     */
    public int lastCommand;
    /**
     * True for external callers; hides the add-more-time button and switches to the external
     * description text.
     */
    public boolean fromExternalCaller;

    /**
     * Set in onResume so that onPause only releases the timer once the screen has actually been
     * shown.
     */
    public boolean resumed;

    @Override
    public final void applyInsetControl() {
        // Padding takes the content background color so the inset area matches the rest of the
        // screen.
        getParentPanel()
                .setPaddingColor(
                        getResources().getColor(
                                R.color.dw_winset_about_content_area_bg_color,
                                getTheme()));

        super.applyInsetControl();
    }

    @Override
    public final boolean isDisableAppBar() {
        return true;
    }

    @Override
    public final void measureContentFrame(Insets paddingInsets) {
        super.measureContentFrame(paddingInsets);

        // Bars and panes are all given this one content color so the screen reads as a single
        // surface.
        int color = getResources()
                .getColor(R.color.dw_winset_about_content_area_bg_color, getTheme());
        findViewById(R.id.app_bar).setBackgroundColor(color);
        findViewById(R.id.collapsing_toolbar).setBackgroundColor(color);
        findViewById(R.id.toolbar).setBackgroundColor(color);
        ((FrameLayout) findViewById(R.id.content_start_pane)).setBackgroundColor(color);
        ((FrameLayout) findViewById(R.id.content_end_pane)).setBackgroundColor(color);
        FrameLayout contentPane = findViewById(R.id.content_pane);
        contentPane.setBackgroundColor(color);

        // The rounded-corner call is missing on some platform builds; there the corners are left
        // as they are.
        try {
            contentPane.semSetRoundedCorners(0);
        } catch (NoSuchMethodError e) {
            // ignore
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Read on every click, though only the add-more-time path uses it.
        boolean accountAllow = AccountChecker.isAccountAllowed(this);

        if (id == R.id.change_time_button) {
            ActionEvents.INSTANCE.track(ActionEvents.CHANGE_TIME);
            // An id of -1 is the same "missing" value that onCreate uses for observer_id, so the
            // screen stays open and logs instead of opening settings.
            if (timerObserver != null && timerObserver.id != -1) {
                Intent intent = new Intent("com.samsung.android.forest.OPEN_APPTIMER_SET");
                intent.putExtra("observer_id",
                        timerObserver.id);
                startActivity(intent);
                finish();
            } else {
                Logger.e("AppTimerSuspendActivity",
                        "observerId is wrong");
            }
        } else if (id == R.id.add_more_time_button) {
            ActionEvents.INSTANCE.track(ActionEvents.ADD_MORE_TIME);

            // Allowed accounts go to the confirm screen with the package, observer id, caller flag
            // and this button's id as key_last_command; other accounts get the extra-time dialog
            // on this screen.
            if (accountAllow) {
                if (timerObserver != null && timerObserver.id != -1) {
                    Intent intent = new Intent("com.samsung.android.forest.OPEN_LINK_TO_CONFIRM");
                    intent.putExtra(Intent.EXTRA_PACKAGE_NAME,
                            packageName);
                    intent.putExtra("observer_id",
                            timerObserver.id);
                    intent.putExtra("app_timer_suspend_caller",
                            fromExternalCaller);
                    intent.putExtra("key_last_command", id);
                    startActivity(intent);
                    finish();
                } else {
                    Logger.e("AppTimerSuspendActivity",
                            "observerId is wrong");
                }
            } else {
                showTimerDialog(findViewById(R.id.add_more_time_button));
            }
        } else if (id == R.id.close_button) {
            ActionEvents.INSTANCE.track(ActionEvents.CLOSE);
            finish();
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // An open dialog is dropped rather than kept across the change; dismissAllowingStateLoss
        // avoids a failure if state was already saved.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The manager has to exist before the availability check; when it is unavailable,
        // onUnavailable runs and the activity finishes before any layout is set.
        suspendHelper = new AppTimerManager(this);
        observerRepository = AppTimerRepository.INSTANCE;
        if (!suspendHelper.isAvailable()) {
            suspendHelper.onUnavailable();
            finish();
            return;
        }

        setContentView(R.layout.app_timer_suspend_activity);
        setTitle(null);

        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        try {
            // Adds a platform-specific window extension flag; on builds without the method only a
            // warning is logged, and the unchanged attributes are applied again.
            layoutParams.semAddExtensionFlags(67108864);
        } catch (NoSuchMethodError e) {
            Logger.w("AppTimerSuspendActivity",
                    "semAddExtensionFlags() Method not found");
        }
        getWindow().setAttributes(layoutParams);

        DisplayManager dm = (DisplayManager) getSystemService(
                Context.DISPLAY_SERVICE);
        Display[] displays = dm.getDisplays();
        // Leave multi-window mode unless a display carries flag 0x20000
        boolean hasFlaggedDisplay = false;
        // Stops at the first display with the flag; with no displays at all, multi-window mode is
        // exited.
        for (Display display : displays) {
            if ((display.getFlags() & 0x20000) != 0) {
                hasFlaggedDisplay = true;
                break;
            }
        }
        if (!hasFlaggedDisplay) {
            try {
                semExitMultiWindowMode();
            } catch (NoSuchMethodError e1) {
                Logger.w("AppTimerSuspendActivity",
                        "semExitMultiWindowMode not found");
            }
        }
        // Without a package name there is nothing to describe, so the activity closes before any
        // button is wired.
        packageName = getIntent().getStringExtra(Intent.EXTRA_PACKAGE_NAME);
        if (packageName == null || packageName.isEmpty()) {
            Logger.i("AppTimerSuspendActivity",
                    "Package name is null or empty");
            finish();
            return;
        }
        fromExternalCaller = getIntent()
                .getBooleanExtra("app_timer_suspend_caller", false);
        lastCommand = getIntent().getIntExtra("key_last_command", -1);

        // The button is shown and wired first, then hidden for external callers or when
        // extended_app_timer is false; that extra defaults to true.
        Button glowButton = findViewById(R.id.add_more_time_button);
        glowButton.setVisibility(View.VISIBLE);
        glowButton.setOnClickListener(this);
        boolean useExtended = getIntent()
                .getBooleanExtra("extended_app_timer", true);
        if (fromExternalCaller || !useExtended) {
            glowButton.setVisibility(View.GONE);
        }

        Button button2 = findViewById(R.id.change_time_button);
        button2.setOnClickListener(this);

        Button button3 = findViewById(R.id.close_button);
        button3.setOnClickListener(this);

        int observerID = getIntent()
                .getIntExtra("observer_id", -1);

        // -1 means the launch carried no observer id; the observer is then loaded through the
        // provider for the start time TimeFormatter gives for 0, and bound in the callback.
        if (observerID != -1) {
            timerObserver = observerRepository.getObserver(this,
                    observerID);
            bindObserver(timerObserver);
        } else {
            ObserverProvider.INSTANCE.get(getApplicationContext())
                    .load(TimeFormatter.getStartTime(
                            getApplicationContext(), 0), observer -> {
                        timerObserver = observer;
                        bindObserver(timerObserver);
                    });
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Dropping the dialog here makes showTimerDialog build a fresh one later.
        if (dialogFragment != null && dialogFragment.isAdded()) {
            dialogFragment.dismissAllowingStateLoss();
            dialogFragment = null;
        }
        // Only after a resume: the timer is released through the manager and the activity is
        // closed, so leaving the screen ends it.
        if (resumed) {
            suspendHelper.release(timerObserver, true);
            if (!isFinishing()) {
                finish();
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Marks the screen as shown, which enables the release in onPause.
        resumed = true;
        ActionEvents.INSTANCE.start();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // A stop without finishing still closes the screen, so showing it again takes a new
        // launch.
        if (!isFinishing()) {
            finish();
        }
    }

    public final void showTimerDialog(View view) {
        // Reuses the existing fragment, whose observer and anchor view were fixed when it was
        // created.
        if (dialogFragment == null) {
            dialogFragment = new AppTimerDialogFragment(this,
                    timerObserver, suspendHelper, view);
        }

        // An already added fragment is dismissed first so that the same instance can be shown
        // again.
        if (dialogFragment.isAdded()) {
            dialogFragment.dismiss();
        }

        dialogFragment.show(getSupportFragmentManager(),
                "AppTimerDialogFragment");
    }

    public final void bindObserver(AppTimerObserver observer) {
        // Null when no observer was found; the views then keep their layout defaults.
        if (observer == null) {
            return;
        }

        TextView mAppDescriptionText = findViewById(R.id.app_description_text_view);
        String appLabel = TimeFormatter.getAppLabel(this, observer);
        mAppDescriptionText.setText(getResources().getString(
                R.string.app_timer_suspend_activity_descr,
                appLabel));

        // Same condition as the button hiding in onCreate: external or non-extended launches get
        // the external description in place of the one set just above.
        boolean useExtended = getIntent()
                .getBooleanExtra("extended_app_timer", true);
        if (fromExternalCaller || !useExtended) {
            mAppDescriptionText.setText(getResources().getString(
                    R.string.app_timer_suspend_activity_descr_external,
                    appLabel));
        }

        HMLayout tv = findViewById(R.id.app_timer_limit);
        // The limit in minutes is converted to milliseconds; for example, 30 minutes gives
        // 1,800,000.
        tv.setTimeLayout(timerObserver.getTimeLimitMinutes() * 60000);

        // Reopens the extra-time dialog when the launch came from that button, after binding, so
        // the dialog is built with the loaded observer.
        if (lastCommand == R.id.add_more_time_button) {
            showTimerDialog(findViewById(R.id.add_more_time_button));
        }
    }
}
