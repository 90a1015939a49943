/*
 * Lifecycle observer whose id selects its behaviour. Id 0 cancels pending input events on the
 * host's decor view when the owner stops. Any other id handles destroy: it drops the host's stored
 * context, clears the ViewModelStore unless the activity is changing configuration, and detaches
 * mostUsedAppsView from the decor view.
 */
package app.dranenia;

import android.app.Activity;
import android.view.View;
import android.view.Window;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

public final class ActivityLifecycleObserver implements LifecycleEventObserver {
    public final int id;
    public final HostActivity activity;

    public ActivityLifecycleObserver(HostActivity hostActivity, int i) {
        this.id = i;
        this.activity = hostActivity;
    }

    @Override
    public final void onStateChanged(LifecycleOwner owner, Lifecycle.Event event) {
        int i = this.id;
        final HostActivity host = this.activity;
        switch (i) {
            case 0:
                if (event == Lifecycle.Event.ON_STOP) {
                    Window window = host.getWindow();
                    if (window != null) {
                        // peekDecorView returns null instead of creating a decor view, so a window
                        // that never built one is left alone.
                        View peekDecorView = window.peekDecorView();
                        if (peekDecorView != null) {
                            peekDecorView.cancelPendingInputEvents();
                        }
                    }
                }
                break;
            default:
                if (event == Lifecycle.Event.ON_DESTROY) {
                    host.contextHelper.context = null;
                    // During a configuration change the ViewModels are kept so the recreated
                    // activity can reuse them.
                    if (!host.isChangingConfigurations()) {
                        host.getViewModelStore().clear();
                    }
                    MostUsedAppsView mostUsedAppsView = host.mostUsedAppsView;
                    Activity activity = mostUsedAppsView.activity;
                    // mostUsedAppsView is registered both as a posted callback and as a draw
                    // listener on its activity's decor view, so both links are removed.
                    activity.getWindow().getDecorView().removeCallbacks(mostUsedAppsView);
                    activity.getWindow().getDecorView().getViewTreeObserver().removeOnDrawListener(mostUsedAppsView);
                    break;
                }
                break;
        }
    }
}
