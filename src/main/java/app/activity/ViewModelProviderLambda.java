/*
 * Zero-argument function that supplies one input for a view model lookup on
 * WidgetAppTimerSettingActivity, chosen by kind: 0 gives the default factory, 1 gives the view
 * model store, and any other value gives the default creation extras.
 */
package app.activity;

import com.samsung.android.forest.widget.setting.apptimer.WidgetAppTimerSettingActivity;

public final class ViewModelProviderLambda implements kotlin.jvm.functions.Function0 {
    public final WidgetAppTimerSettingActivity owner;
    public final int kind;

    public ViewModelProviderLambda(WidgetAppTimerSettingActivity activity, int kind) {
        this.kind = kind;
        this.owner = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return this.owner.getDefaultViewModelProviderFactory();
            case 1:
                return this.owner.getViewModelStore();

            default:
                return this.owner.getDefaultViewModelCreationExtras();
        }
    }
}
