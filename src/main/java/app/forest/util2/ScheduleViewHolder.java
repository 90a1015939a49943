package app.forest.util2;

import androidx.appcompat.widget.SeslLinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.tracking.AppUpdateUseCase;

/**
 * Holds one schedule row; the binding's root must be a SeslLinearLayoutCompat for the cast.
 */
public final class ScheduleViewHolder extends RecyclerView.ViewHolder {
    public final ScheduleListAdapter adapter;
    public final AppUpdateUseCase binding;

    public ScheduleViewHolder(ScheduleListAdapter scheduleListAdapter, AppUpdateUseCase appUpdateUseCase) {
        super((SeslLinearLayoutCompat) appUpdateUseCase.root);
        this.adapter = scheduleListAdapter;
        this.binding = appUpdateUseCase;
    }
}
