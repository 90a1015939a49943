/*
 * Supplies one of three view-model objects from the privacy notice activity each time invoke is
 * called, chosen by the kind fixed at construction: 0 gives the default factory and 1 gives the
 * view-model store.
 */
package app.settings;

import com.samsung.android.forest.ui.settings.PrivacyNoticeActivity;

import kotlin.jvm.functions.Function0;

public final class PrivacyNoticeViewModelProvider implements Function0 {
    public final int kind;
    public final PrivacyNoticeActivity activity;

    public PrivacyNoticeViewModelProvider(PrivacyNoticeActivity activity, int kind) {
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
            // Any other kind, including negative values, gives the default creation extras.
            default:
                return activity.getDefaultViewModelCreationExtras();
        }
    }
}
