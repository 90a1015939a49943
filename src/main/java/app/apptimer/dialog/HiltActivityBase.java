package app.apptimer.dialog;

import android.app.Activity;
import android.os.Bundle;

import androidx.lifecycle.Z_2;

import com.samsung.android.forest.ui.apptimer.suspend.AppTimerSuspendActivity;
import com.samsung.android.forest.widget.WidgetLauncherActivity;

import app.inject.ContextAvailableListener;
import h.j_2;

/**
 * Shared base for two activities: navDest 1 means WidgetLauncherActivity, any other value
 * AppTimerSuspendActivity.
 */
public abstract class HiltActivityBase extends j_2 implements xa.c_2 {
    public volatile va.b_2 componentCache;
    public final int navDest;
    public final Object lock = new Object();
    public m1.e_2 delegate;
    public boolean injected = false;

    public HiltActivityBase(final int navDest) {
        this.navDest = navDest;
        switch (navDest) {
        case 1:
            // The cast must match navDest. A subclass passing the wrong value fails here with a
            // ClassCastException.
            o(new ContextAvailableListener((WidgetLauncherActivity) this, 13));
            return;
        default:
            this.o(new ContextAvailableListener((AppTimerSuspendActivity) this, 5));
            return;
        }
    }

    @Override
    public final Object c() {
        // Both branches behave the same, here and in the methods below.
        switch (this.navDest) {
        case 1:
            return this.componentManager().c();
        default:
            return this.componentManager().c();
        }
    }

    @Override
    public final Z_2 getDefaultViewModelProviderFactory() {
        switch (this.navDest) {
        case 1:
            return a.a_2.u(this, super.getDefaultViewModelProviderFactory());
        default:
            return a.a_2.u(this, super.getDefaultViewModelProviderFactory());
        }
    }

    @Override
    public final xa.b_2 l() {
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
            super.onCreate(savedInstanceState);
            // The delegate is fetched only when the application is an xa.b_2. It receives the
            // creation extras only if h() returns true.
            if (getApplication() instanceof xa.b_2 && (delegate = componentManager().b()).h()) {
                delegate.l = (G2.c_2) this.getDefaultViewModelCreationExtras();
            }
            return;
        default:
            super.onCreate(savedInstanceState);
            if (getApplication() instanceof xa.b_2 && (delegate = componentManager().b()).h()) {
                delegate.l = (G2.c_2) this.getDefaultViewModelCreationExtras();
            }
            return;
        }
    }

    @Override
    public final void onDestroy() {
        switch (this.navDest) {
        case 1: {
            super.onDestroy();
            // delegate stays null when onCreate skipped it, so the check is needed before clearing
            // the extras.
            m1.e_2 stream = delegate;
            if (stream != null) {
                stream.l = null;
            }
            return;
        }
        default: {
            super.onDestroy();
            m1.e_2 stream = this.delegate;
            if (stream != null) {
                stream.l = null;
            }
            return;
        }
        }
    }

    // Created lazily with double-checked locking; componentCache is volatile.
    public final va.b_2 componentManager() {
        // Both branches share one cache.
        switch (this.navDest) {
        case 1:
            if (this.componentCache == null) {
              synchronized(this.lock) {
                if (this.componentCache == null) {
                  // Built at most once per activity, even when several threads call this at the
                  // same time.
                  this.componentCache = new va.b_2((Activity)this);
                }
              }
            }

            return this.componentCache;
        default:
            if (this.componentCache == null) {
              synchronized(this.lock) {
                if (this.componentCache == null) {
                  this.componentCache = new va.b_2((Activity)this);
                }
              }
            }

            return this.componentCache;
        }
    }
}
