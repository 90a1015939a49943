/*
 * Shows one focus mode's allowed apps and timer, and offers rename, delete and information dialogs
 * from the options menu. onCreate restores the timer choice and reads the mode id from the
 * launching intent. onCreateView and onConfigurationChanged both rebind views through setupViews
 * and register LiveData observers through observeViewModel. onResume loads the mode from the view
 * model's database, merges its apps with the always-allowed apps and publishes them to the
 * observers. While a focus session is ongoing, start, rename and delete are disabled, and resuming
 * in that state backs out of the screen.
 */
package com.samsung.android.forest.focus.ui;

import a2.AllowedAppsProvider;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.BlendMode;
import android.graphics.BlendModeColorFilter;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.picker.model.AppData;
import androidx.picker.model.AppInfo;
import androidx.picker.model.AppInfoData;
import androidx.picker.widget.SeslAppPickerGridView;

import com.bumptech.glide.c;
import com.samsung.android.forest.R;
import com.samsung.android.forest.common.view.RoundedCornerLinearLayout;

import h3.ClickListener;
import h3.DialogClickListener;
import h3.ModeNameDialog;
import h3.ObserverListener;

import i2.AppLabelUtil;

import j2.RoutineChecker;

import j3.FocusAppViewModel;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

import h1.FocusMode;

import l2.Logger;

import p4.Analytics;

import q1.FeatureChecks;

import t0.Event;
import t0.Screen;

import t1.FocusModeDatabase;

public class FocusAppConfirmFragment extends Fragment {
    private static final String TAG = "FocusAppConfirmFragment";
    /**
     * Saved-state keys written in onSaveInstanceState and read back in onCreate.
     */
    private static final String KEY_TIMER_SET = "key_timer_set";
    private static final String KEY_TIMER_INDEX = "key_timer_index";
    /**
     * A missing mode_id extra reads as 0, which onCreate treats as no mode, so nothing is loaded
     * for the title.
     */
    private static final int NO_VALUE = 0;

    public FocusAppViewModel viewModel;
    public int modeId;
    public AlertDialog infoDialog;
    public AlertDialog deleteDialog;
    public ModeNameDialog renameDialog;
    public FragmentActivity activity;
    public View rootView;
    public ImageButton buttonOne, buttonTwo;

    public RadioButton radioOne, radioTwo;
    public String modeName;
    public Date modeDate;
    /**
     * Loaded from the focus_timer_list resource in setupViews and indexed by timerIndex, so a
     * restored index must be below the array's length.
     */
    public int[] timerValues;
    /**
     * When false, setupViews shows the no-timer text and ignores timerIndex.
     */
    public boolean timerSet;
    // Timer index used until one is restored from saved state.
    public int timerIndex = 3;
    public Button startButton;
    public SeslAppPickerGridView appPickerGrid;
    /**
     * Package names rendered after the add tile; updateAppGrid casts each element to String.
     */
    public ArrayList selectedApps = new ArrayList();

    /**
     * One list instance reused for the grid: cleared and refilled on each update, with the add
     * tile always at position 0.
     */
    public final ArrayList gridItems = new ArrayList();


    /**
     * Closes the info, delete and rename dialogs so they do not outlive the fragment.
     */
    public final void dismissDialogs() {
        if (infoDialog != null && infoDialog.isShowing()) {
            infoDialog.dismiss();
        }
        if (deleteDialog != null && deleteDialog.isShowing()) {
            deleteDialog.dismiss();
        }
        if (renameDialog != null && renameDialog.isShowing()) {
            renameDialog.dismiss();
        }
    }

    /**
     * Rebuilds the grid as the add tile followed by one removable tile per selected app, submits
     * it, and then sets the start button's state from the ongoing flag.
     */
    public final void updateAppGrid() {
        // Build the add button grid item data.
        AppInfo appInfo = AppInfo.obtain("");
        AppInfoData addData = new AppData.GridAppDataBuilder(appInfo).build();
        addData.setLabel(activity.getString(R.string.add));

        // Only the foreground layer of the add icon is tinted, with SRC_IN, so the theme's
        // add-icon color fills that layer's shape while the other layers keep their own colors.
        LayerDrawable drawable = (LayerDrawable) ResourcesCompat.getDrawable(activity.getResources(),
                R.drawable.picker_add_layer, requireContext().getTheme());
        int layerIndex = drawable.findIndexByLayerId(R.id.picker_add_foreground);
        Drawable foreground = drawable.getDrawable(layerIndex);
        int color = activity.getResources().getColor(R.color.dw_add_icon_color, requireContext().getTheme());
        BlendModeColorFilter colorFilter = new BlendModeColorFilter(color, BlendMode.SRC_IN);
        foreground.setColorFilter(colorFilter);

        addData.setIcon(drawable);
        // Clearing first keeps the add tile at the head of the list and stops tiles from earlier
        // calls piling up.
        gridItems.clear();
        gridItems.add(addData);

        for (Object pkg : selectedApps) {
            // Add a removable grid item for each selected app.
            String packageName = (String) pkg;
            appInfo = AppInfo.obtain(packageName);

            gridItems.add(new AppData.GridRemoveAppDataBuilder(appInfo).build());
        }

        appPickerGrid.submitList(gridItems);

        // While a session runs, the start button is disabled and dimmed to 40% opacity; otherwise
        // it is enabled at full opacity.
        if (FeatureChecks.FOCUS_ONGOING.getBoolean(activity)) {
            startButton.setEnabled(false);
            startButton.setAlpha(0.4f);
        } else {
            startButton.setEnabled(true);
            startButton.setAlpha(1f);
        }
    }

    /**
     * Finds views in rootView and wires listeners; onConfigurationChanged calls it again on the
     * same rootView, so every view field is reassigned each time.
     */
    public final void setupViews() {
        timerValues = getResources().getIntArray(R.array.focus_timer_list);
        startButton = rootView.findViewById(R.id.start);


        // ClickListener dispatches on its integer: 0 is given for the start button and 1 for the
        // timer row.
        startButton.setOnClickListener(new ClickListener(this, 0));

        RoundedCornerLinearLayout timerLayout = rootView.findViewById(R.id.rounded_container_timer);
        timerLayout.setOnClickListener(new ClickListener(this, 1));

        appPickerGrid = rootView.findViewById(R.id.apppickerview);
        appPickerGrid.seslSetFillBottomEnabled(false);
        appPickerGrid.setOnItemClickEventListener(new androidx.core.view.inputmethod.a_2(28, this));


        // With a restored timer the label shows that entry; for example, index 3 formats
        // timerValues[3] with the hour plural, while the unset case passes 0 and gets the no-timer
        // text.
        if (timerSet) {
            updateTimerText(timerValues[timerIndex], timerIndex);
        } else {
            // default value
            updateTimerText(0, 0);
        }

        updateAppGrid();

    }

    /**
     * Indices below 3 use the minute plural and 3 or above the hour plural; quantity serves both
     * as plural selector and format argument, so index 1 with 30 gives the minute string for 30.
     */
    public static String formatTimerDuration(FragmentActivity activity, int quantity, int index) {

        return index < 3
                ? activity.getResources().getQuantityString(R.plurals.app_timer_custom_time_minute,
                quantity, quantity)
                : activity.getResources().getQuantityString(R.plurals.app_timer_custom_time_hour,
                quantity, quantity);
    }

    /**
     * A duration of 0 shows the no-timer string whatever the id; any other value is formatted by
     * formatTimerDuration, with id choosing minutes or hours.
     */
    public final void updateTimerText(int duration, int id) {
        TextView textView = rootView.findViewById(R.id.focus_timer_description);
        if (duration == 0) {
            textView.setText(getString(R.string.focus_mode_duration_no_timer));
        } else {
            textView.setText(formatTimerDuration(activity, duration, id));
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        Logger.debug(TAG, "onConfigurationChanged");
        super.onConfigurationChanged(newConfig);
        // Views are looked up again and listeners and observers registered against the existing
        // rootView; the layout itself is not inflated again here.
        setupViews();
        observeViewModel();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        // Timer state is restored here, before onCreateView runs setupViews, so the label uses the
        // restored index.
        if (savedInstanceState != null) {
            Logger.debug(TAG, "onSaveInstanceState ! = null");
            timerSet = savedInstanceState.getBoolean(KEY_TIMER_SET);
            timerIndex = savedInstanceState.getInt(KEY_TIMER_INDEX);
        }

        activity = getActivity();
        viewModel = new ViewModelProvider(this).get(FocusAppViewModel.class);

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            // Without the extra, modeId stays 0 and no mode is read; with a mode that exists, its
            // name becomes the activity title, and if it is not found modeName and modeDate stay
            // null.
            modeId = intent.getIntExtra("mode_id", NO_VALUE);
            Logger.debug(TAG,"mModeId : " + modeId);
            if (modeId != NO_VALUE) {
                FocusMode mode = viewModel.repository.getMode(modeId);
                if(mode != null){
                    modeDate = mode.date;
                    modeName = mode.name;
                    getActivity().setTitle(modeName);
                    Logger.debug(TAG,"mModeName : " + modeName);
                }
            }
        }
    }

    @Override
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // Both menus are inflated into the same Menu; onPrepareOptionsMenu calls findItem for the
        // rename and delete items and uses the results directly, so those items must come from
        // these resources.
        getActivity().getMenuInflater().inflate(R.menu.menu_focus, menu);
        getActivity().getMenuInflater().inflate(R.menu.menu_focus_system_apps, menu);
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_focus_app_confirm, null);
        // Without this call the fragment's options-menu callbacks are not invoked.
        setHasOptionsMenu(true);

        setupViews();
        observeViewModel();

        return rootView;
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        dismissDialogs();

    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // This branch only records the up-key event and reports the item as handled.
        if (id == android.R.id.home) {
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_APP_CONFIRM,
                    Event.EVENT_UP_KEY);
            return true;
        } else if (id == R.id.menu_change_name) {
            renameDialog = new ModeNameDialog(activity, new c(18, this));
            renameDialog.getWindow().setSoftInputMode(260);
            AppLabelUtil.anchorDialog(renameDialog, requireActivity().findViewById(R.id.toolbar));
            renameDialog.show();
            renameDialog.showKeyboard();
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_APP_CONFIRM,
                    Event.EVENT_FOCUSMODE_APP_CONFIRM_MORE_CHANGE_NAME);
            return true;
        } else if (id == R.id.menu_delete_mode) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            // The delete title is formatted with modeName, which is null when onCreate found no
            // mode; listener index 3 is given for cancel and 2 for confirm.
            builder.setTitle(getString(R.string.delete, modeName))
                    .setMessage(R.string.app_list_also_deleted)
                    .setNegativeButton(R.string.cancel, new DialogClickListener(this, 3))
                    .setPositiveButton(R.string.settings_wind_down_enable_dialog_ok, new DialogClickListener(this, 2));
            deleteDialog = builder.create();
            AppLabelUtil.anchorDialog(deleteDialog, requireActivity().findViewById(R.id.toolbar));
            deleteDialog.show();
            // The confirm button is recolored only after show(), because AlertDialog creates its
            // buttons when shown and getButton returns null before that.
            deleteDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(activity.getColor(R.color.dw_winset_dialog_error_color));
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_APP_CONFIRM,
                    Event.EVENT_FOCUSMODE_APP_CONFIRM_MORE_DELETE_MODE);
            return true;
        } else if (id == R.id.menu_system_apps) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            View dialogView = getLayoutInflater().inflate(R.layout.focus_info_dialog, null);
            TextView textView = dialogView.findViewById(R.id.focus_mode_dialog_description);
            TextView subTextView =
                    dialogView.findViewById(R.id.focus_mode_dialog_description_allowlist_apps);
            // Both texts choose tablet or phone wording from the same device check; listener index
            // 4 is given for the OK button.
            textView.setText(RoutineChecker.isTablet(activity) ? R.string.focus_mode_description_tablet : R.string.focus_mode_description_phone);
            subTextView.setText(RoutineChecker.isTablet(activity) ? R.string.focus_allowlist_apps_description_tablet : R.string.focus_allowlist_apps_description);

            builder.setView(dialogView)
                    .setPositiveButton(R.string.settings_wind_down_enable_dialog_ok, new DialogClickListener(this, 4));
            infoDialog = builder.create();
            AppLabelUtil.anchorDialog(infoDialog, requireActivity().findViewById(R.id.toolbar));
            infoDialog.show();
            Analytics.sendEvent(Screen.SCREEN_FOCUSMODE_APP_CONFIRM, Event.EVENT_FOCUSMODE_APP_CONFIRM_INFORMATION);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public final void onPrepareOptionsMenu(Menu menu) {
        // The flag is read each time the menu is prepared, so rename and delete follow the current
        // session state: disabled while ongoing, enabled otherwise.
        boolean ongoingUiRunning = FeatureChecks.FOCUS_ONGOING.getBoolean(activity);
        Logger.debug(TAG, "onPrepareOptionsMenu : " + ongoingUiRunning);

        if (ongoingUiRunning) {
            menu.findItem(R.id.menu_change_name).setEnabled(false);
            menu.findItem(R.id.menu_delete_mode).setEnabled(false);

        } else {
            menu.findItem(R.id.menu_change_name).setEnabled(true);
            menu.findItem(R.id.menu_delete_mode).setEnabled(true);
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Backing out does not end this method, so the screen view is still logged and the mode
        // still loaded when a session is ongoing.
        if (FeatureChecks.FOCUS_ONGOING.getBoolean(activity)) {
            getActivity().onBackPressed();
        }
        Analytics.sendScreenView(Screen.SCREEN_FOCUSMODE_APP_CONFIRM);

        Logger.debug("a", "load : " + modeId);
        FocusModeDatabase repository = viewModel.repository;
        FocusMode mode = repository.getMode(modeId);
        if (mode != null) {
            String name = mode.name;
            if (name != null) {
                viewModel.modeName.postValue(name);
            }
            // The mode's own apps together with the always allowed apps.
            Set set = new HashSet<>(repository.getApps(modeId));
            // Merging through a set drops duplicates, so an app that is both chosen for the mode
            // and always allowed appears once; list order follows HashSet iteration, not the
            // stored order.
            set.addAll(AllowedAppsProvider.getInstance(viewModel.getApplication()).getAllowedApps());
            // appList is set synchronously with setValue, while modeName above is posted with
            // postValue and arrives on a later main-thread pass.
            viewModel.appList.setValue(new ArrayList<>(set));
        } else {
            Logger.debug("a", "get mode with modeId is null: " + modeId);
        }
    }

    @Override
    public final void onSaveInstanceState(Bundle outState) {
        Logger.debug(TAG, "onSaveInstanceState");

        // Only the timer choice is saved: the mode id comes back from the intent and the app list
        // is reloaded in onResume.
        outState.putBoolean(KEY_TIMER_SET, timerSet);
        outState.putInt(KEY_TIMER_INDEX, timerIndex);
        super.onSaveInstanceState(outState);
    }

    /**
     * Observers are bound to the view lifecycle owner, so they are removed with the view;
     * ObserverListener index 0 is given for appList, 1 for modeName and 2 for modeState.
     */
    public final void observeViewModel() {
        viewModel.appList.observe(getViewLifecycleOwner(), new ObserverListener(this, 0));

        viewModel.modeName.observe(getViewLifecycleOwner(), new ObserverListener(this, 1));

        viewModel.modeState.observe(getViewLifecycleOwner(), new ObserverListener(this, 2));

    }

}
