/*
 * Reads the mode id from the hosting activity's intent and loads that focus mode. It then fills an
 * app picker with the apps that posted notifications between the mode's start and end dates.
 * initView relies on rootView and context already being available, since it finds the picker in
 * rootView.
 */
package com.samsung.android.forest.focus.ui.summary;

import android.content.Intent;

import androidx.apppickerview.widget.AppPickerView;

import com.samsung.android.forest.R;

import fragment.BaseFragment;
import fragment.PickerBindListener;

import java.util.ArrayList;

import model.FocusMode;
import log.Logger;

import helper.FocusDataHelper;

public class FocusSummaryNotificationListFragment extends BaseFragment {
    public static final int defaultValue = 0;
    public AppPickerView pickerView;
    public FocusMode summary;
    public int modeId;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_focus_summary_notification_list;
    }

    @Override
    public final void initView() {
        Logger.log("FocusSummaryNotificationListFragment", "initView");
        Intent intent = getActivity().getIntent();
        // A missing extra falls back to defaultValue (0), which is passed to the repository lookup
        // unchanged.
        modeId = intent.getIntExtra("mode_id", defaultValue);
        summary = new FocusDataHelper(context).repository.getFocusMode(modeId);

        pickerView = rootView.findViewById(R.id.focus_summary_notification_view);
        // Starts empty, so the picker still receives a list when the summary or either date is
        // missing.
        ArrayList notiItems = new ArrayList<>();
        FocusDataHelper helper = new FocusDataHelper(context);
        // Only query notified apps when the mode has a complete time range
        if (summary != null && summary.startDate != null && summary.endDate != null) {
            notiItems = helper.getNotificationApps(summary.startDate.getTime(), summary.endDate.getTime());
        }
        pickerView.setAppPickerView(7, notiItems, 2, false);
        // Row binding is handed to a PickerBindListener that holds this fragment.
        pickerView.setOnBindListener(new PickerBindListener(this));
    }
}
