/*
 * Process-wide startup and memory trimming. onCreate loads feature flags, initializes analytics
 * and the account checker, creates or deletes notification channels according to feature support,
 * and registers the activity lifecycle callbacks that onTerminate removes. onTrimMemory frees
 * SQLite memory and a shared cache once the app is in the background, and empties Glide's memory
 * caches once the UI is hidden. Every level is then forwarded to the component callbacks.
 */
package com.samsung.android.forest.common.base;

import analytics.SamsungAnalyticsConfig;

import pool.CacheLock;

import base.AppComponentCallbacks;

import account.AccountChecker;

import feature.FeatureFlags;

import log.Logger;

import lifecycle.ActivityCallbacks;

import notification.NotificationHelper;

import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.util.Log;

import com.bumptech.glide.Glide;

import java.util.concurrent.ConcurrentHashMap;

import callbacks.AppCallbacks;

import cache.CacheHolder;

import stats.Analytics;

public class DigitalWellbeingApplication extends Application implements AppCallbacks {

    public final AppComponentCallbacks componentCallbacks = new AppComponentCallbacks();
    public final ActivityCallbacks activityLifecycleCallbacks = new ActivityCallbacks();

    @Override
    public final void onCreate() {
        super.onCreate();
        Logger.d("DigitalWellbeingApplication", "onCreate called");
        // Loaded before the channel setup below, which consults FeatureFlags.isSupported.
        FeatureFlags featureFlags = new FeatureFlags();
        featureFlags.context = this;
        featureFlags.load();

        Logger.i("d", "initialize samsung analytics");
        // A failure here is only logged and startup continues; if analytics init throws, the
        // account checker setup and start are skipped.
        try {
            SamsungAnalyticsConfig config = new SamsungAnalyticsConfig();
            config.mode = -1;
            config.trackingId = "TRACKING_ID_PLACEHOLDER";
            config.version = "0.1";
            config.enabled = true;
            Analytics.init(this, config);
            AccountChecker.setup(this);
            AccountChecker.start(this);
        } catch (Exception e) {
            Logger.e("d", "initialize samsung analytics failed");
        }

        Context applicationContext = getApplicationContext();
        Log.d("a", "createAllChannels");
        // Channels are set up on every launch: the focus mode and wind down channels are deleted,
        // and the volume monitor channel exists only where that feature is supported.
        NotificationHelper.createChannel(applicationContext, 3, "notification_channel_weekly_report");
        NotificationHelper.createChannel(applicationContext, 3, "notification_channel_coaching");
        NotificationHelper.deleteChannel(applicationContext, "notification_channel_focus_mode");
        NotificationHelper.deleteChannel(applicationContext, "notification_channel_wind_down");
        if (FeatureFlags.isSupported("is.support.volumemonitor")) {
            NotificationHelper.createChannel(applicationContext, 3, "notification_channel_volume_monitor");
        } else {
            NotificationHelper.deleteChannel(applicationContext, "notification_channel_volume_monitor");
        }
        NotificationHelper.createChannel(applicationContext, 4, "notification_channel_warning");

        // Removed again in onTerminate.
        registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public final void onTerminate() {
        super.onTerminate();
        unregisterActivityLifecycleCallbacks(activityLifecycleCallbacks);
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);

        // TRIM_MEMORY_BACKGROUND (40) is above TRIM_MEMORY_UI_HIDDEN (20), so levels that pass
        // this check also pass the next one; running-state levels such as 15 pass neither.
        if (level >= TRIM_MEMORY_BACKGROUND) {
            SQLiteDatabase.releaseMemory();
            ((ConcurrentHashMap) CacheHolder.cache.getValue()).clear();
        }

        if (level >= TRIM_MEMORY_UI_HIDDEN) {
            try {
                Glide glide = Glide.get(getApplicationContext());
                // Glide's caches are only cleared from the main thread.
                if (Looper.myLooper() != Looper.getMainLooper()) {
                    throw new IllegalArgumentException("You must call this method on the main thread");
                }
                glide.n.trimToSize(0L);
                glide.m.clearMemory();
                CacheLock arrayPool = glide.q;
                // The pool is evicted to size 0 while its own lock is held.
                synchronized (arrayPool) {
                    arrayPool.evictToSize(0);
                }
            } catch (NoClassDefFoundError | NoSuchFieldError | NoSuchMethodError
                    | OutOfMemoryError exception) {
                Logger.e("DigitalWellbeingApplication", exception.getMessage());
            }
        }

        // Forwarded for every level, including those below both thresholds.
        componentCallbacks.onTrimMemory(level);
    }
}
