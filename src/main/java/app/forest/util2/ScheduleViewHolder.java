/*
 * Holds an add-schedule item row: it keeps the binding, whose SeslLinearLayoutCompat root becomes
 * the item view, and the ScheduleListAdapter that owns the row.
 */
package app.forest.util2;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.samsung.android.forest.databinding.TimerAddScheduleItemBinding;

public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public final ScheduleListAdapter adapter;
    public final TimerAddScheduleItemBinding binding;

    public ScheduleViewHolder(ScheduleListAdapter scheduleListAdapter, TimerAddScheduleItemBinding binding) {
        super((SeslLinearLayoutCompat) binding.getRoot());
        this.adapter = scheduleListAdapter;
        this.binding = binding;
    }
}
