package app.work2;

import W3.w_2;
import W3.x_2;

import android.content.ComponentName;
import android.content.Context;

import androidx.work.impl.background.systemjob.SystemJobService;

public final class SystemJobInfoConverter {
    public static final String TAG = w_2.f("SystemJobInfoConverter");
    public final x_2 configuration;
    public final ComponentName componentName;
    public final boolean persistent;

    public SystemJobInfoConverter(Context context, x_2 configuration, boolean persistent) {
        this.configuration = configuration;
        // Only the package of the application context is recorded, with SystemJobService as the
        // target class.
        this.componentName = new ComponentName(context.getApplicationContext(), SystemJobService.class);
        this.persistent = persistent;
    }
}
