/*
 * Supplies one of a WeeklyReportActivity's ViewModel inputs on each invoke(). Which one is fixed
 * by the kind given at construction: the default provider factory, the ViewModelStore or the
 * default creation extras.
 */
package app.weeklyreport;

import com.samsung.android.forest.ui.weeklyreport.WeeklyReportActivity;

public final class ActivityViewModelSupplier implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final WeeklyReportActivity activity;

    public ActivityViewModelSupplier(WeeklyReportActivity weeklyReportActivity, int kind) {
        this.kind = kind;
        this.activity = weeklyReportActivity;
    }

    @Override
    public final Object invoke() {
        // Kinds 0 and 3 give the factory and kinds 1 and 4 give the store. Kind 2, and any other
        // value, gives the creation extras. Nothing is cached here, so each call asks the activity
        // again.
        switch (this.kind) {
            case 0:
                return this.activity.getDefaultViewModelProviderFactory();
            case 1:
                return this.activity.getViewModelStore();
            case 2:
                return this.activity.getDefaultViewModelCreationExtras();
            case 3:
                return this.activity.getDefaultViewModelProviderFactory();
            case 4:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
