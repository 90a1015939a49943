/*
 * Binds a schedule row of the app timer set screen. inflate inflates the row unattached, adds it
 * to the parent when asked, and hands the root to bind. bind looks up the header, the switch, the
 * day buttons and the time picker in that order, throwing at the first one missing, then stores
 * them in final fields for the row's code to use. The public constructor also lets a caller build
 * a binding from views it already has.
 */
package com.samsung.android.forest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.picker.widget.SeslTimePicker;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.samsung.android.forest.R;
import com.samsung.android.forest.ui.apptimer.settimer.DayButtonsLayout;
import com.samsung.android.forest.ui.view.RoundedCornerConstraintLayout;

/**
 * View binding of R.layout.timer_new_schedule_item, the schedule row of the app timer set screen
 * while it is being edited: the days summary, the on/off switch, the day buttons and the limit
 * picker.
 */
public final class TimerNewScheduleItemBinding implements ViewBinding {
    /**
     * Private and reached through getRoot; bind casts the inflated root to this type.
     */
    private final RoundedCornerConstraintLayout rootView;
    public final TextView scheduleHeader;
    public final SwitchCompat timerSwitch;
    public final DayButtonsLayout customDayBtns;
    public final SeslTimePicker timePicker;

    /**
     * Public, unlike bind's checked path, so views handed in here are stored without any null
     * check.
     */
    public TimerNewScheduleItemBinding(RoundedCornerConstraintLayout rootView, TextView scheduleHeader,
            SwitchCompat timerSwitch, DayButtonsLayout customDayBtns, SeslTimePicker timePicker) {
        this.rootView = rootView;
        this.scheduleHeader = scheduleHeader;
        this.timerSwitch = timerSwitch;
        this.customDayBtns = customDayBtns;
        this.timePicker = timePicker;
    }

    @Override
    public RoundedCornerConstraintLayout getRoot() {
        return rootView;
    }

    public static TimerNewScheduleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing false and adding the view afterwards keeps inflate's result the row's own root
        // rather than the parent.
        View root = inflater.inflate(R.layout.timer_new_schedule_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /** Throws NullPointerException naming the first view the layout lacks. */
    public static TimerNewScheduleItemBinding bind(View rootView) {
        // One id variable is reused by every lookup, so each exception names the view that was
        // just searched for.
        int id = R.id.schedule_header;
        TextView scheduleHeader = ViewBindings.findChildViewById(rootView, id);
        if (scheduleHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.timer_switch;
        SwitchCompat timerSwitch = ViewBindings.findChildViewById(rootView, id);
        if (timerSwitch == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        id = R.id.custom_day_btns;
        DayButtonsLayout customDayBtns = ViewBindings.findChildViewById(rootView, id);
        if (customDayBtns == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The limit picker is looked up last, so a layout that lacks both it and the day buttons
        // reports the day buttons.
        id = R.id.time_picker;
        SeslTimePicker timePicker = ViewBindings.findChildViewById(rootView, id);
        if (timePicker == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
        }
        // The root must be a RoundedCornerConstraintLayout; any other type throws
        // ClassCastException here.
        return new TimerNewScheduleItemBinding((RoundedCornerConstraintLayout) rootView, scheduleHeader, timerSwitch,
                customDayBtns, timePicker);
    }
}
