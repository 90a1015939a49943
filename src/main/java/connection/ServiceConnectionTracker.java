/*
 * Process-wide registry that binds and unbinds Android services and remembers which
 * ServiceConnection objects it bound. bind refuses services in stopped packages, records the
 * connection in a concurrent map before binding, and drops the record again if binding throws or
 * returns false. unbind unbinds a recorded connection and always forgets it. UntrackedConnection
 * instances skip the map in both directions.
 */
package connection;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.util.Log;

import app.util4.Checks;
import app.util4.UntrackedConnection;

import java.util.NoSuchElementException;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import app.ui.support.PackageContextHolder;

public final class ServiceConnectionTracker {
    /**
     * volatile so the unlocked check in getInstance sees a fully constructed tracker.
     */
    public static volatile ServiceConnectionTracker instance;
    public static final Object lock = new Object();
    /**
     * Maps each tracked connection to itself; the stored value is what unbind passes to
     * unbindService.
     */
    public final ConcurrentHashMap connections = new ConcurrentHashMap<>();

    public static ServiceConnectionTracker getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new ServiceConnectionTracker();
                }
            }
        }
        ServiceConnectionTracker serviceConnectionTracker = instance;
        Checks.checkNotNull(serviceConnectionTracker);
        return serviceConnectionTracker;
    }

    public final void unbind(Context context, ServiceConnection serviceConnection) {
        // An untracked or never-recorded connection is unbound directly; in both branches the
        // three caught exception types end the call quietly.
        if (!(serviceConnection instanceof UntrackedConnection) && connections.containsKey(serviceConnection)) {
            try {
                try {
                    context.unbindService((ServiceConnection) connections.get(serviceConnection));
                } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
                }
            } finally {
                // Removal sits in finally, so the entry is dropped even when unbindService throws
                // something not caught above.
                connections.remove(serviceConnection);
            }
        } else {
            try {
                context.unbindService(serviceConnection);
            } catch (IllegalArgumentException | IllegalStateException | NoSuchElementException e) {
            }
        }
    }

    public final boolean bind(Context context, String str, Intent intent, ServiceConnection serviceConnection, int i, Executor executor) {
        ComponentName component = intent.getComponent();
        // Without an explicit component the stopped-package check is skipped, and an unknown
        // package name still goes on to bindService.
        if (component != null) {
            String packageName = component.getPackageName();
            // The comparison result is not used.
            "com.google.android.gms".equals(packageName);
            try {
                // 2097152 is ApplicationInfo.FLAG_STOPPED
                if ((PackageContextHolder.from(context).context.getPackageManager().getApplicationInfo(packageName, 0).flags & 2097152) != 0) {
                    Log.w("ConnectionTracker", "Attempted to bind to a service in a STOPPED package.");
                    return false;
                }
            } catch (PackageManager.NameNotFoundException e) {
            }
        }
        if (serviceConnection instanceof UntrackedConnection) {
            if (executor == null) {
                executor = null;
            }
            if (executor != null) {
                return context.bindService(intent, i, executor, serviceConnection);
            }
            return context.bindService(intent, serviceConnection, i);
        }
        // putIfAbsent keeps any earlier entry; a warning is logged when that entry is a different
        // object, and binding continues anyway.
        ServiceConnection existing = (ServiceConnection) connections.putIfAbsent(serviceConnection, serviceConnection);
        if (existing != null && serviceConnection != existing) {
            Log.w("ConnectionTracker", String.format("Duplicate binding with the same ServiceConnection: %s, %s, %s.", serviceConnection, str, intent.getAction()));
        }
        if (executor == null) {
            executor = null;
        }
        boolean bound;
        try {
            // A non-null executor selects the bindService overload that delivers callbacks on that
            // executor.
            if (executor != null) {
                bound = context.bindService(intent, i, executor, serviceConnection);
            } else {
                bound = context.bindService(intent, serviceConnection, i);
            }
        } catch (Throwable th) {
            // Two-argument remove deletes the entry only while it still maps to this connection,
            // so a failed bind leaves another object's entry in place.
            connections.remove(serviceConnection, serviceConnection);
            throw th;
        }
        if (!bound) {
            connections.remove(serviceConnection, serviceConnection);
            return false;
        }
        return true;
    }
}
