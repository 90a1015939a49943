/*
 * Supplies one of three view-model objects from the volume monitor test activity each time invoke
 * is called, chosen by the kind fixed at construction: 0 gives the default factory and 1 gives the
 * view-model store.
 */
package app.settings;

import com.samsung.android.forest.ui.settings.TestVolumeMonitorActivity;

import kotlin.jvm.functions.Function0;

public final class TestVolumeMonitorViewModelProvider implements Function0 {
    public final int kind;
    public final TestVolumeMonitorActivity activity;

    public TestVolumeMonitorViewModelProvider(TestVolumeMonitorActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return activity.getDefaultViewModelProviderFactory();
            case 1:
                return activity.getViewModelStore();
            // Any kind other than 0 or 1, including negative values, gives the default creation
            // extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
