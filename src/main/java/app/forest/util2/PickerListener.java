package app.forest.util2;

import androidx.picker.widget.SeslTimePicker;

import app.timer.ui.AppTimerScheduleItem;

import java.util.ArrayList;

/**
 * Time picker callback of one schedule row of a ScheduleListAdapter owner.
 */
public final class PickerListener implements SeslTimePicker.OnTimeChangedListener {
    public final Object owner;
    public final int index;

    public PickerListener(int i, Object owner2) {
        this.owner = owner2;
        this.index = i;
    }

    @Override
    public void onTimeChanged(SeslTimePicker timePicker, int hour, int minute) {
        ScheduleListAdapter adapter = (ScheduleListAdapter) this.owner;
        ArrayList items = adapter.items;
        int idx = this.index;
        AppTimerScheduleItem item = (AppTimerScheduleItem) items.get(idx);
        // Minutes since midnight, e.g. 13:30 gives 13*60+30 = 810.
        int endTime = (hour * 60) + minute;
        items.set(idx, new AppTimerScheduleItem(endTime, item.getEnabled(), item.getEnabledDays(),
                item.getViewType()));
        // The item is replaced by a copy, so the tracker is refreshed to pick up the new object.
        adapter.selectionTracker.refresh();
    }
}
