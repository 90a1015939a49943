/*
 * Serves two kinds of owner through index. As a time picker listener, it writes the picked time
 * into the ScheduleListAdapter item at index. Through perform, it passes the view and index to
 * SideSheetBehavior.a. The owner must match whichever method is called.
 */
package app.forest.util2;

import android.view.View;

import androidx.picker.widget.SeslTimePicker;
import androidx.picker.widget.n0;

import com.google.android.material.sidesheet.SideSheetBehavior;

import app.timer.ui.AppTimerScheduleItem;

import java.util.ArrayList;

public final class PickerListener implements n0, x1.p_2 {
    public final Object owner;
    public final int index;

    public PickerListener(int i, Object owner2) {
        this.owner = owner2;
        this.index = i;
    }

    @Override
    public void a(SeslTimePicker timePicker, int hour, int minute) {
        ScheduleListAdapter adapter = (ScheduleListAdapter) this.owner;
        ArrayList items = adapter.items;
        int idx = this.index;
        AppTimerScheduleItem item = (AppTimerScheduleItem) items.get(idx);
        // Minutes since midnight; for example 7:30 gives 7 * 60 + 30 = 450.
        int endTime = (hour * 60) + minute;
        // The item is replaced by a copy rather than changed in place.
        items.set(idx, AppTimerScheduleItem.copy$default(item,
                endTime, false, 0, 0, 14));
        adapter.selectionTracker.refresh();
    }

    @Override
    public boolean perform(View v, x1.h_2 arguments) {
        return SideSheetBehavior.a((SideSheetBehavior) this.owner, v, this.index);
    }
}
