/*
 * Base activity shared by WidgetLauncherActivity (navDest 1) and AppTimerSuspendActivity (any
 * other navDest) that connects both to a Hilt activity component. The constructor registers an
 * ActivityInjector to run once the context is available. componentManager lazily builds one
 * ActivityComponentManager that generatedComponent and l() return. onCreate fetches the
 * SavedStateHandleHolder from that manager and gives it creation extras, and onDestroy clears it.
 * Apart from the constructor's cast and injector number, every navDest branch runs the same code.
 */
package app.apptimer.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity;
import com.samsung.android.forest.widget.WidgetLauncherActivity;

import app.weeklyreport.ActivityInjector;
import androidx.appcompat.app.AppCompatActivity;

public abstract class HiltActivityBase extends AppCompatActivity implements dagger.hilt.internal.GeneratedComponentManagerHolder {
    public volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentCache;
    /**
     * Fixed at construction; only the constructor's cast and injector number depend on it.
     */
    public final int navDest;
    public final Object lock = new Object();
    public dagger.hilt.android.internal.managers.SavedStateHandleHolder delegate;
    public boolean injected = false;

    /** The widget launcher's form: navDest 1. */
    public HiltActivityBase() {
        // Passes 1, so a subclass using this form must be a WidgetLauncherActivity, or the cast in
        // the other constructor throws ClassCastException.
        this(1);
    }

    /**
     * Any value other than 1 takes the default branch, which casts this to AppTimerSuspendActivity
     * and so requires that type.
     */
    public HiltActivityBase(final int navDest) {
        this.navDest = navDest;
        switch (navDest) {
        case 1:
            // Registered in the constructor so the listener is in place when ComponentActivity
            // dispatches context-available callbacks at the start of onCreate.
            addOnContextAvailableListener(new ActivityInjector((WidgetLauncherActivity) this, 13));
            return;
        default:
            this.addOnContextAvailableListener(new ActivityInjector((AppTimerSuspendActivity) this, 5));
            return;
        }
    }

    @Override
    public final Object generatedComponent() {
        switch (this.navDest) {
        case 1:
            return this.componentManager().generatedComponent();
        default:
            return this.componentManager().generatedComponent();
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        switch (this.navDest) {
        case 1:
            // Wraps the framework's default factory in Hilt's activity factory, so view models
            // this activity requests by default go through Hilt.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        default:
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Returns the same manager as componentManager(), typed as the GeneratedComponentManager
     * interface.
     */
    public final dagger.hilt.internal.GeneratedComponentManager<?> l() {
        switch (this.navDest) {
        case 1:
            return this.componentManager();
        default:
            return this.componentManager();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        switch (this.navDest) {
        case 1:
            // super.onCreate runs first, which dispatches the context-available listener
            // registered in the constructor.
            super.onCreate(savedInstanceState);
            // The delegate is fetched only when the application is a GeneratedComponentManager. It receives the
            // creation extras only if the holder is invalid.
            if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (delegate = componentManager().getSavedStateHandleHolder()).isInvalid()) {
                delegate.setExtras(this.getDefaultViewModelCreationExtras());
            }
            return;
        default:
            super.onCreate(savedInstanceState);
            if (getApplication() instanceof dagger.hilt.internal.GeneratedComponentManager && (delegate = componentManager().getSavedStateHandleHolder()).isInvalid()) {
                delegate.setExtras(this.getDefaultViewModelCreationExtras());
            }
            return;
        }
    }

    @Override
    public final void onDestroy() {
        switch (this.navDest) {
        case 1: {
            super.onDestroy();
            dagger.hilt.android.internal.managers.SavedStateHandleHolder stream = delegate;
            // delegate stays null when the application is not a GeneratedComponentManager or
            // onCreate never assigned it, so clear() runs only on a fetched holder.
            if (stream != null) {
                stream.clear();
            }
            return;
        }
        default: {
            super.onDestroy();
            dagger.hilt.android.internal.managers.SavedStateHandleHolder stream = this.delegate;
            if (stream != null) {
                stream.clear();
            }
            return;
        }
        }
    }

    // Created lazily with double-checked locking; componentCache is volatile.
    public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
        switch (this.navDest) {
        case 1:
            // The second null check inside the lock stops two threads that both saw null from each
            // building a manager, so both return the same instance.
            if (this.componentCache == null) {
              synchronized(this.lock) {
                if (this.componentCache == null) {
                  this.componentCache = new dagger.hilt.android.internal.managers.ActivityComponentManager((Activity)this);
                }
              }
            }

            return this.componentCache;
        default:
            if (this.componentCache == null) {
              synchronized(this.lock) {
                if (this.componentCache == null) {
                  this.componentCache = new dagger.hilt.android.internal.managers.ActivityComponentManager((Activity)this);
                }
              }
            }

            return this.componentCache;
        }
    }
}
