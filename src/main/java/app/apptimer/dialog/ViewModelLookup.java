/*
 * Function0 that hands out one of the activity's view-model parts on each call: navDest 0 gives
 * the default factory, 1 the ViewModelStore, and any other value the default creation extras.
 */
package app.apptimer.dialog;

import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity;

public final class ViewModelLookup implements kotlin.jvm.functions.Function0 {
    public final int navDest;
    public final AppTimerSuspendActivity activity;

    public ViewModelLookup(AppTimerSuspendActivity appTimerSuspendActivity, int i) {
        navDest = i;
        activity = appTimerSuspendActivity;
    }

    @Override
    public final Object invoke() {
        switch (navDest) {
        case 0:
            return activity.getDefaultViewModelProviderFactory();
        case 1:
            return activity.getViewModelStore();
        default:
            return activity.getDefaultViewModelCreationExtras();
        }
    }
}
