/*
 * Supplies one part of the activity's view model setup on demand, picked by switching_field. 0
 * gives the default factory, 1 the view model store, and any other value the default creation
 * extras. Each invoke reads the activity afresh, and the unchecked cast means T must match that
 * choice.
 */
package app.forest.util2;

import com.samsung.android.forest.ui.apptimer.settimer.AppTimerSetActivity;

public final class ViewModelSource<T> implements kotlin.jvm.functions.Function0<T> {
    public final int switching_field;
    public final AppTimerSetActivity activity;

    public ViewModelSource(AppTimerSetActivity activity, int switching_field) {
        this.switching_field = switching_field;
        this.activity = activity;
    }

    @Override
    @SuppressWarnings("unchecked")
    public final T invoke() {
        switch (this.switching_field) {
            case 0:
                return (T) this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return (T) this.activity.getViewModelStore();
            default:
                return (T) this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
