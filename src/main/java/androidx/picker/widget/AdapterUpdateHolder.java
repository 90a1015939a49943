/*
 * Plain holder that pairs a picker adapter with an update runnable for it; it has no behaviour of
 * its own.
 */
package androidx.picker.widget;

public final class AdapterUpdateHolder {

    public final AppPickerAdapter adapter;
    public final AppListUpdateRunnable updateTask;

    public AdapterUpdateHolder(AppPickerAdapter appPickerAdapter, AppListUpdateRunnable listUpdateRunnable) {
        this.adapter = appPickerAdapter;
        this.updateTask = listUpdateRunnable;
    }
}
