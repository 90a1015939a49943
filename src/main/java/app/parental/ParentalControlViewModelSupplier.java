/*
 * Supplies one of three ViewModel-related objects from a ParentalControlConfirmActivity each time
 * invoke runs. The kind fixed at construction picks which one.
 */
package app.parental;

import kotlin.jvm.functions.Function0;

import com.samsung.android.forest.ui.settings.password.ParentalControlConfirmActivity;

public final class ParentalControlViewModelSupplier implements Function0<Object> {
    public final int kind;
    public final ParentalControlConfirmActivity activity;

    public ParentalControlViewModelSupplier(
            ParentalControlConfirmActivity parentalControlConfirmActivity, int i) {
        this.kind = i;
        this.activity = parentalControlConfirmActivity;
    }

    @Override
    public final Object invoke() {
        int i = this.kind;
        ParentalControlConfirmActivity parentalControlConfirmActivity = this.activity;
        // Kinds 0 and 3 give the default factory, 1 and 4 give the ViewModelStore, and 2 or any
        // other value, such as -1 or 7, gives the default creation extras.
        switch (i) {
            case 0:
            case 3:
                return parentalControlConfirmActivity.getDefaultViewModelProviderFactory();
            case 1:
            case 4:
                return parentalControlConfirmActivity.getViewModelStore();
            case 2:
            default:
                return parentalControlConfirmActivity.getDefaultViewModelCreationExtras();
        }
    }
}
