/*
 * Supplies one of three view-model sources from an activity, picked by index. Several indices
 * return the same accessor, so one class serves multiple lazy view-model lookups.
 */
package app.home2;

import com.samsung.android.forest.ui.home.DefaultActivity;

import kotlin.jvm.functions.Function0;

public final class ViewModelSupplier implements Function0 {
    public final int index;
    public final DefaultActivity activity;

    public ViewModelSupplier(DefaultActivity activity, int i) {
        this.index = i;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        // Indices repeat in groups of three. Indices 0, 3 and 6 give the provider factory, and 1,
        // 4 and 7 give the store. Indices 2 and 5, and any other value such as 8 or -1, fall
        // through to the creation extras.
        switch (this.index) {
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
            case 5:
                return this.activity.getDefaultViewModelCreationExtras();
            case 6:
                return this.activity.getDefaultViewModelProviderFactory();
            case 7:
                return this.activity.getViewModelStore();
            default:
                return this.activity.getDefaultViewModelCreationExtras();
        }
    }
}
