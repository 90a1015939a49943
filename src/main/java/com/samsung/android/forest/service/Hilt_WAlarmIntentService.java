package com.samsung.android.forest.service;

import serviceentry.InsightView;

import androidx.lifecycle.LifecycleService;

import app.di4.ServiceComponentImpl;

import va.i;

import xa.c_2;

/**
 * Subclasses must be WAlarmIntentService; onCreate injects only its usageStore field.
 */
public abstract class Hilt_WAlarmIntentService extends LifecycleService implements c_2 {

    public volatile i componentManager;
    public final Object lock = new Object();
    public boolean injected = false;

    @Override
    public final i l() {
        if (componentManager == null) {
            synchronized (lock) {
                if (componentManager == null) {
                    componentManager = new i(this);
                }
            }
        }

        return componentManager;
    }

    @Override
    public final Object c() {
        return l().c();
    }

    @Override
    public final void onCreate() {
        // The flag is set first, so a repeated onCreate on this instance leaves usageStore as
        // first assigned.
        if (!injected) {
            injected = true;
            ((WAlarmIntentService) this).usageStore = ((ServiceComponentImpl) ((InsightView) c())).appComponent.listLoader();
        }
        super.onCreate();
    }
}
