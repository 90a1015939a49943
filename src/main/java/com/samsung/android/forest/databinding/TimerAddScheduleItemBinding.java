package com.samsung.android.forest.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.samsung.android.forest.R;

/**
 * View binding of R.layout.timer_add_schedule_item, the "add schedule" row that ends the schedule
 * list of the app timer set screen while another schedule can be added.
 */
public final class TimerAddScheduleItemBinding implements ViewBinding {
    private final SeslLinearLayoutCompat rootView;

    public TimerAddScheduleItemBinding(SeslLinearLayoutCompat rootView) {
        this.rootView = rootView;
    }

    @Override
    public SeslLinearLayoutCompat getRoot() {
        return rootView;
    }

    public static TimerAddScheduleItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.timer_add_schedule_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TimerAddScheduleItemBinding bind(View rootView) {
        return new TimerAddScheduleItemBinding((SeslLinearLayoutCompat) rootView);
    }
}
