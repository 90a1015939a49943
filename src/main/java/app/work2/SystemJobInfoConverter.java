/*
 * Stores a Clock, a persistence flag and a ComponentName for WorkManager's SystemJobService. The
 * name is built from the application context, so it does not depend on the context the caller
 * passes in.
 */
package app.work2;

import androidx.work.Clock;
import androidx.work.Logger;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG = Logger.tagWithPrefix("SystemJobInfoConverter");
    public final Clock configuration;
    public final ComponentName componentName;
    public final boolean persistent;

    public SystemJobInfoConverter(Context context, Clock configuration, boolean persistent) {
        this.configuration = configuration;
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
        this.persistent = persistent;
    }
}
